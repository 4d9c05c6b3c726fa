/*
 * Transaction product types, each with a four-digit code held in name and a display remark held in
 * remak. getName returns the code, not the constant's identifier: H5_GATEWEB.getName() is "0001",
 * while H5_GATEWEB.name() is "H5_GATEWEB". No two constants share a code, so matching by code
 * finds at most one constant.
 */
package com.gardebex.module.commons;

/**
 * 交易的类型
 */
public enum ProductTypeEnum {
	
	/*  网银_B2C_H5 */
    H5_GATEWEB( "0001", "网银B2C"),
    /*  无卡快捷(后台) */
    QUICK_BACK( "0002", "无卡快捷(后台)"),
    /*  银联B2C */
    H5_UNION_GATEWEB( "0003", "银联B2C"),
    /* 网银秒到 */
    D0_GATEWEB( "0011", "网银秒到"),
    /* 网银_一户一码 */
    OTO_GATEWEB( "0021", "网银一户一码"),
      /*  快捷支付 */
    OTO_QUICK_BACK( "0022", "D0无卡快捷(后台)"),
      /*  微信_交易类_调用刷卡接口 */
    WX_MICRO( "0101", "微信扫码支付"),
      /*  微信_交易类_服务商_公众账号（WEB或WAP）支付 */
    WX_GATE_H5( "0121", "微信H5支付"),
      /*  微信_交易类_服务商_公众账号（收银台）支付 */
    WX_GATE_SCAN( "0122", "微信收银台扫码支付" ),
      /*  银联扫码 */
    UN_MICRO( "0104", "银联扫码" ),
      /*  扫码_交易类_刷卡支付接口 */
    QQ_MICRO( "0102", "QQ扫码支付" ),
      /*  扫码_交易类_公众账号支付 */
    QQ_GATE_H5( "0111", "QQH5支付" ),
      /*  扫码_交易类_公众账号（收银台）支付 */
    QQ_GATE_SCAN( "0112", "QQ收银台扫码支付" ),
      /*  支付宝_交易类_刷卡支付接口 */
    ALIPAY_MICRO( "0103", "支付宝扫码支付" ),
      /*  支付宝支付 */
    ALIPAY_GATE_H5( "0131", "支付宝H5支付" ),
      /*  支付宝(收银台) */
    ALIPAY_GATE_SCAN( "0132", "支付宝收银台扫码支付" ),
    /**  (T1)非代付 */
    PROXY_PAYMENT_T1( "8001", "(T1)非代付" ),
    /** D0垫资代付 */
    PROXY_PAYMENT_D0( "8002", "(D0)垫资代付" ),
      /**  交易查询 0000 */
    ORDER_QUERY( "0000", "交易查询" ),
    /**  商户进件 9000 */
    MERC_ENTRY( "9000", "商户进件" )
;
	
	private String name;
	
	private String remak;
	
	private ProductTypeEnum(String name, String remark) {
		this.name = name;
		this.remak = remark;
	}
	

	public String getName() {
		return name; 
	}

	/**
	 * setName changes the code of the shared constant for every user in the JVM, so later code
	 * comparisons see the new value.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getRemak() {
		return remak;
	}

	public void setRemak(String remak) {
		this.remak = remak;
	}
	
	


}
