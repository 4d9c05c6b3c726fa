package com.gardebex.module.utils;

import java.util.Base64;

/**
 * Base64 and hex coding.
 */
public class CodingUtil {

	/**
	 * Line breaks in the text are ignored.
	 */
	public static byte[] base64Decode(String value) {
		return Base64.getMimeDecoder().decode(value);
	}

	/**
	 * Lower-case hex, two digits a byte.
	 */
	public static String bytesToHexString(byte[] datas) {
		StringBuilder builder = new StringBuilder();
		for (byte item : datas) {
			// The & 0xF masks the sign bits of the shifted byte, so -1 gives "ff" and not a
			// negative digit.
			builder.append(Character.forDigit((item >> 4) & 0xF, 16)).append(Character.forDigit(item & 0xF, 16));
		}
		return builder.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		// An odd-length string drops its last digit, and a non-hex pair throws
		// NumberFormatException.
		byte[] datas = new byte[hex.length() / 2];
		for (int i = 0; i < datas.length; i++) {
			// The cast keeps the low eight bits, so "ff" becomes -1.
			datas[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return datas;
	}
}
