package com.gardebex.module.enums;

/**
 * How a channel's reconciliation file is fetched.
 */
public enum AutoEnum {
	
	/**
	 * MANUAL is the only constant, and its code equals its own name.
	 */
	MANUAL("MANUAL");
	
	private String code;
	
	AutoEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
	
}
