/*
 * Sends one session id string under tag 0 of the JCE stream: writeTo emits it when non-null,
 * readFrom reads it back, and display and displaySimple append it to a StringBuilder.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * getSessionInfo request (获取会话信息请求): sSessionId is tag 0, optional on read.
 */
public final class SessionInfoReq extends JceStruct implements Cloneable
{
	public String sSessionId;

	/**
	 * The "" default is still written under tag 0; set the field to null to leave the tag out.
	 */
	public SessionInfoReq() {
		this.sSessionId = "";
	}

	public final String className() {
		return "TRom.SessionInfoReq";
	}

	public final String fullClassName() {
		return "TRom.SessionInfoReq";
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
		// Compares only sSessionId, through JceUtil.equals; null gives false.
		if (o != null) {
			final SessionInfoReq sessionInfoReq = (SessionInfoReq)o;
			if (JceUtil.equals(this.sSessionId, sessionInfoReq.sSessionId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Throws, catches and prints an exception on every call, then returns 0.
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
		// The null check is the only thing that decides whether tag 0 is present in the output.
		if (this.sSessionId != null) {
			jceOutputStream.write(this.sSessionId, 0);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// The false flag reads tag 0 as not required, matching a writeTo that may have skipped it.
		this.sSessionId = jceInputStream.readString(0, false);
	}
}
