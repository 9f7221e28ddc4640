/*
 * Tagged JCE record holding a list of ActivityStructNew at tag 0 and an int ret at tag 1. writeTo
 * and readFrom use those tags in that order. A static one-element list, built at class load,
 * serves as the type template when readFrom decodes the list. display and displaySimple print both
 * fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCdkeyHistoryRsp extends JceStruct implements Cloneable {
	/**
	 * Template only: its single empty ActivityStructNew tells the stream what element type to
	 * build for tag 1.
	 */
	static ArrayList<ActivityStructNew> cache_cdkeyVec;
	public ArrayList<ActivityStructNew> cdkeyVec = null;
	public int ret = 0;

	public GetCdkeyHistoryRsp() {
	}

	public GetCdkeyHistoryRsp(ArrayList<ActivityStructNew> cdkeyVec, int ret) {
		this.cdkeyVec = cdkeyVec;
		this.ret = ret;
	}

	public final String className() {
		return "TRom.GetCdkeyHistoryRsp";
	}

	public final String fullClassName() {
		return "TRom.GetCdkeyHistoryRsp";
	}

	public final ArrayList<ActivityStructNew> getCdkeyVec() {
		return this.cdkeyVec;
	}

	public final void setCdkeyVec(ArrayList<ActivityStructNew> cdkeyVec) {
		this.cdkeyVec = cdkeyVec;
	}

	public final int getRet() {
		return this.ret;
	}

	public final void setRet(int ret) {
		this.ret = ret;
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetCdkeyHistoryRsp other = (GetCdkeyHistoryRsp) obj;
			return JceUtil.equals(this.cdkeyVec, other.cdkeyVec) && JceUtil.equals(this.ret, other.ret);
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
	 * The list goes on the wire only when non-null, but ret is always written, so a response with
	 * no list still carries tag 1.
	 */
	public final void writeTo(JceOutputStream stream) {
		if (this.cdkeyVec != null) {
			stream.write(this.cdkeyVec, 0);
		}

		stream.write(this.ret, 1);
	}

	/**
	 * Both tags are optional; ret passes its current value as the default, so a fresh object stays
	 * at 0 if tag 1 is absent.
	 */
	public final void readFrom(JceInputStream stream) {
		this.cdkeyVec = (ArrayList) stream.read(cache_cdkeyVec, 0, false);
		this.ret = stream.read(this.ret, 1, false);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.cdkeyVec, "cdkeyVec");
		displayer.display(this.ret, "ret");
	}

	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.cdkeyVec, true);
		// false on the last field only, so no trailing separator.
		displayer.displaySimple(this.ret, false);
	}

	static {
		// Runs once when the class loads, so the template exists before the first decode.
		cache_cdkeyVec = new ArrayList();
		ActivityStructNew activity = new ActivityStructNew();
		cache_cdkeyVec.add(activity);
	}
}
