// Stand-in for the WUP client library (qrom.component.wup.base.net): the state of one network
// connection (connected, its kind, the access point name as extra info).
package qrom.component.wup.base.net;

public class ConnectInfo {
	private boolean connected;
	private NetType netType;
	private String extraInfo;

	public ConnectInfo(boolean connected, NetType netType, String extraInfo) {
		this.connected = connected;
		this.netType = netType;
		this.extraInfo = extraInfo;
	}

	public boolean isConnected() {
		return connected;
	}

	public NetType getNetType() {
		return netType;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
}
