/*
 * Holds one parsed row of the delay file: processStr_delay fills the four int fields and protocal
 * from columns 0 to 4, and DataAdapter shows them in the list.
 */
package com.tencent.gamestation.setting.ui;

public class DebugData {

	/**
	 * index also serves as the curve's time axis: DebugActivity passes entry 1's and the last
	 * entry's index to DelayView.
	 */
	private int index, wucha, delay, delay_jitter ;
	private String protocal;
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getWucha() {
		return wucha;
	}
	
	public void setWucha(int wucha) {
		this.wucha = wucha;
	}
	
	public int getDelay() {
		return delay;
	}
	
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public int getDelay_jitter() {
		return delay_jitter;
	}
	
	public void setDelay_jitter(int delay_jitter) {
		this.delay_jitter = delay_jitter;
	}
	
	public String getProtocal() {
		return protocal;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}


}
