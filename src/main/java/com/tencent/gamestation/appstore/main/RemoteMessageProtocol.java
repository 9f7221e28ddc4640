/*
 * Converts app-list messages to and from bytes using QRomWupDataBuilder's JCE encoding.
 * AppFullInfoRsp carries a suggested app list and one full record for the game station app, and
 * AppFullInfo is a single record. Both unpack methods return null for null input.
 */
package com.tencent.gamestation.appstore.main;

import TRom.AppFullInfo;
import TRom.AppFullInfoRsp;

import java.util.ArrayList;

import qrom.component.wup.QRomWupDataBuilder;

public class RemoteMessageProtocol {

	public static byte[] packageInstalledAppList(ArrayList<AppFullInfo> suggestApps,AppFullInfo gameStationFullApp){
		AppFullInfoRsp msg = new AppFullInfoRsp();
		// A null argument just leaves that field at its default.
		if(null != suggestApps) msg.setVSuggestApp(suggestApps);
		if(null != gameStationFullApp) msg.setStAppFullInfo(gameStationFullApp);
		return QRomWupDataBuilder.parseJceStructToBytes(msg);
	}
	
	public static AppFullInfo unpackageBytetoAppFullInfo(byte[] dat){
		if(null == dat) return null;
		
		AppFullInfo obj = new AppFullInfo();
		return (AppFullInfo)QRomWupDataBuilder.parseBytesToJceStruct(dat, obj);
	}
	
	public static AppFullInfoRsp unpackageAppList(byte[] dat){
		if(null == dat) return null;
		AppFullInfoRsp obj = new AppFullInfoRsp();
		return (AppFullInfoRsp)QRomWupDataBuilder.parseBytesToJceStruct(dat, obj);
	}
}
