/*
 * Delayed task kinds are each keyed by a string equal to the constant name, with a display text;
 * getEnum maps a key back exactly and getEnumList copies every constant into a new list.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟任务枚举
 * 
 *
 */
public enum DelayTaskTypeEnum {
	
	/** 修改费率模板 */
	MODIFY_RATE_TEMPLATE("MODIFY_RATE_TEMPLATE", "修改费率模板"),
	
	/** 修改商户费率*/
	MODIFY_RATE_SP("MODIFY_RATE_SP", "修改商户费率"),
	
	/** 修改商户产品费率*/
	MODIFY_RATE_SP_PRODUCT("MODIFY_RATE_SP_PRODUCT", "修改商户产品费率"),
	
	/** 修改商品费率*/
	MODIFY_RATE_PRODUCT("MODIFY_RATE_PRODUCT", "修改商品费率"),

	/** 修改通道费率*/
	MODIFY_RATE_CHANNEL("MODIFY_RATE_CHANNEL", "修改通道费率"),
	
	/** 渠道签到 */
	CHANNEL_SIGNIN("CHANNEL_SIGNIN", "渠道签道"),
	
	/**
	 * Closes the constant list after the trailing comma, so another constant can be added above it
	 * with just a comma.
	 */
	;
	
	
	private String key;
	private String value;
	
	private DelayTaskTypeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public static DelayTaskTypeEnum getEnum(String key) {
		for(DelayTaskTypeEnum type : values()) {
			// Case-sensitive; "modify_rate_sp" returns null.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	public static List<DelayTaskTypeEnum> getEnumList() {
		List<DelayTaskTypeEnum> enumList = new ArrayList<DelayTaskTypeEnum>();
		for(DelayTaskTypeEnum e : values()) {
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
