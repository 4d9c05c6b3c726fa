package com.gardebex.module.constant;

/**
 * 系统参数
 */
public class ParameterConstant {
	
	/**
	 * 日切清算：清算日期
	 */
	public static final String DAILYSWITCH_DATE = "DAILYSWITCH_DATE";
	
	/**
	 * 日切清算：前置执行时间
	 */
	public static final String DAILYSWITCH_FRONT_TIME = "DAILYSWITCH_FRONT_TIME";
	
	/**
	 * 日切清算：清算计数
	 */
	public static final String DAILYSWITCH_CLEAR_COUNT = "DAILYSWITCH_CLEAR_COUNT";
}
