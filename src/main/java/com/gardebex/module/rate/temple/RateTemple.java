/*
 * Contract for a fee rule parsed from a JSON template: create builds a configured instance, then
 * getFee and getSpecialFee compute fees.
 */
package com.gardebex.module.rate.temple;

import com.gardebex.module.exception.BizException;

public interface RateTemple{

	public Long getFee(Long transAmount);
	
	public Long getSpecialFee(Long specialItem, Long transAmount);
	
	public String getTempleJson();
	
	public FeeType getFeeType();
	
	public RateTemple create(String temple) throws BizException;
}
