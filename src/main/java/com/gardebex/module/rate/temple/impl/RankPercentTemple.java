/*
 * Tiered percentage fee rule for the amount_rate template, an object whose amount array holds
 * amount limits, expected in ascending order, and whose fee array holds the matching rates. create
 * fills this class's own lists. getFee picks the rate for the amount and passes it to
 * RateUtil.getPercentFee.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankPercentTemple extends RankTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = -9146347907267723282L;
	
	private List<Long> transAmount;
	private List<Double> rates;
	private String json;
	
	@Override
	public Long getFee(Long transAmount) {
		int rateIndex = -1;
		
		for(int i=0;i<this.transAmount.size();i++) {
			// The limit is inclusive: with amount [10000,50000] and fee [0.006,0.005,0.004], 10000
			// uses 0.006, 20000 uses 0.005, and 60000 matches no limit and uses the last rate,
			// 0.004.
			if(transAmount<=this.transAmount.get(i)) {
				rateIndex = i;
				break;
			}
		}
		
		// The fee array needs at least as many entries as the amount array, or a match near the
		// end indexes past it.
		rateIndex=rateIndex>=0?rateIndex:rates.size()-1;
		
		return RateUtil.getPercentFee(transAmount,rates.get(rateIndex));
	}

	@Override
	public String getTempleJson() {
		return json;
	}
	@Override
	public RateTemple create(String templeJson) {
		JSONObject jsonObject = JSON.parseObject(templeJson);
		jsonObject = jsonObject.getJSONObject("amount_rate");
		JSONArray jsonArray = jsonObject.getJSONArray("amount");
		
        List<Long> temp = new ArrayList<Long>();
        for (Object item : jsonArray) {
			temp.add(Long.valueOf(String.valueOf(item)));
        }
        
        jsonArray = jsonObject.getJSONArray("fee");
        List<Double> tempD = new ArrayList<Double>();
        for (Object item : jsonArray) {
        	tempD.add(Double.valueOf(String.valueOf(item)));
        }
        
        RankPercentTemple rankTemple = new RankPercentTemple();
        rankTemple.json = templeJson;
        rankTemple.transAmount = temp;
        rankTemple.rates = tempD;
		return rankTemple;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.STEPS_PERCENT;
	}

}
