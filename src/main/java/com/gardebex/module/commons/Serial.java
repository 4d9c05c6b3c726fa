/*
 * Enumerates the kinds of serial numbers, each carrying a length, a display name, a code string, a
 * starting number, a cache flag and a cache size. Each constant is one shared instance, so its
 * setters change the values that every later caller of that constant sees.
 */
package com.gardebex.module.commons;

/**
 * 流水号类型(SerialLength 流序号长度) 
 *
 */
public enum Serial{
	/**
	 * Arguments in order are length, name, code, start value, whether to cache, and cache size;
	 * every kind here that caches uses a cache size of 100.
	 */
	APPLY_AG(12,"代理商申请单编号","APPLY_AG",100000000000L,true,100),
	/**
	 * Literals with a leading zero such as 06 are octal in Java; each one used here is below 8, so
	 * it equals its decimal value.
	 */
	FUND_AG(06,"代理商资金编号","FUND_AG",100000L,false,0),
	FUND_CH(04,"渠道资金编号","FUND_CH",1000L,false,0),
	FUND_SP(07,"商户资金编号","FUND_SP",1000000L,false,0),
	PAY(12,"交易流水号","PAY",100000000000L,true,100),
	TRANSFER(12,"转账编号","TRANSFER",100000000000L,true,100),
	WITHDRAW(12,"提现单编号","WITHDRAW",100000000000L,true,100),
	ORDER(12,"商户订单编号","ORDER",100000000000L,true,100),
	SECURITY_SP(11,"商户密钥编号","SECURITY_SP",10000000000L,true,100),
	BATCHNO(06,"批次号","BATCHNO",100000L,false,0),
	POSNO(06,"流水号","POSNO",100000L,false,0),
	TERMINALNO(06,"终端号","TERMINALNO",10000000L,false,0),
	MCCNO(06,"终端号","MCCNO",1000L,false,0),
	SETTLEMENT_BATCHNO(06,"结算批次号","SETTLEMENT_BATCHNO",0L,false,0),
	BATCH_PROXY_PAY_BATCHNO(12,"批量代付批次号","BATCH_PROXY_PAY_BATCHNO",12L,false,0),
	PROXY_BATCHNO(12,"代付批次号","PROXY_BATCHNO",100000000000L,false,0),
	BANKSPCODE(12,"渠道子商户","BANKSPCODE",100000000000L,false,0),
	WORKFLOWID(12,"工作流编号","WORKFLOWID",100000000000L,false,0),
	FUND_CUST(07,"个人用户编号","FUND_CUST",2000000L,false,0),
	CHANNEL_LOOP(12,"渠道轮询","CHANNEL_LOOP",0L,false,0),
	CHANNEL_LOOP_ALI(12,"渠道轮询","CHANNEL_LOOP_ALI",0L,false,0);

	public Integer getCacheSize() {
		return cacheSize;
	}

	public Long getStartSn() {
		return startSn;
	}

	private Serial(Integer serialLength,String serialName,String SerialCode,Long startSn,boolean cache,Integer cacheSize) {
		this.SerialCode = SerialCode;
		this.serialLength = serialLength;
		SerialName = serialName;
		this.startSn = startSn;
		this.cache = cache;
		this.cacheSize = cacheSize;
	}
	
	private Integer serialLength;
	private String SerialName;
	private String SerialCode;
	private Long startSn;
	/**
	 * These defaults are always overwritten by the constructor, so the real values come from the
	 * constant list above.
	 */
	private boolean cache = false;
	private Integer cacheSize = 100;
	
	public boolean isCache() {
		return cache;
	}
	public void setStartSn(Long startSn) {
        this.startSn = startSn;
    }
	
	/**
	 * 流水序列长度
	 * @return
	 */
	public Integer getSerialLength() {
		return serialLength;
	}
	public void setSerialLength(Integer serialLength) {
		this.serialLength = serialLength;
	}
	/**
	 * 流水描述
	 * @return
	 */
	public String getSerialName() {
		return SerialName;
	}
	public void setSerialName(String serialName) {
		SerialName = serialName;
	}
	/**
	 * 流水编码
	 * @return
	 */
	public String getSerialCode() {
		return SerialCode;
	}
	public void setSerialCode(String serialCode) {
		SerialCode = serialCode;
	}
}
