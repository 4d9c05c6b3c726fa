/*
 * Fee rule for the fixed_rate template: create reads one rate from the first array element, getFee
 * passes the amount and that rate to RateUtil.getPercentFee, and getSpecialFee always returns 0.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;

public class PercentTemple implements RateTemple,Serializable {

	private static final long serialVersionUID = 936630639468578134L;
	
	private String json;
	
	private double rate;
	
	@Override
	public Long getFee(Long transAmount) {
		return RateUtil.getPercentFee(transAmount,rate);
	}
	
	@Override
	public String getTempleJson() {
		return json;
	}
	
	@Override
	public RateTemple create(String templeJson) {
		JSONObject jsonObject = JSON.parseObject(templeJson);
		JSONArray jsonArray = jsonObject.getJSONArray("fixed_rate");
		PercentTemple pecentTemple = new PercentTemple();
		pecentTemple.json = templeJson;
		// getString followed by Double.valueOf accepts both a number and a quoted value, such as
		// 0.006 or "0.006"; elements after the first are ignored.
		pecentTemple.rate = Double.valueOf(jsonArray.getString(0));
		return pecentTemple;
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		return 0l;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.PERCENT;
	}

}
