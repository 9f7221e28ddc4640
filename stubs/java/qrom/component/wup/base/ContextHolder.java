// Stand-in for the WUP client library (qrom.component.wup.base): keeps the application context that
// startup() was given; without one it asks the framework for the running application.
package qrom.component.wup.base;

import android.content.Context;

public class ContextHolder {
	private static Context sContext;

	public static void setApplicationContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getApplicationContextForSure() {
		if (sContext == null) {
			try {
				sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			} catch (Exception | LinkageError e) {
				// left null, thrown below
			}
		}
		if (sContext == null) {
			throw new IllegalStateException("no application context, call startup(Context) first");
		}
		return sContext;
	}
}
