/*
 * Encrypts and decrypts byte arrays with a DES-family cipher in ECB mode; getInstance fixes
 * algorithm and padding into one transformation string, and each call builds a fresh Cipher with
 * the key stretched to 24 bytes.
 */
package com.gardebex.module.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES family ciphers in ECB mode.
 */
public class DESUtil {

	public static enum TYPE {
		DESEDE("DESede");

		private String algorithm;

		TYPE(String algorithm) {
			this.algorithm = algorithm;
		}
	}

	public static enum PADDING {
		NOPADDING("NoPadding");

		private String padding;

		PADDING(String padding) {
			this.padding = padding;
		}
	}

	private TYPE type;
	private String transformation;

	private DESUtil(TYPE type, PADDING padding) {
		this.type = type;
		// For DESEDE with NOPADDING this gives "DESede/ECB/NoPadding".
		this.transformation = type.algorithm + "/ECB/" + padding.padding;
	}

	public static DESUtil getInstance(TYPE type, PADDING padding) {
		return new DESUtil(type, padding);
	}

	public byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	/**
	 * A 16-byte double-length key K1K2 is used as K1K2K1, an 8-byte key as K1K1K1.
	 */
	private byte[] doFinal(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
		byte[] fullKey = new byte[24];
		for (int i = 0; i < fullKey.length; i++) {
			// Key bytes repeat cyclically: with a 16-byte key, index 16 takes key[0].
			fullKey[i] = key[i % key.length];
		}
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, new SecretKeySpec(fullKey, type.algorithm));
		// With NoPadding the data length must be a multiple of 8 bytes, or the cipher throws.
		return cipher.doFinal(data);
	}
}
