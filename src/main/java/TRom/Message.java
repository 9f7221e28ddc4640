/*
 * Holds one message entry and encodes or decodes it as a JCE struct. The entry has ids and type
 * codes; image, title, detail and button text strings; a button action code; a last-modified time;
 * an active id; a reserved client value; and a string map. readFrom and writeTo use tags 0 to 11
 * in field order, and the map is decoded using the shared cache_vClientMap sample. MessageRsp
 * builds its list sample from a Message, so changing these tags changes how every message in a
 * response is read.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class Message extends JceStruct
  implements Cloneable
{
  /**
   * Zeros every number, sets the four strings to empty and leaves the map null. A fresh instance
   * therefore writes tags 0 through 10 and skips 11.
   */
  public Message()
  {
    this.iMsgID = 0;

    this.iMsgType = 0;

    this.iOnLineType = 0;

    this.sImage = "";

    this.sTitle = "";

    this.sDetail = "";

    this.sBtnText = "";

    this.iBtnAction = 0;

    this.lTimeOfLastModify = 0L;

    this.iActiveId = 0;

    this.iClientReserve = 0;

    this.vClientMap = null;
  }

  /**
   * Takes values in tag order, 0 for iMsgID through 11 for vClientMap, and keeps the map by
   * reference.
   */
  public Message(int iMsgID, int iMsgType, int iOnLineType, String sImage, String sTitle, String sDetail, String sBtnText, int iBtnAction, long lTimeOfLastModify, int iActiveId, int iClientReserve, Map<String, String> vClientMap)
  {
    this.iMsgID = iMsgID;
    this.iMsgType = iMsgType;
    this.iOnLineType = iOnLineType;
    this.sImage = sImage;
    this.sTitle = sTitle;
    this.sDetail = sDetail;
    this.sBtnText = sBtnText;
    this.iBtnAction = iBtnAction;
    this.lTimeOfLastModify = lTimeOfLastModify;
    this.iActiveId = iActiveId;
    this.iClientReserve = iClientReserve;
    this.vClientMap = vClientMap;
  }

  public final String className()
  {
    return "TRom.Message";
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

  /**
   * Renders each field with its name as the label at the given indent level, in the same order as
   * the tags.
   */
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iMsgID, "iMsgID");
    displayer.display(this.iMsgType, "iMsgType");
    displayer.display(this.iOnLineType, "iOnLineType");
    displayer.display(this.sImage, "sImage");
    displayer.display(this.sTitle, "sTitle");
    displayer.display(this.sDetail, "sDetail");
    displayer.display(this.sBtnText, "sBtnText");
    displayer.display(this.iBtnAction, "iBtnAction");
    displayer.display(this.lTimeOfLastModify, "lTimeOfLastModify");
    displayer.display(this.iActiveId, "iActiveId");
    displayer.display(this.iClientReserve, "iClientReserve");
    displayer.display(this.vClientMap, "vClientMap");
  }

  /**
   * Compact form of display: values only, with a separator after every field except the last one,
   * vClientMap.
   */
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iMsgID, true);
    displayer.displaySimple(this.iMsgType, true);
    displayer.displaySimple(this.iOnLineType, true);
    displayer.displaySimple(this.sImage, true);
    displayer.displaySimple(this.sTitle, true);
    displayer.displaySimple(this.sDetail, true);
    displayer.displaySimple(this.sBtnText, true);
    displayer.displaySimple(this.iBtnAction, true);
    displayer.displaySimple(this.lTimeOfLastModify, true);
    displayer.displaySimple(this.iActiveId, true);
    displayer.displaySimple(this.iClientReserve, true);
    displayer.displaySimple(this.vClientMap, false);
  }

  /**
   * Returns true only when all twelve fields match under JceUtil.equals, checked in tag order,
   * with the first mismatch ending the check.
   */
  public final boolean equals(Object o)
  {
    if (o == null)
      return false;
    Message message = (Message)o;
    return (JceUtil.equals(this.iMsgID, message.iMsgID)) && (JceUtil.equals(this.iMsgType, message.iMsgType)) && (JceUtil.equals(this.iOnLineType, message.iOnLineType)) && (JceUtil.equals(this.sImage, message.sImage)) && (JceUtil.equals(this.sTitle, message.sTitle)) && (JceUtil.equals(this.sDetail, message.sDetail)) && (JceUtil.equals(this.sBtnText, message.sBtnText)) && (JceUtil.equals(this.iBtnAction, message.iBtnAction)) && (JceUtil.equals(this.lTimeOfLastModify, message.lTimeOfLastModify)) && (JceUtil.equals(this.iActiveId, message.iActiveId)) && (JceUtil.equals(this.iClientReserve, message.iClientReserve)) && (JceUtil.equals(this.vClientMap, message.vClientMap));
  }

  public final String fullClassName()
  {
    return "TRom.Message";
  }

  public final int getIActiveId()
  {
    return this.iActiveId;
  }

  public final int getIBtnAction()
  {
    return this.iBtnAction;
  }

  public final int getIClientReserve()
  {
    return this.iClientReserve;
  }

  public final int getIMsgID()
  {
    return this.iMsgID;
  }

  public final int getIMsgType()
  {
    return this.iMsgType;
  }

  public final int getIOnLineType()
  {
    return this.iOnLineType;
  }

  public final long getLTimeOfLastModify()
  {
    return this.lTimeOfLastModify;
  }

  public final String getSBtnText()
  {
    return this.sBtnText;
  }

  public final String getSDetail()
  {
    return this.sDetail;
  }

  public final String getSImage()
  {
    return this.sImage;
  }

  public final String getSTitle()
  {
    return this.sTitle;
  }

  public final Map<String, String> getVClientMap()
  {
    return this.vClientMap;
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
   * Reads tags 0 to 11 as optional. For the int and long fields the current value is passed as
   * both the type and the fallback when the tag is absent, so a message missing tag 8 keeps its
   * previous lTimeOfLastModify. The map read relies on cache_vClientMap for its key and value
   * types.
   */
  public final void readFrom(JceInputStream stream)
  {
    this.iMsgID = stream.read(this.iMsgID, 0, false);
    this.iMsgType = stream.read(this.iMsgType, 1, false);
    this.iOnLineType = stream.read(this.iOnLineType, 2, false);
    this.sImage = stream.readString(3, false);
    this.sTitle = stream.readString(4, false);
    this.sDetail = stream.readString(5, false);
    this.sBtnText = stream.readString(6, false);
    this.iBtnAction = stream.read(this.iBtnAction, 7, false);
    this.lTimeOfLastModify = stream.read(this.lTimeOfLastModify, 8, false);
    this.iActiveId = stream.read(this.iActiveId, 9, false);
    this.iClientReserve = stream.read(this.iClientReserve, 10, false);
    // The cast drops the generic type, so the entries come back typed only by the sample map.
    this.vClientMap = ((Map)stream.read(cache_vClientMap, 11, false));
  }

  public final void setIActiveId(int iActiveId)
  {
    this.iActiveId = iActiveId;
  }

  public final void setIBtnAction(int iBtnAction)
  {
    this.iBtnAction = iBtnAction;
  }

  public final void setIClientReserve(int iClientReserve)
  {
    this.iClientReserve = iClientReserve;
  }

  public final void setIMsgID(int iMsgID)
  {
    this.iMsgID = iMsgID;
  }

  public final void setIMsgType(int iMsgType)
  {
    this.iMsgType = iMsgType;
  }

  public final void setIOnLineType(int iOnLineType)
  {
    this.iOnLineType = iOnLineType;
  }

  public final void setLTimeOfLastModify(long lTimeOfLastModify)
  {
    this.lTimeOfLastModify = lTimeOfLastModify;
  }

  public final void setSBtnText(String sBtnText)
  {
    this.sBtnText = sBtnText;
  }

  public final void setSDetail(String sDetail)
  {
    this.sDetail = sDetail;
  }

  public final void setSImage(String sImage)
  {
    this.sImage = sImage;
  }

  public final void setSTitle(String sTitle)
  {
    this.sTitle = sTitle;
  }

  /**
   * Stores the map reference. A null here makes writeTo omit tag 11.
   */
  public final void setVClientMap(Map<String, String> vClientMap)
  {
    this.vClientMap = vClientMap;
  }

  /**
   * Numbers are written unconditionally, including lTimeOfLastModify as a long at tag 8. Strings
   * and the map are skipped when null, and readFrom then treats them as missing optional tags.
   */
  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.iMsgID, 0);
    stream.write(this.iMsgType, 1);
    stream.write(this.iOnLineType, 2);
    if (this.sImage != null)
      stream.write(this.sImage, 3);
    if (this.sTitle != null)
      stream.write(this.sTitle, 4);
    if (this.sDetail != null)
      stream.write(this.sDetail, 5);
    if (this.sBtnText != null)
      stream.write(this.sBtnText, 6);
    stream.write(this.iBtnAction, 7);
    stream.write(this.lTimeOfLastModify, 8);
    stream.write(this.iActiveId, 9);
    stream.write(this.iClientReserve, 10);
    if (this.vClientMap != null)
      stream.write(this.vClientMap, 11);
  }

  /**
   * These public fields are also reachable through the getters and setters, which read and assign
   * them directly without copying.
   */
  public int iActiveId;
  public int iBtnAction;
  public int iClientReserve;
  public int iMsgID;
  public int iMsgType;
  public int iOnLineType;
  public long lTimeOfLastModify;
  public String sBtnText;
  public String sDetail;
  public String sImage;
  public String sTitle;
  public Map<String, String> vClientMap;
  /**
   * Decoding sample for tag 11. The single empty-string entry added below tells the stream that
   * the keys and values are strings.
   */
  static Map<String, String> cache_vClientMap = new HashMap();

  static {
    cache_vClientMap.put("", "");
  }
}
