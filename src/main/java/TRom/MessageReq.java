/*
 * Request carrying a UserInfo, a list of integer message ids and a message count, encoded as a JCE
 * struct with tags 0, 1 and 2. The static UserInfo and the one-element Integer list serve readFrom
 * as type samples for the nested struct and the list. writeTo skips whichever reference is null.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MessageReq extends JceStruct
  implements Cloneable
{
  /**
   * Defaults leave both references null, so writeTo on a fresh request emits only tag 2 with a
   * count of 0.
   */
  public MessageReq()
  {
    this.stUserInfo = null;
    this.vMsgId = null;
    this.iMsgCount = 0;
  }

  public MessageReq(UserInfo stUserInfo, ArrayList<Integer> vMsgId, int iMsgCount)
  {
    this.stUserInfo = stUserInfo;
    this.vMsgId = vMsgId;
    this.iMsgCount = iMsgCount;
  }

  public final String className()
  {
    return "TRom.MessageReq";
  }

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
    displayer.display(this.stUserInfo, "stUserInfo");
    displayer.display(this.vMsgId, "vMsgId");
    displayer.display(this.iMsgCount, "iMsgCount");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.stUserInfo, true);
    displayer.displaySimple(this.vMsgId, true);
    displayer.displaySimple(this.iMsgCount, false);
  }

  /**
   * Equal only when the user info, the id list and the count all match under JceUtil.equals.
   */
  public final boolean equals(Object o)
  {
    if (o == null)
      return false;
    MessageReq req = (MessageReq)o;
    return (JceUtil.equals(this.stUserInfo, req.stUserInfo)) && (JceUtil.equals(this.vMsgId, req.vMsgId)) && (JceUtil.equals(this.iMsgCount, req.iMsgCount));
  }

  public final String fullClassName()
  {
    return "TRom.MessageReq";
  }

  public final int getIMsgCount()
  {
    return this.iMsgCount;
  }

  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }

  public final ArrayList<Integer> getVMsgId()
  {
    return this.vMsgId;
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
   * The user info is decoded through the cached UserInfo sample and the id list through
   * cache_vMsgId. iMsgCount keeps its current value if tag 2 is absent.
   */
  public final void readFrom(JceInputStream stream)
  {
    this.stUserInfo = ((UserInfo)stream.read(cache_stUserInfo, 0, false));
    this.vMsgId = ((ArrayList)stream.read(cache_vMsgId, 1, false));
    this.iMsgCount = stream.read(this.iMsgCount, 2, false);
  }

  public final void setIMsgCount(int iMsgCount)
  {
    this.iMsgCount = iMsgCount;
  }

  public final void setStUserInfo(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }

  public final void setVMsgId(ArrayList<Integer> vMsgId)
  {
    this.vMsgId = vMsgId;
  }

  /**
   * iMsgCount is always written. For example, a request with the user info set and vMsgId null
   * writes tags 0 and 2 only.
   */
  public final void writeTo(JceOutputStream stream)
  {
    if (this.stUserInfo != null)
      stream.write(this.stUserInfo, 0);
    if (this.vMsgId != null)
      stream.write(this.vMsgId, 1);
    stream.write(this.iMsgCount, 2);
  }

  public int iMsgCount;
  public UserInfo stUserInfo;
  public ArrayList<Integer> vMsgId;
  static UserInfo cache_stUserInfo = new UserInfo();
  /**
   * Element-type sample for tag 1. It is filled below with a single Integer 0 so that decoded
   * elements are integers.
   */
  static ArrayList<Integer> cache_vMsgId;
  static {
    cache_vMsgId = new ArrayList();

    cache_vMsgId.add(0);
  }
}
