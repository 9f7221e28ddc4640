// Stand-in for the WUP client library (qrom.component.wup.apiv2): holds the answer of a blocking
// call.
package qrom.component.wup.apiv2;

public class OutWrapper<T> {
	private T mOut;

	public void setOut(T out) {
		mOut = out;
	}

	public T getOut() {
		return mOut;
	}
}
