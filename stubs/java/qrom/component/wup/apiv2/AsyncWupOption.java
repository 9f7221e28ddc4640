// Stand-in for the WUP client library (qrom.component.wup.apiv2): options of an asynchronous
// request; the result is handed over on the given handler's thread, or with no handler on the
// network thread.
package qrom.component.wup.apiv2;

import android.os.Handler;

public class AsyncWupOption extends WupOption {
	private Handler mCallbackHandler;

	public AsyncWupOption(WupOption$WupType wupType) {
		super(wupType);
	}

	public AsyncWupOption(WupOption option, Handler callbackHandler) {
		super(option.getWupType());
		setUseUniPacketV3(option.isUseUniPacketV3());
		mCallbackHandler = callbackHandler;
	}

	public Handler getCallbackHandler() {
		return mCallbackHandler;
	}
}
