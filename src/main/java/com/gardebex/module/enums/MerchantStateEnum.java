/*
 * Merchant states have keys equal to the constant names and display texts; getEnum resolves keys
 * case-sensitively and getEnumList lists all three.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户状态枚举
 * 
 *
 */
public enum MerchantStateEnum {
	/** 等审核 */
	WAIT_CHECK("WAIT_CHECK", "等审核"),
	/** 失效 */
	INVALID("INVALID", "失效"),
	/** 有效 */
	VALID("VALID", "有效");
	
     
	private String key;
	private String value;
	
	private MerchantStateEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public static MerchantStateEnum getEnum(String key) {
		for(MerchantStateEnum type : values()) {
			// Unknown or null keys fall through to return null.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	public static List<MerchantStateEnum> getEnumList() {
		// A new list per call, in the order WAIT_CHECK, INVALID, VALID.
		List<MerchantStateEnum> enumList = new ArrayList<MerchantStateEnum>();
		for(MerchantStateEnum e : values()) {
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
