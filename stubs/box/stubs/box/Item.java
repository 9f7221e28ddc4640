package stubs.box;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * The app's ConnTaskItemBase frame (common/protocol): int sequence, int version 1, int dataType,
 * then, when there is a payload, int length and the payload. Payload fields are big-endian ints and
 * longs; strings are an int length and UTF-8.
 */
class Item {
	static final Charset UTF8 = Charset.forName("UTF-8");
	private static int sSequence;

	final int mSequence;
	final int mType;
	final ByteBuffer mPayload;

	Item(byte[] frame, int len) {
		ByteBuffer bb = ByteBuffer.wrap(frame, 0, len);
		mSequence = bb.getInt();
		bb.getInt();
		mType = bb.getInt();
		byte[] p = new byte[bb.remaining() >= 4 ? bb.getInt() : 0];
		bb.get(p);
		mPayload = ByteBuffer.wrap(p);
	}

	int i() {
		return mPayload.getInt();
	}

	long l() {
		return mPayload.getLong();
	}

	String s() {
		byte[] b = new byte[mPayload.getInt()];
		mPayload.get(b);
		return new String(b, UTF8);
	}

	/**
	 * A frame of type with the fields in order: Integer, Long, String (length + UTF-8) or byte[]
	 * (as is). No fields gives a frame without payload.
	 */
	static synchronized byte[] build(int type, Object... fields) {
		try {
			ByteArrayOutputStream p = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(p);
			for (Object f : fields) {
				if (f instanceof Integer) {
					d.writeInt((Integer) f);
				} else if (f instanceof Long) {
					d.writeLong((Long) f);
				} else if (f instanceof String) {
					byte[] b = ((String) f).getBytes(UTF8);
					d.writeInt(b.length);
					d.write(b);
				} else {
					d.write((byte[]) f);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d = new DataOutputStream(out);
			d.writeInt(++sSequence);
			d.writeInt(1);
			d.writeInt(type);
			if (fields.length > 0) {
				d.writeInt(p.size());
				p.writeTo(d);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
