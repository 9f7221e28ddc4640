// Stand-in for the WUP client library's settings (qrom.component.config): the server URL comes from
// the system property wup.server.url (default http://127.0.0.1:18000/wup), the test switch from
// wup.test, the package name from the application context.
package qrom.component.config;

import qrom.component.wup.base.ContextHolder;

public class QRomWupConfig {
	public static final String SERVER_URL_PROPERTY = "wup.server.url";

	public String getWupServerUrl() {
		return System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:18000/wup");
	}

	public boolean isRunTestForced() {
		return Boolean.getBoolean("wup.test");
	}

	public String getAppPackageName() {
		try {
			return ContextHolder.getApplicationContextForSure().getPackageName();
		} catch (RuntimeException e) {
			return "";
		}
	}
}
