/*
 * Fund account usages are each keyed by a string equal to the constant name, with a display text;
 * lookups match the key exactly and return null for anything else.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金账户用途枚举
 * 
 *
 */
public enum FundAccountUsageEnum {
	
	/** 主账号 */
	MASTER("MASTER","主账号"),
	/** 手续费预付金 */
	PAY_FEE("PAY_FEE","手续费预付金"),
	/** 代付出款专户 */
	PROXY_PAY_BALANCE("PROXY_PAY_BALANCE","代付出款专户"),
	/** 授信户 */
	CREDIT("CREDIT","授信户"),
	/** 保证金账号 */
	GUARANTEE("GUARANTEE","保证金账号"),
	/** 可提现账号 */
	WITHDRAW_CASH("WITHDRAW_CASH","可提现账号"); 
	

	private String key;
	private String value;
	
	private FundAccountUsageEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public static FundAccountUsageEnum getEnum(String key) {
		for(FundAccountUsageEnum type : values()) {
			// For example "CREDIT" returns CREDIT, while "credit" or null returns null.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	public static List<FundAccountUsageEnum> getEnumList() {
		// A new mutable list of all six usages in declaration order.
		List<FundAccountUsageEnum> enumList = new ArrayList<FundAccountUsageEnum>();
		for(FundAccountUsageEnum e : values()) {
			enumList.add(e);
		}
		
		return enumList;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	
}
