/*
 * Computes a stepped fixed fee from a JSON template whose "amount_rank" object holds parallel
 * "amount" thresholds and "fee" values. create parses the template into a new instance, and getFee
 * on that instance returns the fee paired with the first threshold the transaction amount does not
 * exceed. An instance made with the no-argument constructor has no lists, so getFee needs one
 * returned by create.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankTemple implements RateTemple, Serializable {

	private static final long serialVersionUID = -4424139289941929666L;

	private String json;
	
	private List<Long> transAmount;
	
	private List<Long> rates;

	@Override
	public Long getFee(Long transAmount) {
		int rateIndex = -1;
		// Thresholds are scanned in list order, so they must ascend for the first match to be the
		// right tier. The fee list must be at least as long as the threshold list, because the
		// index found here is used on it.
		for (int i = 0; i < this.transAmount.size(); i++) {
			if(transAmount <= this.transAmount.get(i)){
				rateIndex = i;
				break;
			}
		}
		// With amounts [100, 500] and fees [1, 3], 300 stops at index 1 and costs 3, while 800
		// matches nothing and takes the last fee, 3.
		rateIndex = rateIndex >= 0 ? rateIndex : rates.size() -1;
		//找第一个 >= transAmount 的所在的index, 找不到则取最后一个
		return rates.get(rateIndex);
	}
	
	@Override
	public String getTempleJson() {
		return json;
	}

	@Override
	public RateTemple create(String templeJson) {
		JSONObject jsonObject = JSON.parseObject(templeJson);
		jsonObject = jsonObject.getJSONObject("amount_rank");
		JSONArray jsonArray = jsonObject.getJSONArray("amount");
		List<Long> amounts = new ArrayList<Long>();
		for (Object item : jsonArray) {
			amounts.add(Long.valueOf(String.valueOf(item)));
		}
		jsonArray = jsonObject.getJSONArray("fee");
		List<Long> fees = new ArrayList<Long>();
		for (Object item : jsonArray) {
			fees.add(Long.valueOf(String.valueOf(item)));
		}
		RankTemple rankTemple = new RankTemple();
		rankTemple.json = templeJson;
		rankTemple.transAmount = amounts;
		rankTemple.rates = fees;
		return rankTemple;
	}
	
	protected String getTransRate(String templeJson){
		return templeJson.substring(templeJson.indexOf("fee:") + 5 ,templeJson.length() - 2);
	}
	
	protected String getTransAmounts(String templeJson){
		return templeJson.substring(22 ,templeJson.indexOf(']'));
	}
	

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		return 0L;
	}
	
	@Override
	public FeeType getFeeType() {
		return FeeType.STEPS_FIXED;
	}

}
