/*
 * Fee rule for the fixed_fee template: the first array element is a flat fee that getFee returns
 * whatever the amount, and getSpecialFee always returns 0.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;

import java.io.Serializable;

public class FixedTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = 194279429634104806L;
	
	private long rate;
	private String json;
	
	@Override
	public Long getFee(Long transAmount) {
		return rate;
	}

	@Override
	public String getTempleJson() {
		return json;
	}
	@Override
	public RateTemple create(String templeJson) {
		JSONObject json = JSON.parseObject(templeJson);
		JSONArray array = json.getJSONArray("fixed_fee");
		
		FixedTemple fixedTemple = new FixedTemple();
		fixedTemple.json=templeJson;
		// The element must be a whole number, because a value such as 1.5 makes Long.valueOf throw
		// NumberFormatException; any further elements are ignored.
		fixedTemple.rate = Long.valueOf(array.get(0).toString());
		return fixedTemple;
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		return 0l;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.FIXED;
	}

}
