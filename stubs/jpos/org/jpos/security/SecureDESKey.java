/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.security;

/**
 * A DES key as the HSM hands it out, with its length in bits, type and check value.
 */
public class SecureDESKey {
	private short keyLength;
	private String keyType;
	private byte[] keyBytes;
	private byte[] keyCheckValue;

	public SecureDESKey(short keyLength, String keyType, byte[] keyBytes, byte[] keyCheckValue) {
		this.keyLength = keyLength;
		this.keyType = keyType;
		this.keyBytes = keyBytes;
		this.keyCheckValue = keyCheckValue;
	}

	public short getKeyLength() {
		return keyLength;
	}

	public String getKeyType() {
		return keyType;
	}

	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public byte[] getKeyCheckValue() {
		return keyCheckValue;
	}
}
