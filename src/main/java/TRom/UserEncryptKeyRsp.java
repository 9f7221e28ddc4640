/*
 * Carries one optional byte array under tag 0 of the JCE stream: writeTo emits it when set,
 * readFrom reads it back, and display and displaySimple render it into a StringBuilder.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * getUserEncryptKey response (获取用户密钥应答): vEncryptKey (the key's bytes) is tag 0, optional on read.
 */
public final class UserEncryptKeyRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared by every instance and created on the first readFrom; it only makes the call pick the
	 * byte-array read overload.
	 */
	static byte[] cache_vEncryptKey;
	public byte[] vEncryptKey;

	/**
	 * Starts null, so a fresh instance writes no tag at all.
	 */
	public UserEncryptKeyRsp() {
		this.vEncryptKey = null;
	}

	public final String className() {
		return "TRom.UserEncryptKeyRsp";
	}

	public final String fullClassName() {
		return "TRom.UserEncryptKeyRsp";
	}

	@Override
	public final void display(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.display(this.vEncryptKey, "vEncryptKey");
	}

	@Override
	public final void displaySimple(final StringBuilder sb, final int n) {
		final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
		jceDisplayer.displaySimple(this.vEncryptKey, false);
	}

	@Override
	public final boolean equals(final Object o) {
		// Equal when vEncryptKey matches through JceUtil.equals; a null argument gives false.
		if (o != null) {
			final UserEncryptKeyRsp userEncryptKeyRsp = (UserEncryptKeyRsp)o;
			if (JceUtil.equals(this.vEncryptKey, userEncryptKeyRsp.vEncryptKey)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Each call throws and catches an exception, prints its stack trace and returns 0.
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
		// Writing only when the key is non-null keeps output and the tag-0 read in readFrom in
		// step.
		if (this.vEncryptKey != null) {
			jceOutputStream.write(this.vEncryptKey, 0);
		}
	}

	@Override
	public final void readFrom(final JceInputStream jceInputStream) {
		// The check-then-assign is not synchronised, but racing threads each store an equivalent
		// one-byte array, so later reads see the same type.
		if (UserEncryptKeyRsp.cache_vEncryptKey == null) {
			(UserEncryptKeyRsp.cache_vEncryptKey = new byte[1])[0] = 0;
		}
		this.vEncryptKey = jceInputStream.read(UserEncryptKeyRsp.cache_vEncryptKey, 0, false);
	}
}
