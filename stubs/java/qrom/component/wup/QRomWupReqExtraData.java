// Stand-in for the WUP client library (qrom.component.wup): caller data that a request carries to
// its answer callback unchanged.
package qrom.component.wup;

public class QRomWupReqExtraData {
	public String extraStr;
}
