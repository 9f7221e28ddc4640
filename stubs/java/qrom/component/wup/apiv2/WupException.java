// Stand-in for the WUP client library (qrom.component.wup.apiv2): a failed call, with its code.
package qrom.component.wup.apiv2;

public class WupException extends Exception {
	private final int mErrorCode;

	public WupException(int errorCode, String errorMsg) {
		super(errorMsg);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
