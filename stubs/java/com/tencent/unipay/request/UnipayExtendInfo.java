package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stand-in for the billing SDK's UnipayExtendInfo: the display options (unit name, whether to show
 * the amount and the list of other amounts) that travel inside each request.
 */
public class UnipayExtendInfo implements Parcelable {
	public String unit = "";
	public boolean isShowNum = true;
	public boolean isShowListOtherNum = true;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(unit);
		dest.writeBooleanArray(new boolean[] { isShowNum, isShowListOtherNum });
	}

	public static final Parcelable.Creator<UnipayExtendInfo> CREATOR = new Parcelable.Creator<UnipayExtendInfo>() {
		@Override
		public UnipayExtendInfo createFromParcel(Parcel source) {
			UnipayExtendInfo info = new UnipayExtendInfo();
			info.unit = source.readString();
			boolean[] flags = source.createBooleanArray();
			info.isShowNum = flags[0];
			info.isShowListOtherNum = flags[1];
			return info;
		}

		@Override
		public UnipayExtendInfo[] newArray(int size) {
			return new UnipayExtendInfo[size];
		}
	};
}
