/*
 * Reconciliation status constants each hold a code equal to the constant name and a display name,
 * and both lookups match the code ignoring case.
 */
package com.gardebex.module.enums;

public enum AccountStatusEnum {
	
	/** 未对账 */
	WDZ("WDZ","未对账"),
	/** 对账成功 */
	DZCG("DZCG","对账成功"),
	/** 我有银无 */
	WYYW("WYYW","我有银无"),
	/** 银有我无 */
	YYWW("YYWW","银有我无"),
	/**金额错误*/
	AMOUTERR("AMOUTERR","金额错误"),
	/**存疑*/
	CY("CY","存疑");
	
	
	private String value;
	private String name;
	
	AccountStatusEnum(String value,String name){
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The field lives on the shared constant, so a change here is seen by every later caller,
	 * including the lookups.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public static AccountStatusEnum getValue(String name) {
		for (AccountStatusEnum val : AccountStatusEnum.values()) {
			// name must be non-null; for example "dzcg" returns DZCG.
			if (name.equalsIgnoreCase(val.getValue())) {
				return val;
			}
		}
		return null;
	}
	
	public static AccountStatusEnum getNames(String name) {
		for (AccountStatusEnum val : AccountStatusEnum.values()) {
			if (name.equalsIgnoreCase(val.getValue())) {
				return val;
			}
		}
		return null;
	}

	  public static void main(String[] args) {
		  System.out.println(AccountStatusEnum.AMOUTERR.getValue());
	  }
	
}
