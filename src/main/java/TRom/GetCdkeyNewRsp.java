/*
 * Tagged JCE record holding one ActivityStructNew at tag 0 and an int ret at tag 1. writeTo emits
 * the struct only when non-null and always emits ret, and readFrom reads both as optional. A
 * static ActivityStructNew, created when the class loads, is the type template handed to the
 * stream for tag 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCdkeyNewRsp extends JceStruct implements Cloneable {
	/**
	 * A single struct, not a list, used only as the prototype readFrom passes for tag 0.
	 */
	static ActivityStructNew cache_cdkeyVec = new ActivityStructNew();
	public ActivityStructNew cdkeyVec = null;
	public int ret = 0;

	public GetCdkeyNewRsp() {
	}

	public GetCdkeyNewRsp(ActivityStructNew cdkeyVec, int ret) {
		this.cdkeyVec = cdkeyVec;
		this.ret = ret;
	}

	public final String className() {
		return "TRom.GetCdkeyNewRsp";
	}

	public final String fullClassName() {
		return "TRom.GetCdkeyNewRsp";
	}

	public final ActivityStructNew getCdkeyVec() {
		return this.cdkeyVec;
	}

	public final void setCdkeyVec(ActivityStructNew cdkeyVec) {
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
			GetCdkeyNewRsp other = (GetCdkeyNewRsp) obj;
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
	 * With cdkeyVec null, only tag 1 is written, so the reader sees tag 0 as absent.
	 */
	public final void writeTo(JceOutputStream stream) {
		if (this.cdkeyVec != null) {
			stream.write(this.cdkeyVec, 0);
		}

		stream.write(this.ret, 1);
	}

	/**
	 * The cast matches the template type passed in; ret uses its current value as the default if
	 * tag 1 is missing.
	 */
	public final void readFrom(JceInputStream stream) {
		this.cdkeyVec = (ActivityStructNew) stream.read(cache_cdkeyVec, 0, false);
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
		// false marks ret as the last field, so no separator follows it.
		displayer.displaySimple(this.ret, false);
	}

}
