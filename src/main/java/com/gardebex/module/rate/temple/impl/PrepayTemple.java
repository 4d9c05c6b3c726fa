/*
 * Fee rule for the prepay_rate template, which holds exactly two rates: a discount rate first and
 * the standard rate second. getFee always charges the second rate. getSpecialFee charges the first
 * rate only when that fee does not exceed the limit passed as specialItem.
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
import java.util.ArrayList;
import java.util.List;

public class PrepayTemple implements RateTemple,Serializable {
	private static final long serialVersionUID = -1509642205708034569L;
	
	private String json;
	
	private List<Double> rates;
	
	@Override
	public Long getFee(Long transAmount) {
		//默认采用质押费率收费
		return RateUtil.getPercentFee(transAmount,rates.get(1));
	}

	@Override
	public Long getSpecialFee(Long specialItem, Long transAmount) {
		//质押有优惠费用
		long discountFee = RateUtil.getPercentFee(transAmount,rates.get(0));
		// With specialItem 50, a discount fee of 30 is returned as it is, while a discount fee of
		// 60 switches to the standard-rate fee; a null specialItem throws NullPointerException on
		// unboxing.
		if(discountFee>specialItem){
			return RateUtil.getPercentFee(transAmount,rates.get(1));
		}else{
			return discountFee;
		}
	}

	@Override
	public String getTempleJson() {
		return json;
	}

	@Override
	public FeeType getFeeType() {
		return FeeType.PREPAY;
	}

	@Override
	public RateTemple create(String templeJson) throws BizException {
		JSONObject json = JSON.parseObject(templeJson);
		JSONArray jsonArray = json.getJSONArray("prepay_rate");
		
        List<Double> rates = new ArrayList<Double>();
        for (Object object : jsonArray) {
			rates.add(Double.valueOf(object.toString()));
		}
        PrepayTemple prepayTemple = new PrepayTemple();
        prepayTemple.json = templeJson;
        prepayTemple.rates = rates;
        // The count is checked before returning, so every instance that create returns holds both
        // of the rates the fee methods index.
        if(prepayTemple.rates.size()!=2){
        	throw new BizException(new StringBuilder().append("预付费率数量必须为2 [").append(prepayTemple.rates).append("]").toString());
        }
        return prepayTemple;
	}

}
