// Stand-in for the WUP client library (qrom.component.wup.module.listener): receives network
// events for statistics.
package qrom.component.wup.module.listener;

public interface StatListener {
	void onPsd(String ap, long psd);

	void onAk(String ap, boolean ak);

	void onRk(String ap, boolean rk);
}
