/*
 * Holds a cdkey response, made of a result code, a list of key strings and two long ids, and
 * converts it to and from JCE tagged binary. writeTo emits the four fields under tags 0 to 3, and
 * readFrom reads the same tags back in the same order with every tag marked required, so both
 * sides must agree on this numbering. The static cache_cdkeyVec list carries one sample string
 * that tells the decoder the list's element type. display and displaySimple render the same four
 * fields as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCdkeyRsp extends JceStruct implements Cloneable
{
  /**
   * Passed to the stream in readFrom only as a type template; cdkeyVec is assigned whatever list
   * the stream returns.
   */
  static ArrayList<String> cache_cdkeyVec = new ArrayList<String>();
  public int ret = 0;
  public ArrayList<String> cdkeyVec = null;
  public long giftPackageId = 0L;
  public long activityId = 0L;

  public GetCdkeyRsp()
  {
  }

  public GetCdkeyRsp(int ret, ArrayList<String> cdkeyVec, long giftPackageId, long activityId)
  {
    this.ret = ret;
    this.cdkeyVec = cdkeyVec;
    this.giftPackageId = giftPackageId;
    this.activityId = activityId;
  }

  public final String className()
  {
    return "TRom.GetCdkeyRsp";
  }

  public final String fullClassName()
  {
    return "TRom.GetCdkeyRsp";
  }

  public final int getRet()
  {
    return this.ret;
  }

  public final void setRet(int ret)
  {
    this.ret = ret;
  }

  public final ArrayList<String> getCdkeyVec()
  {
    return this.cdkeyVec;
  }

  public final void setCdkeyVec(ArrayList<String> cdkeyVec)
  {
    this.cdkeyVec = cdkeyVec;
  }

  public final long getGiftPackageId()
  {
    return this.giftPackageId;
  }

  public final void setGiftPackageId(long giftPackageId)
  {
    this.giftPackageId = giftPackageId;
  }

  public final long getActivityId()
  {
    return this.activityId;
  }

  public final void setActivityId(long activityId)
  {
    this.activityId = activityId;
  }

  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetCdkeyRsp rsp = (GetCdkeyRsp)other;
      if ((JceUtil.equals(this.ret, rsp.ret)) && (JceUtil.equals(this.cdkeyVec, rsp.cdkeyVec)) && (JceUtil.equals(this.giftPackageId, rsp.giftPackageId)) && (JceUtil.equals(this.activityId, rsp.activityId)))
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
      // Object.clone makes a shallow copy, so the clone and this instance share the same cdkeyVec
      // list.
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
    // Tag numbers are the wire contract: renumbering or reusing a tag breaks decoding by any peer
    // built against the current layout.
    out.write(this.ret, 0);
    out.write(this.cdkeyVec, 1);
    out.write(this.giftPackageId, 2);
    out.write(this.activityId, 3);
  }

  // Sample element so the decoder knows the list's element type
  static
  {
    cache_cdkeyVec.add("");
  }

  public final void readFrom(JceInputStream in)
  {
    // The first argument is the value returned when a tag is absent, and true marks the tag as
    // required, so the stream rejects input that lacks any of tags 0 to 3 rather than keeping
    // these defaults.
    this.ret = in.read(this.ret, 0, true);
    this.cdkeyVec = ((ArrayList)in.read(cache_cdkeyVec, 1, true));
    this.giftPackageId = in.read(this.giftPackageId, 2, true);
    this.activityId = in.read(this.activityId, 3, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.cdkeyVec, "cdkeyVec");
    displayer.display(this.giftPackageId, "giftPackageId");
    displayer.display(this.activityId, "activityId");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Each true flag asks for a separator after its value; only the last field passes false, so
    // the output has no trailing separator.
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.cdkeyVec, true);
    displayer.displaySimple(this.giftPackageId, true);
    displayer.displaySimple(this.activityId, false);
  }
}
