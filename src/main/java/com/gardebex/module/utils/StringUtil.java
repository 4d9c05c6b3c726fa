package com.gardebex.module.utils;

/**
 * String helpers shared by the module.
 */
public class StringUtil {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean notEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * "userName" gives "user_name" and "UserInfo" gives "user_info".
	 */
	public static String changeCamelToHungary(String value) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			// The i > 0 check keeps a leading capital from giving a leading underscore. Each
			// capital in a run is split, so "URL" gives "u_r_l".
			if (Character.isUpperCase(ch) && i > 0) {
				builder.append('_');
			}
			builder.append(Character.toLowerCase(ch));
		}
		return builder.toString();
	}

	/**
	 * "fund_out_id" gives "fundOutId".
	 */
	public static String changeHungaryToCamel(String value) {
		StringBuilder builder = new StringBuilder();
		boolean upper = false;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '_') {
				// Underscores are dropped. A trailing one has no effect, and "a__b" gives "aB".
				upper = true;
			} else {
				builder.append(upper ? Character.toUpperCase(ch) : ch);
				upper = false;
			}
		}
		return builder.toString();
	}

	/**
	 * Pads the value on the left to the width, e.g. appendLeft('0', 2, 5) gives "05".
	 */
	public static String appendLeft(char pad, int width, int value) {
		// A value already at least width long comes back unpadded, e.g. appendLeft('0', 2, 123)
		// gives "123".
		StringBuilder builder = new StringBuilder(String.valueOf(value));
		while (builder.length() < width) {
			builder.insert(0, pad);
		}
		return builder.toString();
	}
}
