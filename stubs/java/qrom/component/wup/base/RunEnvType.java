// Stand-in for the WUP client library (qrom.component.wup.base): the server environment a request
// is meant for.
package qrom.component.wup.base;

public enum RunEnvType {
	RELEASE, TEST
}
