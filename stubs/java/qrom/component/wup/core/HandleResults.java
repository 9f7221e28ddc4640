// Stand-in for the WUP client library (qrom.component.wup.core): the two answers of a module.
package qrom.component.wup.core;

public class HandleResults {
	public static final RequestDispatcher.HandleResult HANDLED = new RequestDispatcher.HandleResult(true);
	public static final RequestDispatcher.HandleResult NOT_HANDLED = new RequestDispatcher.HandleResult(false);
}
