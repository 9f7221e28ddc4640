/*
 * Response pairing an int result code at tag 0 with a list of Message entries at tag 1, encoded as
 * a JCE struct. readFrom decodes the list using a static sample list that holds one default
 * Message, so each element is read with Message's tag layout.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MessageRsp extends JceStruct
  implements Cloneable
{
  /**
   * A fresh response writes only tag 0 with value 0, since the list starts null.
   */
  public MessageRsp()
  {
    this.iRet = 0;
    this.messagelist = null;
  }

  public MessageRsp(int iRet, ArrayList<Message> messagelist)
  {
    this.iRet = iRet;
    this.messagelist = messagelist;
  }

  public final String className()
  {
    return "TRom.MessageRsp";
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
    displayer.display(this.iRet, "iRet");
    displayer.display(this.messagelist, "messagelist");
  }

  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iRet, true);
    displayer.displaySimple(this.messagelist, false);
  }

  public final boolean equals(Object o)
  {
    if (o == null)
      return false;
    MessageRsp rsp = (MessageRsp)o;
    return (JceUtil.equals(this.iRet, rsp.iRet)) && (JceUtil.equals(this.messagelist, rsp.messagelist));
  }

  public final String fullClassName()
  {
    return "TRom.MessageRsp";
  }

  public final int getIRet()
  {
    return this.iRet;
  }

  public final ArrayList<Message> getMessagelist()
  {
    return this.messagelist;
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
    this.iRet = stream.read(this.iRet, 0, false);
    // The result code falls back to its current value when tag 0 is missing. The list's element
    // type comes from cache_messagelist.
    this.messagelist = ((ArrayList)stream.read(cache_messagelist, 1, false));
  }

  public final void setIRet(int iRet)
  {
    this.iRet = iRet;
  }

  public final void setMessagelist(ArrayList<Message> messagelist)
  {
    this.messagelist = messagelist;
  }

  /**
   * iRet is always written, while a null list is left out entirely rather than written as an empty
   * list.
   */
  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.iRet, 0);
    if (this.messagelist != null)
      stream.write(this.messagelist, 1);
  }

  public int iRet;
  public ArrayList<Message> messagelist;
  /**
   * Decoding sample. The static block below adds one new Message so the stream knows the element
   * type.
   */
  static ArrayList<Message> cache_messagelist = new ArrayList();
  static { Message message = new Message();

    cache_messagelist.add(message);
  }
}
