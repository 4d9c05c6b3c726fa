/*
 * Fee rule for the day_amount_rank template, an object that holds an amount array of count
 * thresholds and a rate array. getFee always uses the first rate, while getSpecialFee picks a rate
 * by comparing specialItem against the thresholds.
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

public class RankInDayTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = -6222121922902161384L;

	private String json;
	
	private List<Long> transInDate;
	
	private List<Double> rates;
	
	@Override
	public Long getFee(Long transAmount) {
		return RateUtil.getPercentFee(transAmount,rates.get(0));
	}

	@Override
	public String getTempleJson() {
		return json;
	}
	@Override
	public RateTemple create(String templeJson){
		JSONObject json = JSON.parseObject(templeJson);
		json = json.getJSONObject("day_amount_rank");
		JSONArray jsonArray = json.getJSONArray("amount");
		
        List<Long> temp = new ArrayList<Long>();
        for (Object object : jsonArray) {
			temp.add(Long.valueOf(String.valueOf(object)));
        }
        

        jsonArray = json.getJSONArray("rate");
        List<Double> tempD = new ArrayList<Double>();
        for (Object item : jsonArray) {
        	tempD.add(Double.valueOf(String.valueOf(item)));
        }
        
        RankInDayTemple rankInDayTemple = new RankInDayTemple();
        rankInDayTemple.json = templeJson;
        rankInDayTemple.transInDate = temp;
        rankInDayTemple.rates = tempD;
        
        return rankInDayTemple;
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		//以小于 最高笔数为准
		int rateIndex = -1;
		for(int i=0;i<transInDate.size();i++) {
			// The first threshold at or above specialItem picks the rate at the same index, so
			// thresholds must ascend and rates must be at least as long as thresholds. With amount
			// [10,50] and rate [0.006,0.005,0.004], a value of 30 picks 0.005, and 80 matches no
			// threshold and takes the last rate, 0.004.
			if(specialItem<=transInDate.get(i)) {
				rateIndex = i;
				break;
			}
		}
		
		//找不到合适费率取最后一个费率
		rateIndex=rateIndex>=0?rateIndex:rates.size()-1;
		
		return RateUtil.getPercentFee(transAmount,rates.get(rateIndex));
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.STEPS_IN_DAY_BY_PERSENT;
	}


}
