/*
 * Fee rule for the fixed_percent_min_group template: the fee is a percentage of the amount plus a
 * fixed amount, raised to a minimum when smaller. create reads the array in the order percent,
 * fixAmount, minAmount, and getSpecialFee always returns 0.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;

public class FixedPercentMinGroupTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = 194279429634104806L;
	
	private long minAmount;
	private long fixAmount;
	private double percent;
	private String json;
	
	@Override
	public Long getFee(Long transAmount) {
		long fee = RateUtil.getPercentFee(transAmount, percent)+fixAmount;
		// With the sample [0.005,80,200], a percentage part of 500 gives 580, which stands, while
		// a part of 5 gives 85, which is raised to 200.
		return fee>minAmount?fee:minAmount;
	}

	@Override
	public String getTempleJson() {
		return json;
	}
	
	@Override
	public RateTemple create(String templeJson) {
		JSONObject json = JSON.parseObject(templeJson);
		JSONArray array = json.getJSONArray("fixed_percent_min_group");
		
		FixedPercentMinGroupTemple fixedPercentMinGroupTemple = new FixedPercentMinGroupTemple();
		fixedPercentMinGroupTemple.json=templeJson;
		fixedPercentMinGroupTemple.percent = Double.valueOf(array.get(0).toString());
		// Long.valueOf on the element's text means fixAmount and minAmount must be written as
		// whole numbers.
		fixedPercentMinGroupTemple.fixAmount = Long.valueOf(array.get(1).toString());
		fixedPercentMinGroupTemple.minAmount = Long.valueOf(array.get(2).toString());
		return fixedPercentMinGroupTemple;
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		return 0l;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.FIXED_PERCENT_MIN_GROUP;
	}
	
	public static void main(String[] args) {
		RateTemple fixedPercentMinGroupTemple = new FixedPercentMinGroupTemple().create("{fixed_percent_min_group:[0.005,80,200]}");
		System.out.println(fixedPercentMinGroupTemple.getFee(100000l));
	}

}
