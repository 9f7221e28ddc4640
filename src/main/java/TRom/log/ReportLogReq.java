/*
 * Serializes one log upload request as a JCE struct: writeTo puts sTicket under tag 0 and
 * sLogContent under tag 1, and readFrom reads both tags back as optional, so these tag numbers
 * must match the reader on the other side.
 */
package TRom.log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * reportLog request: sTicket (from getTicket) is tag 0 and sLogContent tag 1, both optional on
 * read.
 */
public final class ReportLogReq extends JceStruct implements Cloneable
{
	public String sTicket;
	public String sLogContent;

	/**
	 * Both fields start as empty strings, so a freshly built request writes both tags.
	 */
	public ReportLogReq() {
		this.sTicket = "";
		this.sLogContent = "";
	}

	public final String className() {
		return "TRom.log.ReportLogReq";
	}

	public final String fullClassName() {
		return "TRom.log.ReportLogReq";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.display(this.sTicket, "sTicket");
		jceDisplayer.display(this.sLogContent, "sLogContent");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.displaySimple(this.sTicket, true);
		jceDisplayer.displaySimple(this.sLogContent, false);
	}

	@Override
	public final boolean equals(final Object o) {
		if (o != null) {
			final ReportLogReq reportLogReq = (ReportLogReq)o;
			// Fields are compared with JceUtil.equals, so two requests with the same ticket text
			// and the same log text count as equal.
			if (JceUtil.equals(this.sTicket, reportLogReq.sTicket) && JceUtil.equals(this.sLogContent, reportLogReq.sLogContent)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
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
			// Object.clone makes a field-by-field copy, so the copy shares the same String objects
			// as the original.
			clone = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return clone;
	}

	@Override
	public final void writeTo(final JceOutputStream jceOutputStream) {
		// A null field is not written at all, so the reader finds that tag absent.
		if (this.sTicket != null) {
			jceOutputStream.write(this.sTicket, 0);
		}
		if (this.sLogContent != null) {
			jceOutputStream.write(this.sLogContent, 1);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// Reads follow the tag numbers that writeTo uses.
		this.sTicket = jceInputStream.readString(0, false);
		this.sLogContent = jceInputStream.readString(1, false);
	}
}
