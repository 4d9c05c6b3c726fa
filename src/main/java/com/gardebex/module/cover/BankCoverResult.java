/*
 * Holds the code and name a bank code cover produces, filled through setters and read back through
 * getters.
 */
package com.gardebex.module.cover;

/**
 * Bank-specific code and name returned by a BankCodeCover.
 */
public class BankCoverResult {
	private String bankCode;
	private String bankName;

	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
