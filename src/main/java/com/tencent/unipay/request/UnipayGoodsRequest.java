/*
 * Carries a goods-purchase request as a Parcel, with the base request's fields first and then the
 * token type, token URL and product id. writeToParcel hands the shared part to the superclass.
 * CREATOR rebuilds the object by reading the same values in the same sequence, so the writer and
 * reader must stay in lockstep.
 */
package com.tencent.unipay.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UnipayGoodsRequest extends UnipayPayBaseRequest
{
	// SDK从商家服务器拉取Token
	public static final int GETTOKENTYPE_SERVER = 1;
	
	// SDK从SDK拉取Token
	public static final int GETTOKENTYPE_SDK = 2;
	
	public int tokenType;	
	public String goodsTokenUrl;
	public String prodcutId;

	public UnipayGoodsRequest()
	{
		// -1 matches neither GETTOKENTYPE_SERVER (1) nor GETTOKENTYPE_SDK (2), so an unassigned
		// token type stays distinct from both.
		tokenType = -1;
		goodsTokenUrl = "";
		prodcutId = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields must be written before the three subclass fields, because createFromParcel
		// reads them back in exactly that sequence.
		super.writeToParcel(dest, flags);
		dest.writeInt(tokenType);
		dest.writeString(goodsTokenUrl);
		dest.writeString(prodcutId);
	}

	public static final Parcelable.Creator<UnipayGoodsRequest> CREATOR = new Parcelable.Creator<UnipayGoodsRequest>(){

		@Override
		public UnipayGoodsRequest createFromParcel(Parcel source) {
			UnipayGoodsRequest mUnipayGoodsRequest = new UnipayGoodsRequest();
			// The reads from here through extendInfo mirror UnipayPayBaseRequest.writeToParcel
			// one-for-one, so adding or reordering a base field means editing this list as well.
			mUnipayGoodsRequest.offerId = source.readString();
			mUnipayGoodsRequest.openId = source.readString();
			mUnipayGoodsRequest.openKey = source.readString();
			mUnipayGoodsRequest.sessionId = source.readString();
			mUnipayGoodsRequest.sessionType = source.readString();
			mUnipayGoodsRequest.zoneId = source.readString();
			mUnipayGoodsRequest.pf = source.readString();
			mUnipayGoodsRequest.pfKey = source.readString();
			mUnipayGoodsRequest.resData = source.createByteArray();
			mUnipayGoodsRequest.acctType = source.readString();
			mUnipayGoodsRequest.saveValue = source.readString();
			mUnipayGoodsRequest.isCanChange = source.createBooleanArray()[0];
			mUnipayGoodsRequest.mallType = source.readInt();
			mUnipayGoodsRequest.h5Url = source.readString();
			mUnipayGoodsRequest.mpInfo =  source.readParcelable(UnipayMPInfo.class.getClassLoader());
			mUnipayGoodsRequest.extendInfo =  source.readParcelable(UnipayExtendInfo.class.getClassLoader());
			mUnipayGoodsRequest.tokenType = source.readInt();
			mUnipayGoodsRequest.goodsTokenUrl = source.readString();
			mUnipayGoodsRequest.prodcutId = source.readString();
			return mUnipayGoodsRequest;
		}

		@Override
		public UnipayGoodsRequest[] newArray(int size) {
			return new UnipayGoodsRequest[size];
		}
	};
	
	public int getTokenType()
	{
		return tokenType;
	}
	
	public String getGoodsTokenUrl()
	{
		return goodsTokenUrl;
	}
	
	public String getProdcutId()
	{
		return prodcutId;
	}
}
