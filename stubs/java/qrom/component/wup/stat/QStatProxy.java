// Stand-in for the WUP client library (qrom.component.wup.stat): the report sink used when the
// statistics library is present; this one only logs each report.
package qrom.component.wup.stat;

import android.content.Context;

import java.util.Map;

import qrom.component.log.QRomLog;

class QStatProxy extends StatProxy {
	QStatProxy(Context context) {
	}

	@Override
	String getStatus() {
		return "0";
	}

	@Override
	void report(Map<String, String> params) {
		QRomLog.i("QStatProxy", "report " + params);
	}
}
