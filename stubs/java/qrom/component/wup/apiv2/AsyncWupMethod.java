// Stand-in for the WUP client library (qrom.component.wup.apiv2): one call of a servant's function.
// start() fills a UniPacket (fillReqUniPacket), POSTs it on a background thread (WupHttp, system
// property wup.server.url), decodes the answer into the fields (fillFieldsByUniPacket) and calls
// onFinished, or onError(code, message) if it fails (-1 transport, -2 bad answer).
package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.wup.base.net.WupHttp;

public abstract class AsyncWupMethod {
	private static final AtomicInteger sRequestId = new AtomicInteger(0);
	protected final String mServantName;
	protected final String mFuncName;
	protected final AsyncWupOption mWupOption;
	private final int mRequestId = sRequestId.incrementAndGet();
	private volatile boolean mCancelled;

	public AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
		mServantName = servantName;
		mFuncName = funcName;
		mWupOption = option;
	}

	protected abstract void fillReqUniPacket(UniPacket packet);

	protected abstract void fillFieldsByUniPacket(UniPacket packet);

	protected abstract void onError(int errCode, String errMsg);

	protected abstract void onFinished();

	public long getRequestId() {
		return mRequestId;
	}

	public void cancel() {
		mCancelled = true;
	}

	public void start() {
		final UniPacket packet = new UniPacket();
		if (mWupOption.isUseUniPacketV3()) {
			packet.useVersion3();
		}
		packet.setServantName(mServantName);
		packet.setFuncName(mFuncName);
		packet.setRequestId(mRequestId);
		fillReqUniPacket(packet);
		WupHttp.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				String msg;
				try {
					byte[] rsp = WupHttp.post(packet.encode(), mWupOption.getTimeout());
					code = -2;
					UniPacket answer = new UniPacket();
					answer.decode(rsp);
					fillFieldsByUniPacket(answer);
					code = 0;
					msg = null;
				} catch (Exception e) {
					msg = e.toString();
				}
				deliver(code, msg);
			}
		});
	}

	private void deliver(final int code, final String msg) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (mCancelled) {
					return;
				}
				if (code == 0) {
					onFinished();
				} else {
					onError(code, msg);
				}
			}
		};
		if (mWupOption.getCallbackHandler() != null) {
			mWupOption.getCallbackHandler().post(r);
		} else {
			r.run();
		}
	}
}
