/*
 * Maps two-digit transaction type codes to named transaction kinds with a display name, and looks
 * up a kind by its code.
 */
package com.gardebex.module.commons;

public enum TransIdEnum {
	CONSUME("01","消费交易"),
	REFUND("02","退货交易"),
	CONSUMEUNDO("03","撤销交易"),
    QUERYTRANS("04","查询交易"),
    VERIFYSMS("05","短信验证交易"),
    GETVERIFYCODE("06","获取短信验证码交易"),
    PROXY("07","单笔代付"),
    BATCHNOPROXY("08","批量代付"),
    QUERYBALANCE("09","余额查询"),
    WXPAY("10","微信支付"),
    WXAPP("11","微信APP支付"),
    WYB2C("12","网银B2C支付"),
    AUTHENTICATION("13","鉴权绑卡"),
    DOWNACCOUNTFILE("14","对账文件下载"),
    QUICKPAY("15","快捷支付"),
    PAYQRCODE("16","获取二维码支付URL"),
    WXWAPPAY("19","微信WAP支付"),
    WXPUBLICNOPAY("18","微信公众号支付"),
    WXINNERPAGEPAY("17","微信公众号支付"),
    WYB2B("30","网银B2B支付"),
    WYB2BCHARGE("31","网银B2B充值"),
    WYB2CCHARGE("32","网银B2C充值"),
    MICROPAY("33","扫码支付"),

    PLACE_AN_ORDER("34","下单"),
	
    B2CUNIONPAY("23","民生网银B2C"),
    getBankFile("20","上游渠道对账文件获取");
    
	

    private String code;
    
    private String name;
    
	private TransIdEnum(String code, String name){
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Because constants are shared, changing a code here also changes what getTransId matches for
     * every caller.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument, so "16" gives PAYQRCODE; an unknown code or null returns null, since equals on
     * null is false.
     */
    public static TransIdEnum getTransId(String code){
    	for(TransIdEnum type : TransIdEnum.values()){
    		if(type.getCode().equals(code)){
    			return type ;
    		}
    	}
		return null;
    }
}
