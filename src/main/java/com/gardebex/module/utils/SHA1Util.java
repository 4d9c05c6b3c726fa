package com.gardebex.module.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Util {

	/**
	 * 加密对象
	 * */
	private static MessageDigest SHA1;

	static {
		try {
			SHA1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据字节获取安全加密摘要
	 * 
	 * @param msg
	 *            需要加密的字节数据
	 * @return 加密后的字节散列值
	 * */
	public static synchronized byte[] getSha1(byte[] msg) {
		return SHA1.digest(msg);
	}

	/**
	 * 根据字节获取安全加密摘要
	 * 
	 * @param msg
	 *            需要加密的字节数据
	 * @return 加密后的十六进制字符窜
	 * */
	public static synchronized String getSha1Str(byte[] msg) {
		SHA1.update(msg);
		// digest() also resets the digest, so the next call starts fresh.
		return CodingUtil.bytesToHexString(SHA1.digest());
	}

	/**
	 * 根据字符串获取安全加密摘要
	 * 
	 * @param msg
	 *            需要加密的字符窜
	 * @return 加密后的十六进制字符窜
	 * */
	public static synchronized String getSha1Str(String msg) {
		// Uses the platform default charset, so non-ASCII input hashes differently across JVM
		// settings.
		return getSha1Str(msg.getBytes());
	}
}
