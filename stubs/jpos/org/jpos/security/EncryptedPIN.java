/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.security;

/**
 * A PIN block under some key, with its format code and the account number it was formed with.
 */
public class EncryptedPIN {
	private byte[] pinBlock;
	private byte pinBlockFormat;
	private String accountNumber;

	public EncryptedPIN(byte[] pinBlock, byte pinBlockFormat, String accountNumber) {
		this.pinBlock = pinBlock;
		this.pinBlockFormat = pinBlockFormat;
		// jPOS keeps only the account's 12-digit part; this stub stores it whole.
		this.accountNumber = accountNumber;
	}

	public byte[] getPINBlock() {
		return pinBlock;
	}

	public void setPINBlock(byte[] pinBlock) {
		this.pinBlock = pinBlock;
	}

	public byte getPINBlockFormat() {
		return pinBlockFormat;
	}

	public String getAccountNumber() {
		return accountNumber;
	}
}
