/*
 * Holds six string values for a payment request and flattens them into a Parcel, and the base
 * request carries it as its nested mpInfo.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayMPInfo implements Parcelable{

	public String drmInfo = ""; // 提供给商户的dmr信息，透传参数
	public String discoutId = ""; // 提供给商户的discountId信息，透传参数
	public String extras = ""; // 提供给商户的捆绑应用信息
	public String payChannel = "";
	public String discountType = "";
	public String discountUrl = "";

	public UnipayMPInfo()
	{
		drmInfo = "";
		discoutId = "";
		extras = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order runs from payChannel to extras, which differs from the declaration
		// order; createFromParcel reads in the same order, so change both together.
		dest.writeString(payChannel);
		dest.writeString(discountType);
		dest.writeString(discountUrl);
		dest.writeString(drmInfo);
		dest.writeString(discoutId);
		dest.writeString(extras);
	}

	public static final Parcelable.Creator<UnipayMPInfo> CREATOR = new Parcelable.Creator<UnipayMPInfo>(){

		@Override
		public UnipayMPInfo createFromParcel(Parcel source) {
			UnipayMPInfo mpInfo = new UnipayMPInfo();
			// A field that was written as null reads back as null here, replacing the empty-string
			// default set by the constructor.
			mpInfo.payChannel = source.readString();
			mpInfo.discountType = source.readString();
			mpInfo.discountUrl = source.readString();
			mpInfo.drmInfo = source.readString();
			mpInfo.discoutId = source.readString();
			mpInfo.extras = source.readString();
			return mpInfo;
		}

		@Override
		public UnipayMPInfo[] newArray(int size) {
			return new UnipayMPInfo[size];
		}
	};
}
