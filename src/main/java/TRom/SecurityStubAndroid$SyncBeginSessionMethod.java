package TRom;

import java.util.concurrent.CountDownLatch;

import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.WupException;

/**
 * Blocking form of one beginSession call: waitResponse() returns once onFinished or onError has
 * run, and an error is kept for getWupException(). The response and ret come from the base
 * method.
 */
class SecurityStubAndroid$SyncBeginSessionMethod extends SecurityStubAndroid$BeginSessionBaseMethod {
	private final CountDownLatch mDone = new CountDownLatch(1);
	private WupException mWupException;

	public SecurityStubAndroid$SyncBeginSessionMethod(String servantName, AsyncWupOption option) {
		super(servantName, option);
	}

	public void waitResponse() throws InterruptedException {
		mDone.await();
	}

	public WupException getWupException() {
		return mWupException;
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		mWupException = new WupException(errCode, errMsg);
		mDone.countDown();
	}

	@Override
	protected void onFinished() {
		mDone.countDown();
	}
}
