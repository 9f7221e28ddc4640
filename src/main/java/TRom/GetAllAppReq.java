/*
 * Tagged JCE record holding a UserInfo, a list of AppBaseInfo and two ints, iStart and iLimit.
 * writeTo puts the fields on the wire under tags 0 to 3 in declaration order, and readFrom decodes
 * the same tags back into the fields. The static cache_ fields are built once at class load and
 * are used only as type templates handed to the stream during readFrom. display and displaySimple
 * render the same four fields in the same order for text output.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAllAppReq extends JceStruct implements Cloneable {
	/**
	 * Prototype passed to stream.read for tag 0 so the decoder knows to build a UserInfo; the
	 * decoded object, not this one, ends up in stUserInfo.
	 */
	static UserInfo cache_stUserInfo;
	/**
	 * Holds one empty AppBaseInfo so the stream can see the element type when decoding the list at
	 * tag 1.
	 */
	static ArrayList<AppBaseInfo> cache_vUserApp;
	public UserInfo stUserInfo = null;
	public ArrayList<AppBaseInfo> vUserApp = null;
	public int iStart = 0;
	public int iLimit = 0;

	public GetAllAppReq() {
	}

	public GetAllAppReq(UserInfo stUserInfo, ArrayList<AppBaseInfo> vUserApp, int iStart, int iLimit) {
		this.stUserInfo = stUserInfo;
		this.vUserApp = vUserApp;
		this.iStart = iStart;
		this.iLimit = iLimit;
	}

	public final String className() {
		return "TRom.GetAllAppReq";
	}

	public final String fullClassName() {
		return "TRom.GetAllAppReq";
	}

	public final UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public final ArrayList<AppBaseInfo> getVUserApp() {
		return this.vUserApp;
	}

	public final void setVUserApp(ArrayList<AppBaseInfo> vUserApp) {
		this.vUserApp = vUserApp;
	}

	public final int getIStart() {
		return this.iStart;
	}

	public final void setIStart(int iStart) {
		this.iStart = iStart;
	}

	public final int getILimit() {
		return this.iLimit;
	}

	public final void setILimit(int iLimit) {
		this.iLimit = iLimit;
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetAllAppReq other = (GetAllAppReq) obj;
			return JceUtil.equals(this.stUserInfo, other.stUserInfo)
					&& JceUtil.equals(this.vUserApp, other.vUserApp)
					&& JceUtil.equals(this.iStart, other.iStart)
					&& JceUtil.equals(this.iLimit, other.iLimit);
		}
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the same UserInfo and list instances
	 * with the original, and a list change made through one is visible through the other.
	 */
	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			assert false;

			return copy;
		}
	}

	/**
	 * A null object field is skipped, so its tag is simply absent, while both ints are always
	 * written; for example, with both objects null, iStart 0 and iLimit 20, only tags 2 and 3 are
	 * emitted.
	 */
	public final void writeTo(JceOutputStream stream) {
		if (this.stUserInfo != null) {
			stream.write(this.stUserInfo, 0);
		}

		if (this.vUserApp != null) {
			stream.write(this.vUserApp, 1);
		}

		stream.write(this.iStart, 2);
		stream.write(this.iLimit, 3);
	}

	/**
	 * Every tag is read as optional, so a missing one does not fail; for the ints the current
	 * value is passed in as the default. Tag numbers must stay in step with writeTo.
	 */
	public final void readFrom(JceInputStream stream) {
		this.stUserInfo = (UserInfo) stream.read(cache_stUserInfo, 0, false);
		this.vUserApp = (ArrayList) stream.read(cache_vUserApp, 1, false);
		this.iStart = stream.read(this.iStart, 2, false);
		this.iLimit = stream.read(this.iLimit, 3, false);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.stUserInfo, "stUserInfo");
		displayer.display(this.vUserApp, "vUserApp");
		displayer.display(this.iStart, "iStart");
		displayer.display(this.iLimit, "iLimit");
	}

	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.stUserInfo, true);
		displayer.displaySimple(this.vUserApp, true);
		displayer.displaySimple(this.iStart, true);
		// The flag is true for every field but the last, so no separator follows the final value.
		displayer.displaySimple(this.iLimit, false);
	}

	static {
		// Runs once at class load, before any readFrom can use these templates.
		cache_stUserInfo = new UserInfo();
		cache_vUserApp = new ArrayList();
		AppBaseInfo info = new AppBaseInfo();
		cache_vUserApp.add(info);
	}
}
