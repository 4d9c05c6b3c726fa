/*
 * System ledger accounts, each bound to a fixed integer account number, with no reverse lookup.
 */
package com.gardebex.module.enums;

/**
 * 系统账户
 * 
 *
 */
public enum SystemAccountEnum {
	
	/** 银行存款_其他_其他 */
	BANK_DEPOSIT_OTHERS_OTHERS(48),
	/** 应收账款_渠道备付金充值资金_网关（线上） */
	ACCOUNTS_RECEIVABLE_CHANNEL_RECHARGE_ONLINE(102),
	/** 其他应付款_其他通道_网关 */
	OTHER_ACCOUNTS_PAYABLE_OTHER_GATEWAY(103),
	/** 其他应付款_临时收款_网关手续费 */
	OTHER_ACCOUNTS_PAYABLE_TEMPORARY_COLLECTION_POUNDAGE(104),
	/** 应收账款_渠道备付金充值资金_网关（线下） */
	ACCOUNTS_RECEIVABLE_CHANNEL_RECHARGE_OFFLINE(105),
	/** 其他应付款_临时收款_代付成功扣款 */
	OTHER_ACCOUNTS_PAYABLE_TEMPORARY_COLLECTION_PAYMENT(106),
	/** 其他应付款_临时收款_网关失败退款 */
	OTHER_ACCOUNTS_PAYABLE_TEMPORARY_COLLECTION_BANK_REFUND(107),
	/** 应付账款_提现结算账款_应付商户 */
	ACCOUNTS_PAYABLE_WITHDRAWALS_SETTLEMENT_ACCOUNTS_PAYABLE_MERCHANT(108);
	
	/**
	 * Numbers are distinct across constants: 48, then 102 to 108 in declaration order, so one
	 * number names one account.
	 */
	private Integer accountNo;
	
	private SystemAccountEnum(Integer accountNo){
		this.accountNo = accountNo;
	}

	/**
	 * Returns the number set at construction; there is no setter, so it stays fixed.
	 */
	public Integer getAccountNo() {
		return accountNo;
	}
	
}
