// Stand-in for the WUP client library (qrom.component.wup.request): the settings and threads the
// request handler works with.
package qrom.component.wup.request;

import java.util.concurrent.Executor;

import qrom.component.config.QRomWupConfig;
import qrom.component.wup.base.net.WupHttp;

public class RequestEnvironment {
	final QRomWupConfig config = new QRomWupConfig();

	public Executor getExecutor() {
		return WupHttp.EXECUTOR;
	}
}
