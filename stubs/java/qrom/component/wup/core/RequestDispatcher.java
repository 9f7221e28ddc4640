// Stand-in for the WUP client library (qrom.component.wup.core): the types by which a request
// module answers the dispatcher (whether it took the request, and the callback for its result).
package qrom.component.wup.core;

public class RequestDispatcher {
	public static final class HandleResult {
		public final boolean handled;

		HandleResult(boolean handled) {
			this.handled = handled;
		}
	}

	public interface Callback {
		/** rsp is the server's answer, or null with errCode/errMsg on failure. */
		void onRequestFinished(long requestId, byte[] rsp, int errCode, String errMsg);
	}
}
