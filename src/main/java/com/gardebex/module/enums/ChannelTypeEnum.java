/*
 * Channel type constants are keyed by a numeric string code, and each also holds the Online.UP
 * value, a count, a TransType code and an AutoEnum code. getValue(String) and getNames both
 * resolve a code by a case-insensitive match and return null for unknown codes.
 */
package com.gardebex.module.enums;

import com.gardebex.module.commons.TransType;

/**
 * 渠道类型枚举
 */
public enum ChannelTypeEnum {

	/** 微信Mication JSAPI */
	WX_MS_JSAPI("35", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 微信Mication Native */
	WX_MS_NATIVE("25", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 微信Mication Native公众号支付 */
	WX_MS_MRICO("2255", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 微信Mication WAP */
	WX_MS_WAP("39", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 明数代付 */
	MS_PROXY("32", Online.UP.getValue(), 1, TransType.PROXY_PAY.getCode(), AutoEnum.MANUAL.getCode()),

	/** 明数无卡 */
	MS_NOCARD("31", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 支付宝MICATION Native */
	ZFB_MS_NATIVE("26", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 支付宝Micro Native */
	ZFB_MS_MRICO("2266", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 工商代付 */
	ICBC_PROXY("29", Online.UP.getValue(), 1, TransType.PROXY_PAY.getCode(), AutoEnum.MANUAL.getCode()),

	/** 吉卡宝 微信内置公众号 */
	WX_JKB_INNERPAY_JSAPI("33", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 微信吉卡宝 */
	WX_JKB_ZNATIVE("40", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 易宝B2C */
	YB_B2C("36", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode()),

	/** 神奕信B2C */
	SYX_B2C("27", Online.UP.getValue(), 2, TransType.SALES.getCode(), AutoEnum.MANUAL.getCode());

	/**
	 * Codes are unique across constants, so a lookup yields at most one constant; "29" yields
	 * ICBC_PROXY.
	 */
	private String value;
	/**
	 * Holds Online.UP.getValue() for every constant, not a channel label.
	 */
	private String name;
	/**
	 * Every constant with TransType.PROXY_PAY has 1 here, and every TransType.SALES constant has
	 * 2.
	 */
	private int count;
	private String transType;
	/**
	 * Set from AutoEnum.MANUAL.getCode() for every constant.
	 */
	private String getFileType;

	ChannelTypeEnum(String value, String name, int count, String transType, String getFileType) {
		this.value = value;
		this.name = name;
		this.count = count;
		this.transType = transType;
		this.getFileType = getFileType;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Setters change the shared constant, so a new code here changes what getValue(String) and
	 * getNames match for every caller.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getGetFileType() {
		return getFileType;
	}

	public void setGetFileType(String getFileType) {
		this.getFileType = getFileType;
	}

	public static ChannelTypeEnum getValue(String name) {
		for (ChannelTypeEnum val : ChannelTypeEnum.values()) {
			// name must be non-null; ignoring case has no effect on these all-digit codes.
			if (name.equalsIgnoreCase(val.getValue())) {
				return val;
			}
		}
		return null;
	}

	public static ChannelTypeEnum getNames(String name) {
		for (ChannelTypeEnum val : ChannelTypeEnum.values()) {
			// Same match as getValue(String), on the code rather than on the name field.
			if (name.equalsIgnoreCase(val.getValue())) {
				return val;
			}
		}
		return null;
	}

}
