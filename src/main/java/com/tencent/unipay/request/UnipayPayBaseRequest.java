/*
 * Common payment-request data shared by the goods and network requests: account and session
 * identifiers, platform keys, optional resource bytes, mall type, an H5 URL, and nested MP and
 * extension info objects. writeToParcel fixes the wire order that the subclass CREATORs read back
 * field by field. The getters return fields directly or read through mpInfo and extendInfo.
 */
package com.tencent.unipay.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class UnipayPayBaseRequest implements Parcelable
{

    protected static Bundle createBundle;
    protected Bundle bundle;
    public String reserv;
    
    public int mallType;
    public String h5Url;

    
    public String offerId = "";
    public String openId = "";
    public String openKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String pf = "";
    public String pfKey = "";
    public int resId = 0;
    public byte[] resData = null;
    public String acctType = "common";
    public String saveValue = "";
    public boolean isCanChange = true;
    
    public UnipayMPInfo mpInfo;
    
    /**
     * mallType takes one of these three codes, and the constructor starts it at MALL_TYPE_DEFAULT
     * (0).
     */
    public static final int MALL_TYPE_DEFAULT = 0;				//默认值
    public static final int MALL_TYPE_GROUPBUY = 1;				//Q点团购
    public static final int MALL_TYPE_VMALL = 2;				//手Q虚拟商城
    public UnipayExtendInfo extendInfo;			//控制ui其他显示

    public UnipayPayBaseRequest()
    {
    	mallType = MALL_TYPE_DEFAULT;
    	h5Url = "";
    	// Creating both nested objects here stops getPayChannel, getUnit and the other delegating
    	// getters from dereferencing null on a freshly built request.
    	mpInfo = new UnipayMPInfo();
    	extendInfo = new UnipayExtendInfo();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerId);
        dest.writeString(openId);
        dest.writeString(openKey);
        dest.writeString(sessionId);
        dest.writeString(sessionType);
        dest.writeString(zoneId);
        dest.writeString(pf);
        dest.writeString(pfKey);
        // writeByteArray accepts null and records it, so the reader's createByteArray returns null
        // again.
        dest.writeByteArray(resData);
        dest.writeString(acctType);
        dest.writeString(saveValue);
        // The boolean is wrapped in a one-element array, and readers unwrap it with
        // createBooleanArray()[0].
        dest.writeBooleanArray(new boolean[]{isCanChange});
        dest.writeInt(mallType);
        dest.writeString(h5Url);
        // writeParcelable records the nested object's class before its data, which is why readers
        // pass the UnipayMPInfo and UnipayExtendInfo class loaders to readParcelable.
        dest.writeParcelable(mpInfo, flags);
        dest.writeParcelable(extendInfo, flags);
    }

    public static final Parcelable.Creator<UnipayPayBaseRequest> CREATOR = new Parcelable.Creator<UnipayPayBaseRequest>(){

        @Override
        public UnipayPayBaseRequest createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public UnipayPayBaseRequest[] newArray(int size) {
            return null;
        }
    };

    public String getOfferId(){
        return offerId;
    }
    
    public String getOpenId(){
        return openId;
    }
    
    public String getOpenKey(){
        return openKey;
    }
    
    public String getSessionId(){
        return sessionId;
    }

    public String getSessionType(){
        return sessionType;
    }

    public String getZoneId(){
        return zoneId;
    }
    
    public String getPf(){
        return pf;
    }
    
    public String getPfKey(){
        return pfKey;
    }
    
    public String getSaveValue() {
		return saveValue;
	}
    
    public boolean getIsCanChange() {
		return isCanChange;
	}
    
    public int getResId()
    {
    	return resId;
    }
    
    public byte[] getResData()
	{
		return resData;
	}
    
    public String getAcctType()
    {
    	return acctType;
    }
    
    public String getReserv()
    {
    	return reserv;
    }
    
    public int getMallType()
    {
    	return mallType;
    }
    
    public String getH5Url()
    {
    	return h5Url;
    }
    
    /**
     * These getters read through mpInfo, so they need it to be non-null; the constructor sets it,
     * but a later null assignment would make them throw.
     */
    public String getPayChannel()
    {
    	return mpInfo.payChannel;
    }
    
    public String getDiscountType()
    {
    	return mpInfo.discountType;
    }
    
    public String getDiscountUrl()
    {
    	return mpInfo.discountUrl;
    }
    
    public String getDrmInfo()
    {
    	return mpInfo.drmInfo;
    }
    
    public String getDiscoutId()
    {
    	return mpInfo.discoutId;
    }
    
    public String getExtras()
    {
    	return mpInfo.extras;
    }
    
    /**
     * Like the mpInfo getters, these read through extendInfo and need it to be non-null.
     */
    public String getUnit()
    {
    	return extendInfo.unit;
    }
    
    public boolean getShowNum()
    {
    	return extendInfo.isShowNum;
    }
    
    public boolean getShowListOtherNum()
    {
    	return extendInfo.isShowListOtherNum;
    }
}
