// Stand-in for the WUP client library (qrom.component.wup.stat): where StatManager sends reports.
package qrom.component.wup.stat;

import java.util.Map;

abstract class StatProxy {
	abstract String getStatus();

	abstract void report(Map<String, String> params);
}
