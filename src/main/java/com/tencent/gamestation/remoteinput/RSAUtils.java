package com.tencent.gamestation.remoteinput;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the remote input channel: the box sends its public key X.509-encoded (10113),
 * and the phone encrypts the typed text with it.
 */
public class RSAUtils {

	private static final String RSA = "RSA";

	/**
	 * Named in full: a bare "RSA" means no padding on some Android providers.
	 */
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static KeyPair generateRSAKeyPair() {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
			kpg.initialize(1024);
			return kpg.generateKeyPair();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The key from its X.509 (SubjectPublicKeyInfo, DER) bytes. Throws on null or malformed bytes.
	 */
	public static PublicKey getPublicKey(byte[] keyBytes) throws Exception {
		return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	/**
	 * PKCS#1 v1.5, in blocks of (key bytes - 11) of input; the output is the blocks' ciphertexts
	 * one after the other, each exactly key bytes long (128 for a 1024-bit key).
	 */
	public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int block = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += block) {
			out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
		}
		return out.toByteArray();
	}
}
