/*
 * Charges a percentage fee whose rate switches on a stop date. create reads a "month_rank" array
 * made of a yyyy-MM-dd date followed by exactly two rates; the first rate applies before that date
 * and the second from it on. getFee compares the current clock with the date, while getSpecialFee
 * compares a caller-supplied epoch-millisecond value instead.
 */
package com.gardebex.module.rate.temple.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.module.exception.BizException;
import com.gardebex.module.rate.temple.FeeType;
import com.gardebex.module.rate.temple.RateTemple;
import com.gardebex.module.rate.temple.util.RateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StepsMonthlyByPersent implements RateTemple, Serializable {

	private static final long serialVersionUID = -7624595921445129515L;

	private String json;

	private Long stopDate;

	private List<Double> rates;

	@Override
	public Long getFee(Long transAmount) {
		if (System.currentTimeMillis() < stopDate) {
			return RateUtil.getPercentFee(transAmount, rates.get(0));
		} else {
			return RateUtil.getPercentFee(transAmount, rates.get(1));
		}
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		if (specialItem < stopDate) {
			return RateUtil.getPercentFee(transAmount, rates.get(0));
		} else {
			return RateUtil.getPercentFee(transAmount, rates.get(1));
		}
	}

	@Override
	public String getTempleJson() {
		return json;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.STEPS_MONTHLY_BY_PERSENT;
	}

	@Override
	public RateTemple create(String templeJson) throws BizException {
		JSONObject json = JSON.parseObject(templeJson);
		 
		JSONArray jsonArray = json.getJSONArray("month_rank");
		List<Double> rates = new ArrayList<Double>();
		// Starts at 1 because element 0 is the date; every later element becomes a rate.
		for (int i = 1; i < jsonArray.size(); i++) {
			rates.add(Double.valueOf(String.valueOf(jsonArray.get(i))));
		}
		
		StepsMonthlyByPersent stepsMonthlyByPersent = new StepsMonthlyByPersent();
		stepsMonthlyByPersent.json = templeJson;
		try {
			// SimpleDateFormat uses the default time zone, so the switch happens at local midnight
			// of that day; an unparsable date becomes a BizException.
			stepsMonthlyByPersent.stopDate = new SimpleDateFormat("yyyy-MM-dd").parse(jsonArray.getString(0)).getTime();
		} catch (ParseException e) {
			throw new BizException(e);
		}
		stepsMonthlyByPersent.rates = rates;
		// Checked after parsing, so a date with one or three rates is rejected even when every
		// element parsed.
		if(stepsMonthlyByPersent.rates.size() != 2 ){
			throw new BizException("包月费率必须包含开始费率 与 结束费率 数据:[" + rates + "]");
		}
		return stepsMonthlyByPersent;
	}
	
	
}
