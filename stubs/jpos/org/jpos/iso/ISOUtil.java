/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.iso;

/**
 * String, hex and byte helpers for the HSM client.
 */
public class ISOUtil {

	/**
	 * The first n characters; n beyond the length or below zero throws.
	 */
	public static String takeFirstN(String s, int n) throws ISOException {
		check(s, n);
		return s.substring(0, n);
	}

	/**
	 * The last n characters; n beyond the length or below zero throws.
	 */
	public static String takeLastN(String s, int n) throws ISOException {
		check(s, n);
		return s.substring(s.length() - n);
	}

	private static void check(String s, int n) throws ISOException {
		// jPOS zero-pads a too-short s on the left instead of throwing.
		if (n < 0 || n > s.length()) {
			throw new ISOException("can not take " + n + " characters of [" + s + "]");
		}
	}

	public static String padleft(String s, int len, char c) throws ISOException {
		return pad(s, len, c, true);
	}

	public static String padright(String s, int len, char c) throws ISOException {
		return pad(s, len, c, false);
	}

	private static String pad(String s, int len, char c, boolean left) throws ISOException {
		if (s.length() > len) {
			throw new ISOException("[" + s + "] is longer than " + len);
		}
		StringBuilder builder = new StringBuilder(s);
		while (builder.length() < len) {
			if (left) {
				builder.insert(0, c);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Drops the leading c characters.
	 */
	public static String unPadLeft(String s, char c) {
		int i = 0;
		while (i < s.length() && s.charAt(i) == c) {
			i++;
		}
		// jPOS keeps one c when s is all c; this gives empty.
		return s.substring(i);
	}

	/**
	 * Upper-case hex, two digits a byte.
	 */
	public static String hexString(byte[] b) {
		StringBuilder builder = new StringBuilder();
		for (byte item : b) {
			builder.append(Character.toUpperCase(Character.forDigit((item >> 4) & 0xF, 16)));
			builder.append(Character.toUpperCase(Character.forDigit(item & 0xF, 16)));
		}
		return builder.toString();
	}

	public static byte[] hex2byte(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	/**
	 * The first length bytes.
	 */
	public static byte[] trim(byte[] array, int length) {
		byte[] b = new byte[length];
		System.arraycopy(array, 0, b, 0, length);
		return b;
	}

	public static byte[] concat(byte[] array1, byte[] array2) {
		byte[] b = new byte[array1.length + array2.length];
		System.arraycopy(array1, 0, b, 0, array1.length);
		System.arraycopy(array2, 0, b, array1.length, array2.length);
		return b;
	}

	/**
	 * Byte-wise xor over the shorter length.
	 */
	public static byte[] xor(byte[] op1, byte[] op2) {
		byte[] b = new byte[Math.min(op1.length, op2.length)];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (op1[i] ^ op2[i]);
		}
		return b;
	}
}
