/*
 * Carries a whitelist response, made of a result code, a type and a list of strings, and converts
 * it to and from JCE tagged binary under tags 0, 1 and 2. All three tags are optional when read,
 * and writeTo leaves out tag 2 entirely when the list is null. The static cache_whitelist list is
 * seeded with one empty string and serves only as the element-type template passed to the decoder
 * for tag 2.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhiteListRsp extends JceStruct implements Cloneable
{
  static ArrayList<String> cache_whitelist = new ArrayList<String>();
  public int iRet = 0;
  public int iType = 0;
  public ArrayList<String> whitelist = null;

  public GetWhiteListRsp()
  {
  }

  public GetWhiteListRsp(int iRet, int iType, ArrayList<String> whitelist)
  {
    this.iRet = iRet;
    this.iType = iType;
    this.whitelist = whitelist;
  }

  public final String className()
  {
    return "TRom.GetWhiteListRsp";
  }

  public final String fullClassName()
  {
    return "TRom.GetWhiteListRsp";
  }

  public final int getIRet()
  {
    return this.iRet;
  }

  public final void setIRet(int iRet)
  {
    this.iRet = iRet;
  }

  public final int getIType()
  {
    return this.iType;
  }

  public final void setIType(int iType)
  {
    this.iType = iType;
  }

  public final ArrayList<String> getWhitelist()
  {
    return this.whitelist;
  }

  public final void setWhitelist(ArrayList<String> whitelist)
  {
    this.whitelist = whitelist;
  }

  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetWhiteListRsp rsp = (GetWhiteListRsp)other;
      if ((JceUtil.equals(this.iRet, rsp.iRet)) && (JceUtil.equals(this.iType, rsp.iType)) && (JceUtil.equals(this.whitelist, rsp.whitelist)))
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
      // The copy shares the whitelist list with this instance, because Object.clone is shallow.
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
    out.write(this.iRet, 0);
    out.write(this.iType, 1);
    // A null list is not handed to the encoder at all; the optional read of tag 2 in readFrom
    // accepts its absence.
    if (this.whitelist != null)
      out.write(this.whitelist, 2);
  }

  // Sample element so the decoder knows the list's element type
  static
  {
    cache_whitelist.add("");
  }

  public final void readFrom(JceInputStream in)
  {
    // Each int read passes the field itself as the default, so missing tags leave iRet and iType
    // unchanged, for example at 0 and 0 on a new instance.
    this.iRet = in.read(this.iRet, 0, false);
    this.iType = in.read(this.iType, 1, false);
    this.whitelist = ((ArrayList)in.read(cache_whitelist, 2, false));
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iRet, "iRet");
    displayer.display(this.iType, "iType");
    displayer.display(this.whitelist, "whitelist");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iRet, true);
    displayer.displaySimple(this.iType, true);
    // whitelist is the last value, so it passes false and the output ends without a separator.
    displayer.displaySimple(this.whitelist, false);
  }
}
