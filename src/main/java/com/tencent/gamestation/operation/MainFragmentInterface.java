/*
 * Lets an implementer be told to show the third-party menu panel.
 */
package com.tencent.gamestation.operation;

public interface MainFragmentInterface
{
	
	/**
	 * 显示第三方菜单面板
	 */
	public void showThirdPartyMenu();
}
