/*
 * Empty JCE request struct: it writes and reads no bytes and displays nothing, so any two
 * instances serialise the same and compare equal.
 */
package TRom.log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * getTicket request. The tree shows no fields, so it is sent empty.
 */
public final class GetTicketReq extends JceStruct implements Cloneable
{
	public final String className() {
		return "TRom.log.GetTicketReq";
	}

	public final String fullClassName() {
		return "TRom.log.GetTicketReq";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
	}

	@Override
	public final boolean equals(final Object o) {
		// True for any GetTicketReq, because no field can differ; false for null.
		return o instanceof GetTicketReq;
	}

	@Override
	public final int hashCode() {
		// Prints the stack trace of an exception thrown and caught in place, then returns 0.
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
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
	}
}
