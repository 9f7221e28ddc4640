package com.tencent.gamestation.setting.pojo;

/**
 * One device of BluetoothDeviceListJson. A list item, like WifiApJson, so it has no ret fields.
 * state: for a bonded device the profile connection state (2 connected), for a found one the bond
 * state (11 bonding). type: the icon class 0-6 that BluetoothUtils.getDeviceDrawable reads.
 */
public class BluetoothDeviceJson
{
	private String name;
	private String address;
	private int state;
	private int type;

	public BluetoothDeviceJson() {
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}
}
