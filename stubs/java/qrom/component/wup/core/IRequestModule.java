// Stand-in for the WUP client library (qrom.component.wup.core): a module that may take a request
// from the dispatcher.
package qrom.component.wup.core;

public interface IRequestModule {
	class ModuleRequest {
		public final RequestInfo requestInfo;

		public ModuleRequest(RequestInfo requestInfo) {
			this.requestInfo = requestInfo;
		}
	}

	RequestDispatcher.HandleResult handleRequest(long requestId, Object request, RequestDispatcher.Callback callback);

	void cancelRequest(long requestId);

	String getModuleName();
}
