// Stand-in for the WUP client library (qrom.component.wup): builds the QUA string that names the
// client (platform, package, version, model) in requests.
package qrom.component.wup;

import android.content.Context;
import android.os.Build;

public class QRomQuaFactory {
	public static String buildQua(Context context) {
		String pkg = "";
		String ver = "";
		if (context != null) {
			pkg = context.getPackageName();
			try {
				ver = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
			} catch (Exception e) {
				// no version
			}
		}
		return "QV=3&PL=ADR&PP=" + pkg + "&PPVN=" + ver + "&MO=" + Build.MODEL + "&RL=" + Build.VERSION.RELEASE;
	}
}
