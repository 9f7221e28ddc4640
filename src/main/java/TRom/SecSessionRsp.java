/*
 * Carries one string through the JCE tagged stream under tag 0: writeTo emits it when non-null,
 * readFrom replaces it from the stream, and display appends it to a StringBuilder.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * beginSession response (启动会话应答): sSessionId is tag 0, optional on read.
 */
public final class SecSessionRsp extends JceStruct implements Cloneable
{
	public String sSessionId;

	/**
	 * Defaults to "", which writeTo still emits under tag 0; only an explicit null drops the tag.
	 */
	public SecSessionRsp() {
		this.sSessionId = "";
	}

	public final String className() {
		return "TRom.SecSessionRsp";
	}

	public final String fullClassName() {
		return "TRom.SecSessionRsp";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.display(this.sSessionId, "sSessionId");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.displaySimple(this.sSessionId, false);
	}

	@Override
	public final boolean equals(final Object o) {
		// Equal when sSessionId matches through JceUtil.equals; a null argument gives false.
		if (o != null) {
			final SecSessionRsp secSessionRsp = (SecSessionRsp)o;
			if (JceUtil.equals(this.sSessionId, secSessionRsp.sSessionId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Each call throws and catches an exception, prints its trace and returns 0.
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object clone = null;
		try {
			clone = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return clone;
	}

	@Override
	public final void writeTo(final JceOutputStream jceOutputStream) {
		// A null sSessionId leaves the stream empty rather than writing an empty string.
		if (this.sSessionId != null) {
			jceOutputStream.write(this.sSessionId, 0);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// Overwrites sSessionId with whatever tag 0 yields, since the false flag does not require
		// the tag.
		this.sSessionId = jceInputStream.readString(0, false);
	}
}
