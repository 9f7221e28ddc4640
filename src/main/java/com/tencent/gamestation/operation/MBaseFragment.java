package com.tencent.gamestation.operation;

import android.app.Fragment;

public abstract class MBaseFragment extends Fragment {

	
	public interface OnFragmentEventListener 
	{
		
		/**
		 * 
		 * @param keyCode 虚拟键值
		 * @param event 事件类型
		 */
		public void onJoystickKeyEvent(int keyCode, int event);
		
		/** 
		 * 控制方向的摇杆事件触发
		 * @param keyCode 虚拟键值
		 * @param deltaX X轴方向的移动控制值
		 * @param deltaY Y轴方向的移动控制值
		 */
		public void onJoystickRockerEvent(int keyCode, float deltaX, float deltaY);
	}

}
