/*
 * Payload that pairs a list of Bluetooth device entries with the search state, the bond state and
 * the address of the device being bonded, on top of BaseJson's result fields. Whichever of these
 * fields the constructor used does not set keeps its default: -1 for the two states and an empty
 * string for the address.
 */
package com.tencent.gamestation.setting.pojo;

import java.util.ArrayList;

public class BluetoothDeviceListJson extends BaseJson
{
	/**
	 * May be null. Both constructors and the setter store the given list reference without
	 * copying, and the getter returns that same list.
	 */
	private ArrayList<BluetoothDeviceJson> bluetoothDeviceList;
	private int searchState = -1;					//蓝牙搜索状态
	private int createBondState = -1;				//绑定状态
	private String createBondAddress = "";			//正在绑定的蓝牙mac地址
	
	
	
	
	/**
	 * Fills all four fields, overriding the -1 and empty defaults with whatever the caller passes.
	 */
	public BluetoothDeviceListJson(int searchState,
			int createBondState,
			String createBondAddress,
			ArrayList<BluetoothDeviceJson> bluetoothDeviceList)
	{
		this.searchState =searchState;
		this.createBondState = createBondState;
		this.createBondAddress = createBondAddress;
		
		this.bluetoothDeviceList = bluetoothDeviceList;
	}
	

	/**
	 * Leaves searchState and createBondState at -1 and createBondAddress empty.
	 */
	public BluetoothDeviceListJson(ArrayList<BluetoothDeviceJson> bluetoothDeviceList)
	{
		this.bluetoothDeviceList = bluetoothDeviceList;
	}


	public ArrayList<BluetoothDeviceJson> getBluetoothDeviceList() {
		return bluetoothDeviceList;
	}

	public void setBluetoothDeviceList(ArrayList<BluetoothDeviceJson> bluetoothDeviceList) {
		this.bluetoothDeviceList = bluetoothDeviceList;
	}


	public int getSearchState() {
		return searchState;
	}


	public void setSearchState(int searchState) {
		this.searchState = searchState;
	}


	public int getCreateBondState() {
		return createBondState;
	}


	public void setCreateBondState(int createBondState) {
		this.createBondState = createBondState;
	}


	public String getCreateBondAddress() {
		return createBondAddress;
	}


	public void setCreateBondAddress(String createBondAddress) {
		this.createBondAddress = createBondAddress;
	}
	
}
