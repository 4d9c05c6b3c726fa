/*
 * Maps account status codes to constants; the lookup compares codes exactly, so NORMAL is found by
 * "OK", not by "NORMAL".
 */
package com.gardebex.module.enums;

public enum ACCOUNT_STATUS {
	NORMAL("OK"),
	LOCKED("LOCKED");
	
	private String accountStatue;

	private ACCOUNT_STATUS(String accountStatue){
		this.accountStatue = accountStatue;
	}
	
	public String getAccountStatue(){
		return accountStatue;
	}
	
	public static ACCOUNT_STATUS getAccountStatue(String statue){
		for (ACCOUNT_STATUS item : ACCOUNT_STATUS.values()) {
			if (item.getAccountStatue().equals(statue))
				return item;
		}
		// Unknown, differently cased or null codes all end here.
		return null;
	}
	
}
