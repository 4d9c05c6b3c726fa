/*
 * Kinds of fee rule; each RateTemple implementation reports one of them through getFeeType.
 */
package com.gardebex.module.rate.temple;

public enum FeeType {
	//固定
	FIXED,
	//百分比
	PERCENT,
	//阶梯固定费用
	STEPS_FIXED,
	//阶梯百分比费用
	STEPS_PERCENT,
	
	TOP,
	
	STEPS_IN_DAY_BY_PERSENT,
	
	STEPS_MONTHLY_BY_PERSENT,
	
	PREPAY,
	
	FIXED_PERCENT_MIN_GROUP,
	
	D0SETTLE_RATE,
	
	
}
