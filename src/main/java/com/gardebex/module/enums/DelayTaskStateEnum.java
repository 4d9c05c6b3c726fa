/*
 * Delayed task states each have a key equal to the constant name and a display text; getEnum
 * resolves a key and getEnumList copies all constants.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 延时任务状态枚举
 * 
 *
 */
public enum DelayTaskStateEnum {
	/** 待执行 */
	WAIT_RUN("WAIT_RUN", "待执行"),
	
	/** 执行中 */
	RUNNING("RUNNING", "执行中"),
	
	/** 完成 */
	DONE("DONE", "完成"),
	
	/** 执行失败 */
	FAILED("FAILED", "执行失败"); 
	
	private String key;
	private String value;
	
	private DelayTaskStateEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	/**
	 * 根据key获取枚举值
	 * @param key
	 * @return
	 */
	public static DelayTaskStateEnum getEnum(String key) {
		for(DelayTaskStateEnum type : values()) {
			// Exact, case-sensitive match; a null or unknown key returns null rather than
			// throwing.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * 获取枚举列表
	 * @return
	 */
	public static List<DelayTaskStateEnum> getEnumList() {
		// A fresh list in declaration order on each call, so callers may change it freely.
		List<DelayTaskStateEnum> enumList = new ArrayList<DelayTaskStateEnum>();
		for(DelayTaskStateEnum e : values()) {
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
