/*
 * Tagged JCE record with a single string field, sn, carried under tag 0. writeTo and readFrom move
 * that one field to and from the stream, and display and displaySimple print it. Tag 0 is the
 * whole wire contract, so writer and reader must agree on it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCdkeyHistoryReq extends JceStruct implements Cloneable {
	public String sn = "";

	public GetCdkeyHistoryReq() {
	}

	public GetCdkeyHistoryReq(String sn) {
		this.sn = sn;
	}

	public final String className() {
		return "TRom.GetCdkeyHistoryReq";
	}

	public final String fullClassName() {
		return "TRom.GetCdkeyHistoryReq";
	}

	public final String getSn() {
		return this.sn;
	}

	public final void setSn(String sn) {
		this.sn = sn;
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetCdkeyHistoryReq other = (GetCdkeyHistoryReq) obj;
			return JceUtil.equals(this.sn, other.sn);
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
	 * A null sn writes nothing, so the encoded struct is empty and the reader sees tag 0 as
	 * absent.
	 */
	public final void writeTo(JceOutputStream stream) {
		if (this.sn != null) {
			stream.write(this.sn, 0);
		}

	}

	/**
	 * The tag is optional (false), so decoding an empty struct does not fail.
	 */
	public final void readFrom(JceInputStream stream) {
		this.sn = stream.readString(0, false);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.sn, "sn");
	}

	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.sn, false);
	}
}
