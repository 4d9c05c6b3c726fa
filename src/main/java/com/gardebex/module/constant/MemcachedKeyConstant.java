/*
 * Defines fixed string constants used as cache keys. RATE_KEY and UNIONPAY_NOTIFY_KEY end in an
 * underscore, so they serve as prefixes; the others are complete keys.
 */
package com.gardebex.module.constant;

public class MemcachedKeyConstant {
	
	/**
	 * 频率控制
	 */
	public static final String RATE_KEY="RATE_";
	
	/**
	 * 清算计数
	 */
	public static final String CLEAR_COUNT = "CLEAR_COUNT";
	
	/** 清算商户列表 */
	public static final String CLEAR_MERLIST = "CLEAR_MERLIST";
	
	/**
	 * 获取绑卡交易验证码
	 */
	public static final String GETVERIFYCODE_BINDCARD="GETVERIFYCODE_BINDCARD";
	
	public static final String UNIONPAY_NOTIFY_KEY="UNIONPAY_NOTIFY_";
	
	
	/**
	 * 快捷支付确认时，获取银行回调结果
	 */
	public static final String GETVERIFYCODE_QUICKPAY="GETVERIFYCODE_QUICKPAY";
	
	
	
	
	
}
