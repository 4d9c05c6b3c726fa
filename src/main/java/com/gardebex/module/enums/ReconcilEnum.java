/*
 * Reconciliation progress steps and transaction kinds share one enum, each with a key equal to its
 * constant name and a display text.
 */
package com.gardebex.module.enums;

public enum ReconcilEnum {

	DHQ("DHQ", "待获取文件"), YHQ("YHQ", "文件已获取"), YRK("YRK", "文件已入库"), YDZ("YDZ", "已对账"), YJS("YJS", "对账结束"), DZCX("DZCX", "对账撤销"),

	PROXY_RECEIVE("PROXY_RECEIVE", "代扣"), // 批量代扣,即代收
	RETURN("RETURN", "退款"), PROXY_PAY("PROXY_PAY", "代付"), SALES("SALES", "线下消费"), // 线下消费
	;

	private String key;
	private String value;

	private ReconcilEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
