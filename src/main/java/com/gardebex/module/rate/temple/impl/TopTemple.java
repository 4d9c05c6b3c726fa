/*
 * Charges a percentage fee capped at a fixed maximum, reading both from a "top" array in the JSON
 * template. Element 0 is the rate passed to RateUtil.getPercentFee and element 1 is the cap.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;

/**
 * top:[3,5],
 * 交易金额* 3点
 * 封顶 5元
 */

public class TopTemple implements RateTemple, Serializable {

	private static final long serialVersionUID = -251419422224977758L;

	private String json;

	private double rate;
	
	private long top;


	@Override
	public Long getFee(Long transAmount) {
		long fee = RateUtil.getPercentFee(transAmount, rate);
		// With rate 0.003 and cap 500, an amount of 200000 gives 600 and is cut to 500, while
		// 100000 gives 300 and is kept.
		return fee > top ? top : fee;
	}

	@Override
	public String getTempleJson() {
		return json;
	}

	@Override
	public RateTemple create(String templeJson) {
		JSONObject json = JSONObject.parseObject(templeJson);
		JSONArray array = json.getJSONArray("top");
		TopTemple topTemple = new TopTemple();
		topTemple.json = templeJson;
		topTemple.rate = Double.valueOf(array.getString(0));
		topTemple.top = Long.valueOf(array.getString(1));
		return topTemple;
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		return 0L;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.TOP;
	}

}
