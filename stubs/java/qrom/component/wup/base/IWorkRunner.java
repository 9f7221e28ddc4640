// Stand-in for the WUP client library (qrom.component.wup.base): where a request's callback runs.
package qrom.component.wup.base;

public interface IWorkRunner {
	void post(Runnable r);
}
