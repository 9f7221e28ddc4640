/*
 * Holds one gift package record: an id, a name, a description, a picture link, two string lists,
 * an exchange link and a total count. It converts the record to and from the JCE tagged binary
 * format. writeTo and readFrom pair each field with a fixed tag from 0 to 7, so both methods must
 * keep the same numbering for data written by one side to be read by the other. The two static
 * lists are shared type samples used when decoding the list fields, and display and displaySimple
 * render the fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GiftPackageNew extends JceStruct implements Cloneable
{
	/**
	 * Type sample for tag 4. The static block gives it one empty string so the stream can tell
	 * that the list elements are strings.
	 */
	static ArrayList<String> cache_cdKeyUsed;
	static ArrayList<String> cache_cdkey;

	/**
	 * Starts the strings as empty and both lists as null. With these defaults writeTo emits tags
	 * 0, 1, 2, 3, 5 and 6 and omits 4 and 7.
	 */
	public GiftPackageNew() {
		this.giftPackageId = 0;
		this.giftPackageName = "";
		this.giftPackageDesc = "";
		this.picUrl = "";
		this.cdKeyUsed = null;
		this.exchangeUrl = "";
		this.totalCount = 0;
		this.cdkey = null;
	}

	/**
	 * Stores each argument as given, the lists by reference, so later changes to a passed list
	 * show in this object.
	 */
	public GiftPackageNew(long giftPackageId, String giftPackageName, String giftPackageDesc, String picUrl, ArrayList<String> cdKeyUsed, String exchangeUrl, int totalCount, ArrayList<String> cdkey)
	{
		this.giftPackageId = giftPackageId;
		this.giftPackageName = giftPackageName;
		this.giftPackageDesc = giftPackageDesc;
		this.picUrl = picUrl;
		this.cdKeyUsed = cdKeyUsed;
		this.exchangeUrl = exchangeUrl;
		this.totalCount = totalCount;
		this.cdkey = cdkey;
	}

	public final String className()
	{
		return "TRom.GiftPackageNew";
	}

	/**
	 * Returns the copy made by the superclass clone. The catch only asserts, so if cloning were
	 * refused with assertions off, the result is null.
	 */
	public final Object clone()
	{
		Object cloned = null;
		try
		{
			cloned = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return cloned;
	}

	public final void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.giftPackageId, "giftPackageId");
		displayer.display(this.giftPackageName, "giftPackageName");
		displayer.display(this.giftPackageDesc, "giftPackageDesc");
		displayer.display(this.picUrl, "picUrl");
		displayer.display(this.cdKeyUsed, "cdKeyUsed");
		displayer.display(this.exchangeUrl, "exchangeUrl");
		displayer.display(this.totalCount, "totalCount");
		displayer.display(this.cdkey, "cdkey");
	}

	/**
	 * Writes values only, in tag order. Each call passes true to add a separator after the value,
	 * except the last one, cdkey, so the output ends without a separator.
	 */
	public final void displaySimple(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.giftPackageId, true);
		displayer.displaySimple(this.giftPackageName, true);
		displayer.displaySimple(this.giftPackageDesc, true);
		displayer.displaySimple(this.picUrl, true);
		displayer.displaySimple(this.cdKeyUsed, true);
		displayer.displaySimple(this.exchangeUrl, true);
		displayer.displaySimple(this.totalCount, true);
		displayer.displaySimple(this.cdkey, false);
	}

	/**
	 * Returns true only when all eight fields compare equal through JceUtil.equals, checked in tag
	 * order and stopping at the first difference.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		GiftPackageNew other = (GiftPackageNew)o;
		return (JceUtil.equals(this.giftPackageId, other.giftPackageId)) &&  (JceUtil.equals(this.giftPackageName, other.giftPackageName)) &&  (JceUtil.equals(this.giftPackageDesc, other.giftPackageDesc)) &&  (JceUtil.equals(this.picUrl, other.picUrl)) &&  (JceUtil.equals(this.cdKeyUsed, other.cdKeyUsed)) &&  (JceUtil.equals(this.exchangeUrl, other.exchangeUrl)) &&  (JceUtil.equals(this.totalCount, other.totalCount)) &&  (JceUtil.equals(this.cdkey, other.cdkey));
	}

	public final String fullClassName()
	{
		return "TRom.GiftPackageNew";
	}

	public final ArrayList<String> getCdKeyUsed()
	{
		return this.cdKeyUsed;
	}

	public final ArrayList<String> getCdkey()
	{
		return this.cdkey;
	}

	public final String getExchangeUrl()
	{
		return this.exchangeUrl;
	}

	public final String getGiftPackageDesc()
	{
		return this.giftPackageDesc;
	}

	public final long getGiftPackageId()
	{
		return this.giftPackageId;
	}

	public final String getGiftPackageName()
	{
		return this.giftPackageName;
	}

	public final String getPicUrl()
	{
		return this.picUrl;
	}

	public final int getTotalCount()
	{
		return this.totalCount;
	}

	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Each call names the tag and marks it optional. The primitive reads pass the current value,
	 * which is what the stream returns when the tag is missing. The lists use the static samples
	 * to learn their element type.
	 */
	public final void readFrom(JceInputStream stream)
	{
		this.giftPackageId = stream.read(this.giftPackageId, 0, false);
		this.giftPackageName = stream.readString(1, false);
		this.giftPackageDesc = stream.readString(2, false);
		this.picUrl = stream.readString(3, false);
		this.cdKeyUsed = ((ArrayList)stream.read(cache_cdKeyUsed, 4, false));
		this.exchangeUrl = stream.readString(5, false);
		this.totalCount = stream.read(this.totalCount, 6, false);
		this.cdkey = ((ArrayList)stream.read(cache_cdkey, 7, false));
	}

	public final void setCdKeyUsed(ArrayList<String> cdKeyUsed)
	{
		this.cdKeyUsed = cdKeyUsed;
	}

	public final void setCdkey(ArrayList<String> cdkey)
	{
		this.cdkey = cdkey;
	}

	public final void setExchangeUrl(String exchangeUrl)
	{
		this.exchangeUrl = exchangeUrl;
	}

	public final void setGiftPackageDesc(String giftPackageDesc)
	{
		this.giftPackageDesc = giftPackageDesc;
	}

	public final void setGiftPackageId(long giftPackageId)
	{
		this.giftPackageId = giftPackageId;
	}

	public final void setGiftPackageName(String giftPackageName)
	{
		this.giftPackageName = giftPackageName;
	}

	public final void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public final void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}

	/**
	 * Always writes the id and the count. Each reference field is written only when it is
	 * non-null, so a null string or list leaves its tag out of the stream rather than writing an
	 * empty value.
	 */
	public final void writeTo(JceOutputStream stream)
	{
		stream.write(this.giftPackageId, 0);
		if (this.giftPackageName != null)
			stream.write(this.giftPackageName, 1);
		if (this.giftPackageDesc != null)
			stream.write(this.giftPackageDesc, 2);
		if (this.picUrl != null)
			stream.write(this.picUrl, 3);
		if (this.cdKeyUsed != null)
			stream.write(this.cdKeyUsed, 4);
		if (this.exchangeUrl != null)
			stream.write(this.exchangeUrl, 5);
		stream.write(this.totalCount, 6);
		if (this.cdkey != null)
			stream.write(this.cdkey, 7);
	}

	public String giftPackageDesc;
	public String giftPackageName;
	public long giftPackageId;
	public String picUrl;
	public ArrayList<String> cdKeyUsed;
	public String exchangeUrl;
	public int totalCount;
	public ArrayList<String> cdkey;

	/**
	 * Runs once when the class is initialized, before any readFrom call, filling each sample list
	 * with a single empty string.
	 */
	static
	{
		cache_cdKeyUsed = new ArrayList();
		cache_cdKeyUsed.add("");

		cache_cdkey = new ArrayList();
		cache_cdkey.add("");
	}
}
