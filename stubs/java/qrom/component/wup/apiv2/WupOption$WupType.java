// Stand-in for the WUP client library (qrom.component.wup.apiv2): the kind of a request, a top-level
// class under the name the generated stubs import.
package qrom.component.wup.apiv2;

public enum WupOption$WupType {
	WUP_NORMAL_REQUEST, WUP_ASYM_ENCRPT_REQUEST
}
