/*
 * Account type constants each carry a stored type code and a remark, and getByTypeName resolves a
 * code, throwing instead of returning null.
 */
package com.gardebex.module.enums;

import com.gardebex.module.exception.BizException;

/**
 * 账户(全局)类型
 * 
 *
 */

public enum ACCOUNT_TYPE {
	//公司      银行    渠道   代理    商户   个人
	COMPANY("COMPANY","公司"), BANK("BANK","银行"), CHANNEL("CHANNEL","渠道"), AGENT("AGENT", "代理"), MERCHANT("SP","商户"), CUSTOMER("CUSTOMER","个人用户");
	
	private String accountType;
	private String remark;
	
	public static ACCOUNT_TYPE getByTypeName(String typeName) throws BizException{
		for(ACCOUNT_TYPE type : values()){
			// Exact match on the code, so "SP" yields MERCHANT while "MERCHANT" falls through, and
			// a null name also falls through.
			if(type.getAccountType().equals(typeName)){
				return type;
			}
		}
		throw new BizException("账户类型 [" + typeName + "] 未知");
	}
	
	private ACCOUNT_TYPE(String accountType, String remark){
		this.accountType = accountType;
		this.remark = remark;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getRemark() {
		return remark;
	}
		
}
