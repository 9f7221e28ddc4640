/*
 * Tagged JCE record holding a result code iRet, a count iTotal and a list of AppFullInfo. writeTo
 * emits tags 0, 1 and 2 in field order, and readFrom decodes them back. A static one-element list
 * built at class load is the type template for the list tag. display and displaySimple print the
 * three fields in that same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAllAppRsp extends JceStruct implements Cloneable {
	/**
	 * Holds one empty AppFullInfo so the decoder can tell the list's element type when reading tag
	 * 2.
	 */
	static ArrayList<AppFullInfo> cache_vAppInfo;
	public int iRet = 0;
	public int iTotal = 0;
	public ArrayList<AppFullInfo> vAppInfo = null;

	public GetAllAppRsp() {
	}

	public GetAllAppRsp(int iRet, int iTotal, ArrayList<AppFullInfo> vAppInfo) {
		this.iRet = iRet;
		this.iTotal = iTotal;
		this.vAppInfo = vAppInfo;
	}

	public final String className() {
		return "TRom.GetAllAppRsp";
	}

	public final String fullClassName() {
		return "TRom.GetAllAppRsp";
	}

	public final int getIRet() {
		return this.iRet;
	}

	public final void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public final int getITotal() {
		return this.iTotal;
	}

	public final void setITotal(int iTotal) {
		this.iTotal = iTotal;
	}

	public final ArrayList<AppFullInfo> getVAppInfo() {
		return this.vAppInfo;
	}

	public final void setVAppInfo(ArrayList<AppFullInfo> vAppInfo) {
		this.vAppInfo = vAppInfo;
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetAllAppRsp other = (GetAllAppRsp) obj;
			return JceUtil.equals(this.iRet, other.iRet) && JceUtil.equals(this.iTotal, other.iTotal) && JceUtil
					.equals(this.vAppInfo, other.vAppInfo);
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
	 * The copy is shallow, so it shares the vAppInfo list with the original.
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
	 * Both ints are always written; the list is written only when non-null, so a response with a
	 * null list carries tags 0 and 1 alone.
	 */
	public final void writeTo(JceOutputStream stream) {
		stream.write(this.iRet, 0);
		stream.write(this.iTotal, 1);
		if (this.vAppInfo != null) {
			stream.write(this.vAppInfo, 2);
		}

	}

	/**
	 * All three tags are optional; iRet and iTotal pass their current values as defaults, so a
	 * fresh object keeps 0 when the tag is missing.
	 */
	public final void readFrom(JceInputStream stream) {
		this.iRet = stream.read(this.iRet, 0, false);
		this.iTotal = stream.read(this.iTotal, 1, false);
		this.vAppInfo = (ArrayList) stream.read(cache_vAppInfo, 2, false);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.iRet, "iRet");
		displayer.display(this.iTotal, "iTotal");
		displayer.display(this.vAppInfo, "vAppInfo");
	}

	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.iRet, true);
		displayer.displaySimple(this.iTotal, true);
		// Only the last field passes false, so no separator follows it.
		displayer.displaySimple(this.vAppInfo, false);
	}

	static {
		// Built once at class load, before any readFrom runs.
		cache_vAppInfo = new ArrayList();
		AppFullInfo info = new AppFullInfo();
		cache_vAppInfo.add(info);
	}
}
