/*
 * Carries one optional byte array through the JCE tagged stream: writeTo emits it under tag 0 when
 * it is set, readFrom reads tag 0 back, and display renders it into a StringBuilder.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * getPublicKey response (获取公钥应答): vPublicKey (the key's bytes) is tag 0, optional on read.
 */
public final class SecPublicKeyRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared by all instances and built on the first readFrom; it is passed only so that the
	 * byte-array read overload is chosen.
	 */
	static byte[] cache_vPublicKey;
	public byte[] vPublicKey;

	/**
	 * Starts null, so a fresh instance writes nothing and serialises to an empty body.
	 */
	public SecPublicKeyRsp() {
		this.vPublicKey = null;
	}

	public final String className() {
		return "TRom.SecPublicKeyRsp";
	}

	public final String fullClassName() {
		return "TRom.SecPublicKeyRsp";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.display(this.vPublicKey, "vPublicKey");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.displaySimple(this.vPublicKey, false);
	}

	@Override
	public final boolean equals(final Object o) {
		// Equality rests only on vPublicKey, compared through JceUtil.equals; null gives false.
		if (o != null) {
			final SecPublicKeyRsp secPublicKeyRsp = (SecPublicKeyRsp)o;
			if (JceUtil.equals(this.vPublicKey, secPublicKeyRsp.vPublicKey)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Every call prints the stack trace of a freshly thrown exception and returns 0.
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
		// Skipping null keeps writeTo in line with the tag-0 read in readFrom, which is not
		// required.
		if (this.vPublicKey != null) {
			jceOutputStream.write(this.vPublicKey, 0);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// Unsynchronised creation is harmless here, because each racing thread stores an
		// equivalent one-byte array.
		if (SecPublicKeyRsp.cache_vPublicKey == null) {
			(SecPublicKeyRsp.cache_vPublicKey = new byte[1])[0] = 0;
		}
		this.vPublicKey = jceInputStream.read(SecPublicKeyRsp.cache_vPublicKey, 0, false);
	}
}
