// Stand-in for the WUP client library (qrom.component.wup.base.net): kinds of network connection.
package qrom.component.wup.base.net;

public enum NetType {
	NET_NONE, NET_WIFI, NET_MOBILE
}
