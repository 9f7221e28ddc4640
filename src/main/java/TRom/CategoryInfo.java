/*
 * Describes one category: a name, a numeric id, an app count, a list of columns, a display order,
 * iQuaGroup, two icon URL strings and an attribute int. It serializes these to and from the JCE
 * tagged binary form under tags 0 to 8, in field order. writeTo skips the string and list fields
 * when they are null and always writes the ints. readFrom takes the strings through readString and
 * decodes the column list through the shared cache_vColumn template. Instances appear as list
 * elements in CategoryInfoRsp, which decodes them through its own prototype.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CategoryInfo extends JceStruct implements Cloneable {

	/**
	 * Decoding template for tag 3: a list holding one ColumnInfo, built once and shared by all
	 * instances.
	 */
	static ArrayList<ColumnInfo> cache_vColumn;
	static {
		cache_vColumn = new ArrayList<>();
		cache_vColumn.add(new ColumnInfo());
	}

	/** 分类名 **/
	public String sCatName = "";
	/** 分类ID **/
	public int iCatId = 0;
	/** 分类里App总数 **/
	public int iAppNum = 0;
	/** 该分类下栏目 **/
	public ArrayList<ColumnInfo> vColumn = null;
	/** 展示顺序 **/
	public int iDisplayOrder = 0;
	/**
	 * Written and read under tag 5; it defaults to zero.
	 */
	public int iQuaGroup = 0;
	/**
	 * Tag 6; it starts as an empty string rather than null, so a fresh instance still writes it.
	 */
	public String iconUrl = "";
	/**
	 * Tag 7; like iconUrl, it starts empty rather than null.
	 */
	public String iconUrlBack = "";
	/** 分类属性*/
	public int iCategoryAttr = 0;

	public final String className() {
		return "TRom.CategoryInfo";
	}

	public final String fullClassName() {
		return "TRom.CategoryInfo";
	}

	public CategoryInfo() {
	}

	/**
	 * Assigns all nine fields as given; passing null for a string or for the list means writeTo
	 * later skips that tag.
	 */
	public CategoryInfo(String sCatName, int iCatId, int iAppNum,
			ArrayList<ColumnInfo> vColumn, int iDisplayOrder,
			int iQuaGroup, String iconUrl, String iconUrlBack,
			int iCategoryAttr) {
		this.sCatName = sCatName;
		this.iCatId = iCatId;
		this.iAppNum = iAppNum;
		this.vColumn = vColumn;
		this.iDisplayOrder = iDisplayOrder;
		this.iQuaGroup = iQuaGroup;
		this.iconUrl = iconUrl;
		this.iconUrlBack = iconUrlBack;
		this.iCategoryAttr = iCategoryAttr;
	}

	public final String getSCatName() {
		return sCatName;
	}

	public final void setSCatName(String sCatName) {
		this.sCatName = sCatName;
	}

	public final int getICatId() {
		return iCatId;
	}

	public final void setICatId(int iCatId) {
		this.iCatId = iCatId;
	}

	public final int getIAppNum() {
		return iAppNum;
	}

	public final void setIAppNum(int iAppNum) {
		this.iAppNum = iAppNum;
	}

	public final ArrayList<ColumnInfo> getVColumn() {
		return vColumn;
	}

	public final void setVColumn(ArrayList<ColumnInfo> vColumn) {
		this.vColumn = vColumn;
	}

	public final int getIDisplayOrder() {
		return iDisplayOrder;
	}

	public final void setIDisplayOrder(int iDisplayOrder) {
		this.iDisplayOrder = iDisplayOrder;
	}

	public final int getIQuaGroup() {
		return iQuaGroup;
	}

	public final void setIQuaGroup(int iQuaGroup) {
		this.iQuaGroup = iQuaGroup;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconUrlBack() {
		return iconUrlBack;
	}

	public final void setIconUrlBack(String iconUrlBack) {
		this.iconUrlBack = iconUrlBack;
	}

	public final int getICategoryAttr() {
		return iCategoryAttr;
	}

	public final void setICategoryAttr(int iCategoryAttr) {
		this.iCategoryAttr = iCategoryAttr;
	}

	/**
	 * Null gives false; otherwise all nine fields are compared in declaration order with
	 * JceUtil.equals, stopping at the first difference.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CategoryInfo categoryinfo = (CategoryInfo) obj;
			return JceUtil.equals(sCatName, categoryinfo.sCatName)
					&& JceUtil.equals(iCatId, categoryinfo.iCatId)
					&& JceUtil.equals(iAppNum, categoryinfo.iAppNum)
					&& JceUtil.equals(vColumn, categoryinfo.vColumn)
					&& JceUtil.equals(iDisplayOrder,
							categoryinfo.iDisplayOrder)
					&& JceUtil.equals(iQuaGroup, categoryinfo.iQuaGroup)
					&& JceUtil.equals(iconUrl, categoryinfo.iconUrl)
					&& JceUtil.equals(iconUrlBack, categoryinfo.iconUrlBack)
					&& JceUtil.equals(iCategoryAttr,
							categoryinfo.iCategoryAttr);
		} else {
			return false;
		}
	}

	public final int hashCode() {
		int i = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	public final Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			assert false;
		}
		return obj;
	}

	/**
	 * Tag numbers follow field order from 0 to 8 and must match readFrom. A null sCatName,
	 * vColumn, iconUrl or iconUrlBack is omitted, whereas an empty string is still written.
	 */
	public final void writeTo(JceOutputStream jceoutputstream) {
		if (sCatName != null) {
			jceoutputstream.write(sCatName, 0);
		}
		jceoutputstream.write(iCatId, 1);
		jceoutputstream.write(iAppNum, 2);
		if (vColumn != null) {
			jceoutputstream.write(vColumn, 3);
		}
		jceoutputstream.write(iDisplayOrder, 4);
		jceoutputstream.write(iQuaGroup, 5);
		if (iconUrl != null) {
			jceoutputstream.write(iconUrl, 6);
		}
		if (iconUrlBack != null) {
			jceoutputstream.write(iconUrlBack, 7);
		}
		jceoutputstream.write(iCategoryAttr, 8);
	}

	/**
	 * Each tag is read as optional, and the ints fall back to their current value when their tag
	 * is absent.
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		sCatName = jceinputstream.readString(0, false);
		iCatId = jceinputstream.read(iCatId, 1, false);
		iAppNum = jceinputstream.read(iAppNum, 2, false);
		// The cast drops the element type; the list's contents follow the ColumnInfo template in
		// cache_vColumn.
		vColumn = (ArrayList) jceinputstream.read(cache_vColumn, 3,
				false);
		iDisplayOrder = jceinputstream.read(iDisplayOrder, 4, false);
		iQuaGroup = jceinputstream.read(iQuaGroup, 5, false);
		iconUrl = jceinputstream.readString(6, false);
		iconUrlBack = jceinputstream.readString(7, false);
		iCategoryAttr = jceinputstream.read(iCategoryAttr, 8, false);
	}

	/**
	 * Emits each of the nine fields with its name label at level i.
	 */
	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(sCatName, "sCatName");
		jcedisplayer.display(iCatId, "iCatId");
		jcedisplayer.display(iAppNum, "iAppNum");
		jcedisplayer.display(vColumn, "vColumn");
		jcedisplayer.display(iDisplayOrder, "iDisplayOrder");
		jcedisplayer.display(iQuaGroup, "iQuaGroup");
		jcedisplayer.display(iconUrl, "iconUrl");
		jcedisplayer.display(iconUrlBack, "iconUrlBack");
		jcedisplayer.display(iCategoryAttr, "iCategoryAttr");
	}

	/**
	 * Writes values only, in field order; only iCategoryAttr gets false as its flag.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(sCatName, true);
		jcedisplayer.displaySimple(iCatId, true);
		jcedisplayer.displaySimple(iAppNum, true);
		jcedisplayer.displaySimple(vColumn, true);
		jcedisplayer.displaySimple(iDisplayOrder, true);
		jcedisplayer.displaySimple(iQuaGroup, true);
		jcedisplayer.displaySimple(iconUrl, true);
		jcedisplayer.displaySimple(iconUrlBack, true);
		jcedisplayer.displaySimple(iCategoryAttr, false);
	}
}
