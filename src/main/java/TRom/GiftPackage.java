/*
 * Describes one gift package, made of a long id, name, description, picture URL, list of used cd
 * keys, exchange URL and total count, and converts it to and from JCE tagged binary under tags 0
 * to 6. writeTo writes all seven fields in tag order, and readFrom reads them back in the same
 * order with each tag marked required, so encoder and decoder must share this exact numbering. The
 * string fields start empty and the list starts as null. The static cache_cdKeyUsed list is seeded
 * with one empty string to tell the decoder the element type for tag 4.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GiftPackage extends JceStruct implements Cloneable
{
  static ArrayList<String> cache_cdKeyUsed = new ArrayList<String>();
  public long giftPackageId = 0L;
  /**
   * The string fields default to the empty string, so a new instance carries "" rather than null
   * in each of them.
   */
  public String giftPackageName = "";
  public String giftPackageDesc = "";
  public String picUrl = "";
  /**
   * Unlike the strings, the list has no empty default and stays null until it is set or decoded.
   */
  public ArrayList<String> cdKeyUsed = null;
  public String exchangeUrl = "";
  public int totalCount = 0;

  public GiftPackage()
  {
  }

  public GiftPackage(long giftPackageId, String giftPackageName, String giftPackageDesc, String picUrl, ArrayList<String> cdKeyUsed, String exchangeUrl, int totalCount)
  {
    this.giftPackageId = giftPackageId;
    this.giftPackageName = giftPackageName;
    this.giftPackageDesc = giftPackageDesc;
    this.picUrl = picUrl;
    this.cdKeyUsed = cdKeyUsed;
    this.exchangeUrl = exchangeUrl;
    this.totalCount = totalCount;
  }

  public final String className()
  {
    return "TRom.GiftPackage";
  }

  public final String fullClassName()
  {
    return "TRom.GiftPackage";
  }

  public final long getGiftPackageId()
  {
    return this.giftPackageId;
  }

  public final void setGiftPackageId(long giftPackageId)
  {
    this.giftPackageId = giftPackageId;
  }

  public final String getGiftPackageName()
  {
    return this.giftPackageName;
  }

  public final void setGiftPackageName(String giftPackageName)
  {
    this.giftPackageName = giftPackageName;
  }

  public final String getGiftPackageDesc()
  {
    return this.giftPackageDesc;
  }

  public final void setGiftPackageDesc(String giftPackageDesc)
  {
    this.giftPackageDesc = giftPackageDesc;
  }

  public final String getPicUrl()
  {
    return this.picUrl;
  }

  public final void setPicUrl(String picUrl)
  {
    this.picUrl = picUrl;
  }

  public final ArrayList<String> getCdKeyUsed()
  {
    return this.cdKeyUsed;
  }

  public final void setCdKeyUsed(ArrayList<String> cdKeyUsed)
  {
    this.cdKeyUsed = cdKeyUsed;
  }

  public final String getExchangeUrl()
  {
    return this.exchangeUrl;
  }

  public final void setExchangeUrl(String exchangeUrl)
  {
    this.exchangeUrl = exchangeUrl;
  }

  public final int getTotalCount()
  {
    return this.totalCount;
  }

  public final void setTotalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }

  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GiftPackage gp = (GiftPackage)other;
      // All seven fields take part, so two packages with the same giftPackageId but different
      // names are not equal.
      if ((JceUtil.equals(this.giftPackageId, gp.giftPackageId)) && (JceUtil.equals(this.giftPackageName, gp.giftPackageName)) && (JceUtil.equals(this.giftPackageDesc, gp.giftPackageDesc)) && (JceUtil.equals(this.picUrl, gp.picUrl)) && (JceUtil.equals(this.cdKeyUsed, gp.cdKeyUsed)) && (JceUtil.equals(this.exchangeUrl, gp.exchangeUrl)) && (JceUtil.equals(this.totalCount, gp.totalCount)))
        result = true;
    }
    return result;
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

  public final Object clone()
  {
    Object copy = null;
    try
    {
      // Shallow copy: the clone and the original share the cdKeyUsed list object, and the String
      // fields are immutable.
      copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public final void writeTo(JceOutputStream out)
  {
    // Writing follows tag order 0 to 6; changing a tag number or a field's type breaks decoding of
    // data exchanged with peers that use the existing layout.
    out.write(this.giftPackageId, 0);
    out.write(this.giftPackageName, 1);
    out.write(this.giftPackageDesc, 2);
    out.write(this.picUrl, 3);
    out.write(this.cdKeyUsed, 4);
    out.write(this.exchangeUrl, 5);
    out.write(this.totalCount, 6);
  }

  // Sample element so the decoder knows the list's element type
  static
  {
    cache_cdKeyUsed.add("");
  }

  public final void readFrom(JceInputStream in)
  {
    // readString returns the decoded text directly, while the numeric reads pass the current field
    // value as the fallback; because required is true on every tag, the stream rejects input
    // lacking any of tags 0 to 6.
    this.giftPackageId = in.read(this.giftPackageId, 0, true);
    this.giftPackageName = in.readString(1, true);
    this.giftPackageDesc = in.readString(2, true);
    this.picUrl = in.readString(3, true);
    // The cache list is only the type template; cdKeyUsed is assigned the list that the stream
    // returns.
    this.cdKeyUsed = ((ArrayList)in.read(cache_cdKeyUsed, 4, true));
    this.exchangeUrl = in.readString(5, true);
    this.totalCount = in.read(this.totalCount, 6, true);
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
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.giftPackageId, true);
    displayer.displaySimple(this.giftPackageName, true);
    displayer.displaySimple(this.giftPackageDesc, true);
    displayer.displaySimple(this.picUrl, true);
    displayer.displaySimple(this.cdKeyUsed, true);
    displayer.displaySimple(this.exchangeUrl, true);
    // totalCount is the last value, so it alone passes false and no separator follows it.
    displayer.displaySimple(this.totalCount, false);
  }
}
