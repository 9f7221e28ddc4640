/*
 * Carries a request for a page of apps: user info, a list of the caller's app entries and four
 * integers. It converts the request to and from the JCE tagged binary form. writeTo emits each
 * field under its own tag from 0 to 5 and skips the two object fields when they are null. readFrom
 * reads the same tags back, so the two methods must change together. The static cache objects
 * serve only as type templates during decoding, and every instance shares them.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CategoryAppReq extends JceStruct implements
		Cloneable {

	/**
	 * Decoding template for tag 0; it is created once in the static block below and shared by all
	 * instances.
	 */
	static UserInfo cache_stUserInfo;
	/**
	 * Decoding template for tag 1; its single AppBaseInfo element tells the stream what element
	 * type the list holds.
	 */
	static ArrayList<AppBaseInfo> cache_vUserApp;

	static {
		cache_stUserInfo = new UserInfo();
		cache_vUserApp = new ArrayList<>();
		cache_vUserApp.add(new AppBaseInfo());
	}

	public UserInfo stUserInfo = null;

	public ArrayList<AppBaseInfo> vUserApp = null;

	public int iCatId = 0;

	public int iColId = 0;

	public int iStart = 0;

	public int iLimit = 0;

	public final String className() {
		return "TRom.CategoryAppReq";
	}

	public final String fullClassName() {
		return "TRom.CategoryAppReq";
	}

	public CategoryAppReq() {
	}

	/**
	 * Stores the given references directly; the list is not copied, so later changes the caller
	 * makes to it show through.
	 */
	public CategoryAppReq(UserInfo stUserInfo, ArrayList<AppBaseInfo> vUserApp,
			int iCatId, int iColId, int iStart, int iLimit) {
		this.stUserInfo = stUserInfo;
		this.vUserApp = vUserApp;
		this.iCatId = iCatId;
		this.iColId = iColId;
		this.iStart = iStart;
		this.iLimit = iLimit;
	}

	public final UserInfo getStUserInfo() {
		return stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public final ArrayList<AppBaseInfo> getVUserApp() {
		return vUserApp;
	}

	public final void setVUserApp(ArrayList<AppBaseInfo> vUserApp) {
		this.vUserApp = vUserApp;
	}

	public final int getICatId() {
		return iCatId;
	}

	public final void setICatId(int iCatId) {
		this.iCatId = iCatId;
	}

	public final int getIColId() {
		return iColId;
	}

	public final void setIColId(int iColId) {
		this.iColId = iColId;
	}

	public final int getIStart() {
		return iStart;
	}

	public final void setIStart(int iStart) {
		this.iStart = iStart;
	}

	public final int getILimit() {
		return iLimit;
	}

	public final void setILimit(int iLimit) {
		this.iLimit = iLimit;
	}

	/**
	 * Returns false for null; otherwise it compares the six fields in declaration order through
	 * JceUtil.equals and stops at the first mismatch.
	 */
	public final boolean equals(Object obj) {
		if (obj != null) {
			CategoryAppReq categoryappreq = (CategoryAppReq) obj;
			return JceUtil.equals(stUserInfo, categoryappreq.stUserInfo)
					&& JceUtil.equals(vUserApp, categoryappreq.vUserApp)
					&& JceUtil.equals(iCatId, categoryappreq.iCatId)
					&& JceUtil.equals(iColId, categoryappreq.iColId)
					&& JceUtil.equals(iStart, categoryappreq.iStart)
					&& JceUtil.equals(iLimit, categoryappreq.iLimit);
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
	 * Null object fields are left out of the stream, while the four ints are always written, even
	 * when they are zero.
	 */
	public final void writeTo(JceOutputStream jceoutputstream) {
		if (stUserInfo != null) {
			jceoutputstream.write(stUserInfo, 0);
		}
		if (vUserApp != null) {
			jceoutputstream.write(vUserApp, 1);
		}
		jceoutputstream.write(iCatId, 2);
		jceoutputstream.write(iColId, 3);
		jceoutputstream.write(iStart, 4);
		jceoutputstream.write(iLimit, 5);
	}

	/**
	 * Every read passes false, which marks each tag optional; for the ints the current value is
	 * passed as the default, so a missing tag leaves that field unchanged.
	 */
	public final void readFrom(JceInputStream jceinputstream) {
		stUserInfo = (UserInfo) jceinputstream.read(cache_stUserInfo, 0,
				false);
		vUserApp = (ArrayList) jceinputstream.read(cache_vUserApp, 1,
				false);
		iCatId = jceinputstream.read(iCatId, 2, false);
		iColId = jceinputstream.read(iColId, 3, false);
		iStart = jceinputstream.read(iStart, 4, false);
		iLimit = jceinputstream.read(iLimit, 5, false);
	}

	/**
	 * Writes each field with its name label, passing the given level i on to JceDisplayer.
	 */
	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(stUserInfo, "stUserInfo");
		jcedisplayer.display(vUserApp, "vUserApp");
		jcedisplayer.display(iCatId, "iCatId");
		jcedisplayer.display(iColId, "iColId");
		jcedisplayer.display(iStart, "iStart");
		jcedisplayer.display(iLimit, "iLimit");
	}

	/**
	 * Writes the same fields as values only; the flag is false only for iLimit, the last one.
	 */
	public final void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(stUserInfo, true);
		jcedisplayer.displaySimple(vUserApp, true);
		jcedisplayer.displaySimple(iCatId, true);
		jcedisplayer.displaySimple(iColId, true);
		jcedisplayer.displaySimple(iStart, true);
		jcedisplayer.displaySimple(iLimit, false);
	}
}
