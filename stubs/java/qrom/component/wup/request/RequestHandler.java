// Stand-in for the WUP client library (qrom.component.wup.request): owns the requests that its
// module (RequestModule) took and that RequestTask sends; a cancelled one is dropped from the map.
// The stand-in does not encrypt: an asymmetrically encrypted request goes out as a plain one.
package qrom.component.wup.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.core.IRequestModule;
import qrom.component.wup.core.RequestDispatcher;
import qrom.component.wup.core.RequestInfo;

public class RequestHandler {
	final Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();
	final RequestEnvironment environment;
	final IWorkRunner workRunner;
	private final IRequestModule module = new RequestModule(this);

	public RequestHandler(RequestEnvironment environment, IWorkRunner workRunner) {
		this.environment = environment;
		this.workRunner = workRunner;
	}

	public IRequestModule getRequestModule() {
		return module;
	}

	static String getRequestName(RequestInfo info) {
		return info.packet == null ? "" : info.packet.getServantName() + "." + info.packet.getFuncName();
	}

	static final class PendingRequest {
		final long requestId;
		final RequestDispatcher.Callback callback;
		final IRequestModule.ModuleRequest request;

		PendingRequest(long requestId, RequestDispatcher.Callback callback, IRequestModule.ModuleRequest request) {
			this.requestId = requestId;
			this.callback = callback;
			this.request = request;
		}
	}
}
