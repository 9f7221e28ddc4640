/*
 * Display, menu-background and back/home key actions that the GL touch-screen fragment implements.
 */
package com.tencent.gamestation.operation;

public interface MainTouchScreenFragmentInterface {

	public void showMenuBarBg();

	public void stopDisplay();

	public void startDisplay();

	public void doBack();

	public void doHome();

}
