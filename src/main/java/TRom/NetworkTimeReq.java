/*
 * Request wrapping a single UserInfo at tag 0, encoded and decoded as a JCE struct. The static
 * UserInfo instance is the type sample that readFrom passes to the stream.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NetworkTimeReq extends JceStruct
  implements Cloneable
{
  /**
   * Leaves stUserInfo null, so writeTo on a fresh request writes no fields at all.
   */
  public NetworkTimeReq()
  {
    this.stUserInfo = null;
  }

  public NetworkTimeReq(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }

  public final String className()
  {
    return "TRom.NetworkTimeReq";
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
    new JceDisplayer(builder, level).display(this.stUserInfo, "stUserInfo");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.stUserInfo, false);
  }

  /**
   * Equality depends only on stUserInfo, compared with JceUtil.equals.
   */
  public final boolean equals(Object o)
  {
    if (o == null)
      return false;
    NetworkTimeReq req = (NetworkTimeReq)o;
    return JceUtil.equals(this.stUserInfo, req.stUserInfo);
  }

  public final String fullClassName()
  {
    return "TRom.NetworkTimeReq";
  }

  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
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

  public final void readFrom(JceInputStream stream)
  {
    // Optional read. The cached UserInfo tells the stream which struct to build for tag 0.
    this.stUserInfo = ((UserInfo)stream.read(cache_stUserInfo, 0, false));
  }

  public final void setStUserInfo(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }

  public final void writeTo(JceOutputStream stream)
  {
    // This null check is what lets a request with no user info serialize with no fields.
    if (this.stUserInfo != null)
      stream.write(this.stUserInfo, 0);
  }

  public UserInfo stUserInfo;
  /**
   * Created once when the class loads and shared by every readFrom call.
   */
  static UserInfo cache_stUserInfo = new UserInfo();
}
