// Stand-in for the WUP client library (qrom.component.wup.request): sends one pending request over
// HTTP and gives the answer to its callback through the work runner.
package qrom.component.wup.request;

import qrom.component.config.QRomWupConfig;
import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.WupHttp;

final class RequestTask implements Runnable {
	private final long requestId;
	private final String name;
	private final RunEnvType runEnvType;
	private final QRomWupConfig config;
	private final IWorkRunner workRunner;
	private final RequestHandler owner;

	RequestTask(long requestId, String name, RunEnvType runEnvType, QRomWupConfig config, IWorkRunner workRunner, RequestHandler owner) {
		this.requestId = requestId;
		this.name = name;
		this.runEnvType = runEnvType;
		this.config = config;
		this.workRunner = workRunner;
		this.owner = owner;
	}

	@Override
	public void run() {
		final RequestHandler.PendingRequest pending = owner.pendingRequests.remove(requestId);
		if (pending == null) {
			return; // cancelled
		}
		byte[] rsp = null;
		String err = null;
		try {
			QRomLog.i("RequestTask", name + " (" + runEnvType + ") -> " + config.getWupServerUrl());
			rsp = WupHttp.post(pending.request.requestInfo.packet.encode(), pending.request.requestInfo.timeout);
		} catch (Exception e) {
			err = e.toString();
		}
		final byte[] r = rsp;
		final String msg = err;
		workRunner.post(new Runnable() {
			@Override
			public void run() {
				pending.callback.onRequestFinished(requestId, r, r == null ? -1 : 0, msg);
			}
		});
	}
}
