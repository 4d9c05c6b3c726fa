/*
 * Rate template types each have a code equal to the constant name and a display name. The two
 * lookups turn a code into the display name or into the constant, and return null when nothing
 * matches.
 */
package com.gardebex.module.enums;

/**
 * 
 * @Description: 费率模板枚举
 * 
 *
 */
public enum RateSchemaTypeEnum {
	/** 固定费率 */
	FIXED_RATE("FIXED_RATE","固定费率"),
	/** 封顶费率 */
	TOP("TOP","封顶费率"),
	/** 固定费用 */
	FIXED_FEE("FIXED_FEE","固定费用"),
	/** 日交易额阶梯费率*/
	DAY_AMOUNT_RANK("DAY_AMOUNT_RANK","日交易额阶梯费率"),
	/** 包月阶梯费率*/
	MONTH_RANK("MONTH_RANK","包月阶梯费率"),
	/** 包流量费率*/
	PREPAY_RATE("PREPAY_RATE","包流量费率"),
	/** 单笔阶梯费率*/
	AMOUNT_RATE("AMOUNT_RATE","单笔阶梯费率"),
	/** 单笔阶梯费用*/
	AMOUNT_RANK("AMOUNT_RANK","单笔阶梯费用"),
	/** D0固定费率、百分比、最低费率组合模板*/
	FIXED_PERCENT_MIN_GROUP("FIXED_PERCENT_MIN_GROUP","固定费率、百分比、最低费率组合模板"),
	/** D0秒到费率*/
	D0SETTLE_RATE("D0SETTLE_RATE","D0秒到费率");
	
	private String code;
	private String value;
	
	private RateSchemaTypeEnum(String code, String value) {
		this.code = code;
		this.value = value;
	}
	
	/**
	 * 根据费率模板code获取模板名称
	 * 
	 * @param code
	 * @return
	 */
	public String getRateSchemaTypeValue(String code){
		// Scans every constant whatever the receiver is, so
		// FIXED_RATE.getRateSchemaTypeValue("TOP") returns the TOP display name.
		for(RateSchemaTypeEnum type : values()) {
			if(type.getCode().equals(code)) {
				return type.value;
			}
		}
		return null;
	}
	
	/**
	 * 根据费率模板code获取类型
	 * 
	 * @param code
	 * @return
	 */
	public static RateSchemaTypeEnum getRateSchemaType(String code){
		for(RateSchemaTypeEnum type : values()) {
			// Calls equals on the argument, so code must be non-null here, unlike the instance
			// lookup above.
			if(code.equals(type.getCode())) {
				return type;
			}
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
