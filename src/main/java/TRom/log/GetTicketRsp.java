/*
 * Carries one string under tag 0 of the JCE stream: writeTo emits it when non-null, readFrom
 * overwrites it from the stream, and display appends it to a StringBuilder.
 */
package TRom.log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * getTicket response: sTicket is tag 0, optional on read.
 */
public final class GetTicketRsp extends JceStruct implements Cloneable
{
	public String sTicket;

	/**
	 * The "" default still produces a tag-0 entry; only null leaves the tag out.
	 */
	public GetTicketRsp() {
		this.sTicket = "";
	}

	public final String className() {
		return "TRom.log.GetTicketRsp";
	}

	public final String fullClassName() {
		return "TRom.log.GetTicketRsp";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.display(this.sTicket, "sTicket");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.displaySimple(this.sTicket, false);
	}

	@Override
	public final boolean equals(final Object o) {
		// Compares only sTicket, through JceUtil.equals; null gives false.
		if (o != null) {
			final GetTicketRsp getTicketRsp = (GetTicketRsp)o;
			if (JceUtil.equals(this.sTicket, getTicketRsp.sTicket)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Each call throws, catches and prints an exception, then returns 0.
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
		// A null sTicket writes nothing, so the stream ends up empty.
		if (this.sTicket != null) {
			jceOutputStream.write(this.sTicket, 0);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// Tag 0 is read as not required, which matches a writeTo that may have skipped it.
		this.sTicket = jceInputStream.readString(0, false);
	}
}
