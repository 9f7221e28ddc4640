// Stand-in for the WUP client library (qrom.component.wup.apiv2): options of one request (its kind,
// the packet version, the timeout).
package qrom.component.wup.apiv2;

public class WupOption {
	private WupOption$WupType mWupType;
	private boolean mUseUniPacketV3;
	private int mTimeout = 10000;

	public WupOption(WupOption$WupType wupType) {
		mWupType = wupType;
	}

	public WupOption$WupType getWupType() {
		return mWupType;
	}

	public boolean isUseUniPacketV3() {
		return mUseUniPacketV3;
	}

	public void setUseUniPacketV3(boolean useUniPacketV3) {
		mUseUniPacketV3 = useUniPacketV3;
	}

	public int getTimeout() {
		return mTimeout;
	}
}
