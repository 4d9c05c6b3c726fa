/*
 * Chooses a fee rule from the first key of a JSON template string. A static registry maps each key
 * to an unconfigured instance. getTemple looks the key up and returns what that instance's create
 * method builds from the full template.
 */
package com.gardebex.module.rate.temple;

import com.gardebex.module.exception.BizException;
import com.gardebex.module.rate.temple.impl.D0SettlementFeeTemple;
import com.gardebex.module.rate.temple.impl.FixedPercentMinGroupTemple;
import com.gardebex.module.rate.temple.impl.FixedTemple;
import com.gardebex.module.rate.temple.impl.PercentTemple;
import com.gardebex.module.rate.temple.impl.PrepayTemple;
import com.gardebex.module.rate.temple.impl.RankInDayTemple;
import com.gardebex.module.rate.temple.impl.RankPercentTemple;
import com.gardebex.module.rate.temple.impl.RankTemple;
import com.gardebex.module.rate.temple.impl.StepsMonthlyByPersent;
import com.gardebex.module.rate.temple.impl.TopTemple;
import com.gardebex.module.utils.StringUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TempleFactory {
	
	private static final Map<String,RateTemple> QUERY_TEMPLE = new ConcurrentHashMap<String,RateTemple>();
	static{
		QUERY_TEMPLE.put("fixed_rate", new PercentTemple());
		QUERY_TEMPLE.put("top", new TopTemple());
		QUERY_TEMPLE.put("fixed_fee", new FixedTemple());
		QUERY_TEMPLE.put("amount_rank", new RankTemple());
		QUERY_TEMPLE.put("amount_rate", new RankPercentTemple());
		QUERY_TEMPLE.put("day_amount_rank", new RankInDayTemple());
		QUERY_TEMPLE.put("month_rank", new StepsMonthlyByPersent());
		QUERY_TEMPLE.put("prepay_rate", new PrepayTemple());
		QUERY_TEMPLE.put("fixed_percent_min_group", new FixedPercentMinGroupTemple());
		QUERY_TEMPLE.put("d0settle_rate", new D0SettlementFeeTemple());
	}
	
	public static RateTemple getTemple(String templeJson) throws BizException{
		if(StringUtil.isEmpty(templeJson)){
			throw new BizException("模板数据不能为空");
		}
		templeJson = templeJson.trim();
		
		// The key is the text from the second character up to the first colon, so
		// {fixed_percent_min_group:[0.0045,45,10]} gives fixed_percent_min_group; text with no
		// colon makes substring throw StringIndexOutOfBoundsException.
		String key = templeJson.substring(1,templeJson.indexOf(":"));
		
		// Quotes are stripped, so {"top":...} and {'top':...} both give top; spaces are not
		// stripped, so { top:...} finds no rule and fails below.
		key = key.replaceAll("\"", "").replaceAll("'", "");
		
		RateTemple temple = QUERY_TEMPLE.get(key);
		
		if(temple==null){
			throw new BizException(new StringBuilder().append("UNKNOW RATE TEMPLE FORMAT [").append(templeJson).append("]").toString());	
		}
		
		return temple.create(templeJson);
	}
	public static void main(String[] args) throws IOException, BizException {
		System.out.println(getTemple("{fixed_percent_min_group:[0.0045,45,10]}"));
	}
}
