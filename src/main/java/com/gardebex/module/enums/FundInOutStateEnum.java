/*
 * States for fund in and out records are keyed by strings equal to the constant names; getEnum
 * maps keys exactly and returns null if none matches.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入金状态
 * 
 *
 */
public enum FundInOutStateEnum {

	/** 待清算 */
	WAIT_CLEAR("WAIT_CLEAR", "待清算"),
	
	/** 已清算 */
	CLEARED("CLEARED", "已清算"),
	
	/** 已完成 */
	FINISHED("FINISHED", "已完成");
	
	private String key;
	private String value;
	
	private FundInOutStateEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public static FundInOutStateEnum getEnum(String key) {
		for(FundInOutStateEnum type : values()) {
			// Comparison starts from the stored key, so a null argument gives null instead of
			// throwing.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	public static List<FundInOutStateEnum> getEnumList() {
		// Holds WAIT_CLEAR, CLEARED and FINISHED in declaration order; each call builds a separate
		// list.
		List<FundInOutStateEnum> enumList = new ArrayList<FundInOutStateEnum>();
		for(FundInOutStateEnum e : values()) {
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
