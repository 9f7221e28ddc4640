/*
 * Builds a whitelist request from a nested UserInfo struct and an int type, serialised under JCE
 * tags 0 and 1. writeTo emits the UserInfo only when it is set, and readFrom treats both tags as
 * optional. The static cache_stUserInfo instance is the prototype that tells the decoder which
 * struct to build for tag 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhiteListReq extends JceStruct implements Cloneable
{
  static UserInfo cache_stUserInfo;
  public UserInfo stUserInfo = null;
  public int iType = 0;

  public GetWhiteListReq()
  {
  }

  public GetWhiteListReq(UserInfo stUserInfo, int iType)
  {
    this.stUserInfo = stUserInfo;
    this.iType = iType;
  }

  public final String className()
  {
    return "TRom.GetWhiteListReq";
  }

  public final String fullClassName()
  {
    return "TRom.GetWhiteListReq";
  }

  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }

  public final void setStUserInfo(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }

  public final int getIType()
  {
    return this.iType;
  }

  public final void setIType(int iType)
  {
    this.iType = iType;
  }

  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetWhiteListReq req = (GetWhiteListReq)other;
      if ((JceUtil.equals(this.stUserInfo, req.stUserInfo)) && (JceUtil.equals(this.iType, req.iType)))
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
      // Shallow copy, so the clone refers to the same UserInfo object as the original.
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
    // A null stUserInfo is left off the wire instead of being written, so the peer sees tag 0 as
    // absent.
    if (this.stUserInfo != null)
      out.write(this.stUserInfo, 0);
    out.write(this.iType, 1);
  }

  // Prototype instance used by the decoder for the struct field
  static
  {
    cache_stUserInfo = new UserInfo();
  }

  public final void readFrom(JceInputStream in)
  {
    this.stUserInfo = ((UserInfo)in.read(cache_stUserInfo, 0, false));
    // iType falls back to its current value when tag 1 is missing, which is 0 for a newly
    // constructed request.
    this.iType = in.read(this.iType, 1, false);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stUserInfo, "stUserInfo");
    displayer.display(this.iType, "iType");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // A separator follows stUserInfo only; iType is the last value and passes false.
    displayer.displaySimple(this.stUserInfo, true);
    displayer.displaySimple(this.iType, false);
  }
}
