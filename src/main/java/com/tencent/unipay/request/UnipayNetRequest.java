/*
 * Network request variant that adds one reqType string to the base request's parcel data, with
 * NET_REQ_MP as a predefined value for it. writeToParcel appends reqType after the superclass
 * data, and CREATOR reads the base fields first and then reqType.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayNetRequest extends UnipayPayBaseRequest {
	
	public static String NET_REQ_MP = "mp";
	public String reqType;
	
	public UnipayNetRequest()
	{
		reqType = "";
	}
	
	public String getReqType()
	{
		return reqType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// reqType must follow the base data, since createFromParcel reads it last.
		super.writeToParcel(dest, flags);
		dest.writeString(reqType);
	}
	
	public static Parcelable.Creator<UnipayNetRequest> CREATOR = new Parcelable.Creator<UnipayNetRequest>(){

		@Override
		public UnipayNetRequest createFromParcel(Parcel source) {
			UnipayNetRequest mUnipayNetRequest = new UnipayNetRequest();
			mUnipayNetRequest.offerId = source.readString();
			mUnipayNetRequest.openId = source.readString();
			mUnipayNetRequest.openKey = source.readString();
			mUnipayNetRequest.sessionId = source.readString();
			mUnipayNetRequest.sessionType = source.readString();
			mUnipayNetRequest.zoneId = source.readString();
			mUnipayNetRequest.pf = source.readString();
			mUnipayNetRequest.pfKey = source.readString();
			// A null resData written by the base class comes back as null here rather than as an
			// empty array.
			mUnipayNetRequest.resData = source.createByteArray();
			mUnipayNetRequest.acctType = source.readString();
			mUnipayNetRequest.saveValue = source.readString();
			// The flag travels as a one-element boolean array, so element 0 holds the value the
			// base class wrote.
			mUnipayNetRequest.isCanChange = source.createBooleanArray()[0];
			mUnipayNetRequest.mallType = source.readInt();
			mUnipayNetRequest.h5Url = source.readString();
			mUnipayNetRequest.mpInfo = source.readParcelable(UnipayMPInfo.class.getClassLoader());
			mUnipayNetRequest.extendInfo = source.readParcelable(UnipayExtendInfo.class.getClassLoader());
			mUnipayNetRequest.reqType = source.readString();
			return mUnipayNetRequest;
		}

		@Override
		public UnipayNetRequest[] newArray(int size) {
			return new UnipayNetRequest[size];
		}
	};
}
