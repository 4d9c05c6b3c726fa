/*
 * Payment states, with a code held in name and a remark held in remak. getName returns that field,
 * which matches the constant's name() only as long as setName is not called.
 */
package com.gardebex.module.commons;

public enum PayStateEnum {

	/** 待支付 */
	READY("READY", "待支付"),
	/** 支付中 */
	PAYING("PAYING", "支付中"),
	/** 待结算 */
	WAITSETTLE("WAITSETTLE", "待结算"),
	/** 已支付 */
	PAIED("PAIED", "已支付"),
	/** 异常单 */
	EXCEPTION("EXCEPTION", "异常单"),
	/** 失效 */
	INVALID("INVALID", "失效"),
	/** 失败 */
	FAILED("FAILED", "失败");
	
	private String name;
	
	private String remak;
	
	private PayStateEnum(String name, String remark) {
		this.name = name;
		this.remak = remark;
	}
	

	public String getName() {
		return name; 
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemak() {
		return remak;
	}

	/**
	 * Changing a remark alters the shared constant for the whole JVM.
	 */
	public void setRemak(String remak) {
		this.remak = remak;
	}
}
