/*
 * Fee rule for the d0settle_rate template, built from a four-number array read in the order
 * productFee, merchantFee, settlementFee, settlementProductFee. getFee charges the merchantFee
 * percentage. getSpecialFee ignores its first argument and returns the margin between that fee and
 * the productFee percentage, plus the difference of the two fixed fees.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;

public class D0SettlementFeeTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = 194279429634104806L;
	
	//成本费率
	private double productFee;
	//商户费率
	private double merchantFee;
	//成本D0提现手续费
	private long settlementFee;
	//商户D0提现手续费
	private long settlementProductFee;
	
	private String json;
	
	@Override
	public Long getFee(Long transAmount) {
		return RateUtil.getPercentFee(transAmount,merchantFee);
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		//成本费用
		long costFee = RateUtil.getPercentFee(transAmount,productFee);
		//商户费用
		long merchantFeeAmount = RateUtil.getPercentFee(transAmount,merchantFee);
		// For example, with percentage fees of 40 (merchant) and 30 (product) and the sample fixed
		// fees 150 and 200, the result is 40 - 30 + (200 - 150) = 60; it turns negative when the
		// product side is larger.
		return merchantFeeAmount-costFee+(settlementProductFee-settlementFee);
	}
	
	@Override
	public String getTempleJson() {
		return json;
	}
	
	@Override
	public RateTemple create(String templeJson) {
		JSONObject json = JSON.parseObject(templeJson);
		JSONArray array = json.getJSONArray("d0settle_rate");
		
		D0SettlementFeeTemple d0SettlementFeeTemple = new D0SettlementFeeTemple();
		d0SettlementFeeTemple.json=templeJson;
		
		// Each element goes through toString, so a value such as 150.0 in a Long slot throws
		// NumberFormatException, and an array with fewer than four elements fails at the first
		// missing index.
		d0SettlementFeeTemple.productFee = Double.valueOf(array.get(0).toString());
		d0SettlementFeeTemple.merchantFee = Double.valueOf(array.get(1).toString());
		d0SettlementFeeTemple.settlementFee = Long.valueOf(array.get(2).toString());
		d0SettlementFeeTemple.settlementProductFee = Long.valueOf(array.get(3).toString());
		
		return d0SettlementFeeTemple;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.D0SETTLE_RATE;
	}
	
	public static void main(String[] args) {
		RateTemple d0SettlementFeeTemple = new D0SettlementFeeTemple().create("{d0settle_rate:[0.003,0.004,150,200]}");
		System.out.println(d0SettlementFeeTemple.getFee(10000l));
		System.out.println(d0SettlementFeeTemple.getSpecialFee(null, 10000l));
	}

}
