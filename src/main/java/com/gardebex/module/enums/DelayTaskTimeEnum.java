/*
 * Execution timing choices for delayed tasks are keyed by strings equal to the constant names,
 * looked up exactly, with null for no match.
 */
package com.gardebex.module.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟任务执行时间类型
 * 
 *
 */
public enum DelayTaskTimeEnum {
	
	/** 实时 */
	REALTIME("REALTIME", "实时"),
	
	/** 日切前置 */
	DAILYSWITCH("DAILYSWITCH", "日切前置");
	
	private String key;
	private String value;
	
	private DelayTaskTimeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public static DelayTaskTimeEnum getEnum(String key) {
		for(DelayTaskTimeEnum type : values()) {
			// A null key matches nothing, since every key field is set.
			if(type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
	
	public static List<DelayTaskTimeEnum> getEnumList() {
		// Built anew on each call in declaration order, REALTIME then DAILYSWITCH.
		List<DelayTaskTimeEnum> enumList = new ArrayList<DelayTaskTimeEnum>();
		for(DelayTaskTimeEnum e : values()) {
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
