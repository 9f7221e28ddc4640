/*
 * Carries a commendation list response, made of a result code, a total count and a list of
 * CommendationInfo structs, and converts it to and from JCE tagged binary. Every tag is optional
 * on both sides: writeTo leaves out tag 2 when the list is null, and readFrom accepts a stream
 * that lacks any of the three tags. The static cache_vCommInfo list holds one empty
 * CommendationInfo, which the decoder uses as the element template for the nested structs.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCommendationRsp extends JceStruct implements Cloneable
{
  static ArrayList<CommendationInfo> cache_vCommInfo = new ArrayList<CommendationInfo>();
  public int iRet = 0;
  public int iTotal = 0;
  public ArrayList<CommendationInfo> vCommInfo = null;

  public GetCommendationRsp()
  {
  }

  public GetCommendationRsp(int iRet, int iTotal, ArrayList<CommendationInfo> vCommInfo)
  {
    this.iRet = iRet;
    this.iTotal = iTotal;
    this.vCommInfo = vCommInfo;
  }

  public final String className()
  {
    return "TRom.GetCommendationRsp";
  }

  public final String fullClassName()
  {
    return "TRom.GetCommendationRsp";
  }

  public final int getIRet()
  {
    return this.iRet;
  }

  public final void setIRet(int iRet)
  {
    this.iRet = iRet;
  }

  public final int getITotal()
  {
    return this.iTotal;
  }

  public final void setITotal(int iTotal)
  {
    this.iTotal = iTotal;
  }

  public final ArrayList<CommendationInfo> getVCommInfo()
  {
    return this.vCommInfo;
  }

  public final void setVCommInfo(ArrayList<CommendationInfo> vCommInfo)
  {
    this.vCommInfo = vCommInfo;
  }

  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetCommendationRsp rsp = (GetCommendationRsp)other;
      if ((JceUtil.equals(this.iRet, rsp.iRet)) && (JceUtil.equals(this.iTotal, rsp.iTotal)) && (JceUtil.equals(this.vCommInfo, rsp.vCommInfo)))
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
      // Shallow copy: the clone and the original share one vCommInfo list and the same
      // CommendationInfo elements.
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
    out.write(this.iTotal, 1);
    // Skipping a null list keeps tag 2 off the wire; readFrom accepts that because it reads tag 2
    // as optional.
    if (this.vCommInfo != null)
      out.write(this.vCommInfo, 2);
  }

  // Sample element so the decoder knows the list's element type
  static
  {
    cache_vCommInfo.add(new CommendationInfo());
  }

  public final void readFrom(JceInputStream in)
  {
    // With required set to false, the current field value is the fallback, so decoding a stream
    // that lacks tag 1 into a new instance leaves iTotal at 0.
    this.iRet = in.read(this.iRet, 0, false);
    this.iTotal = in.read(this.iTotal, 1, false);
    this.vCommInfo = ((ArrayList)in.read(cache_vCommInfo, 2, false));
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iRet, "iRet");
    displayer.display(this.iTotal, "iTotal");
    displayer.display(this.vCommInfo, "vCommInfo");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iRet, true);
    displayer.displaySimple(this.iTotal, true);
    // vCommInfo is the last value, so it alone passes false and no separator follows it.
    displayer.displaySimple(this.vCommInfo, false);
  }
}
