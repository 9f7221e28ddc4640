package com.tencent.gamestation.discovery.proctrol.xstate;

import com.tencent.gamestation.device.GameDevice;

import java.util.ArrayList;

/**
 * The box's answer (131076) to the phone information: state 0 means the box has no network yet,
 * and appList holds the apps installed by the user. JSON: {"state":1,"appList":[{"id":"1",
 * "name":"Game","packagename":"com.example.game"}]}.
 */
public class CommandStateJson {
	private int state;
	private ArrayList<App> appList;

	static class App {
		String id;
		String name;
		String packagename;
	}

	public int getState() {
		return state;
	}

	/**
	 * The apps as GameDevice items, with no device attached. Null when the box sent no list.
	 */
	public ArrayList<GameDevice.AppItem> getAppList() {
		if (appList == null) {
			return null;
		}
		ArrayList<GameDevice.AppItem> list = new ArrayList<GameDevice.AppItem>();
		for (App app : appList) {
			list.add(new GameDevice.AppItem(null, app.id, app.name, app.packagename));
		}
		return list;
	}
}
