// Stand-in for the WUP client library (qrom.component.wup.apiv2): the handle of a started
// asynchronous call.
package qrom.component.wup.apiv2;

public class WupHandle {
	private final AsyncWupMethod mMethod;

	public WupHandle(AsyncWupMethod method) {
		mMethod = method;
	}

	public long getRequestId() {
		return mMethod.getRequestId();
	}

	public void cancel() {
		mMethod.cancel();
	}
}
