/*
 * Holds the percentage-fee rounding used by the rate templates, plus a comma splitter that
 * converts each piece through a Cover callback.
 */
package com.gardebex.module.rate.temple.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class RateUtil {

	public static Long getPercentFee(long transAmount, double percent) {

		// Rounds twice: half up to two decimals, then half up to a whole number. An exact product
		// of 2.495 therefore becomes 2.50 and then 3, where a single rounding would give 2.
		return new BigDecimal(
				new BigDecimal(transAmount).multiply(new BigDecimal(percent)).setScale(2, RoundingMode.HALF_UP).doubleValue())
						.setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public static <T> List<T> splitArray(String transAmounts, Cover<T> cover) {
		int temp = 0;
		int startIndex = 0;
		List<T> transAmountL = new ArrayList<T>();
		while ((temp = transAmounts.indexOf(",", startIndex)) > 0) {
			transAmountL.add(cover.getValue(transAmounts.substring(startIndex, temp)));
			startIndex = temp + 1;
		}
		transAmountL.add(cover.getValue(transAmounts.substring(startIndex)));
		return transAmountL;
	}

	public interface Cover<T> {

		T getValue(String stringValue);

	}

}
