/*
 * Converts a value to a requested class using ICover converters looked up by target type. cover
 * returns null, and any value already of exactly that class, unchanged. It then tries Integer/int,
 * BigDecimal and Double/double by fixed checks and every other type through CACHE_MAP. Finally it
 * falls back to String.valueOf for String and to Boolean.valueOf of the text for Boolean, and
 * yields null for any other type. CACHE_MAP is public and mutable, so converters registered there
 * at run time take part too.
 */
package com.gardebex.module.utils;

import com.gardebex.module.utils.cover.BigDecimalCover;
import com.gardebex.module.utils.cover.BigIntegerCover;
import com.gardebex.module.utils.cover.DateCover;
import com.gardebex.module.utils.cover.DoubleCover;
import com.gardebex.module.utils.cover.FloatCover;
import com.gardebex.module.utils.cover.ICover;
import com.gardebex.module.utils.cover.IntegerCover;
import com.gardebex.module.utils.cover.ListCover;
import com.gardebex.module.utils.cover.LongCover;
import com.gardebex.module.utils.cover.TimestampCover;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cover {

	public final static IntegerCover INTEGER_COVER = new IntegerCover();

	public final static FloatCover FLOAT_COVER = new FloatCover();

	public final static DoubleCover DOUBLE_COVER = new DoubleCover();

	public final static BigIntegerCover BIGINT_COVER = new BigIntegerCover();

	public final static BigDecimalCover BIGDECIMAL_COVER = new BigDecimalCover();
	
	public final static DateCover Date_COVER = new DateCover();
	
	public final static LongCover LONG_COVER = new LongCover();
	
	private static final ICover LIST_COVER = new ListCover();
	
	public final static TimestampCover TIMESTAMP_COVER = new TimestampCover();
	
	
	public static Map<Class<?>, ICover> CACHE_MAP = new HashMap<Class<?>, ICover>();

	static {
		CACHE_MAP.put(Long.class, LONG_COVER);
		CACHE_MAP.put(long.class, LONG_COVER);

		CACHE_MAP.put(Date.class, Date_COVER);
		CACHE_MAP.put(List.class, LIST_COVER);
		CACHE_MAP.put(Float.class, FLOAT_COVER);
		CACHE_MAP.put(float.class, FLOAT_COVER);

		CACHE_MAP.put(BigInteger.class, BIGINT_COVER);
		
		CACHE_MAP.put(Timestamp.class, TIMESTAMP_COVER);
	}

	@SuppressWarnings("unchecked")
	public static <T> T cover(Object value, Class<?> classType) throws Exception {
		// The match is on the exact class, so an Integer asked for as int, or a Timestamp asked
		// for as Date, still goes through a converter.
		if (value == null || value.getClass() == classType) {
			return (T) value;
		}
		ICover cover = lookUp(classType);
		if (cover != null) {
			return (T) cover.convert(value);
		}

		if (cover == null) {
			if (classType == String.class) {
				return (T) String.valueOf(value == null ? "" : value);
			}else if(classType == Boolean.class || classType == boolean.class){
				
				// Only the text "true", in any letter case, gives true; "1" or "yes" give false.
				return (T) Boolean.valueOf(value.toString());
			}
		}
			return null; 

	}

	private static ICover lookUp(Class<?> classType) throws Exception {
		if (classType == Integer.class || classType == int.class) {
			return INTEGER_COVER;
		} else if (classType == BigDecimal.class) {

			return BIGDECIMAL_COVER;
		} else if (classType == Double.class || classType == double.class) {

			return DOUBLE_COVER;
		}

		// Long, Date, List, Float, BigInteger and Timestamp, plus long and float, come from the
		// map filled in the static block.
		return CACHE_MAP.get(classType);

	}

	public static void main(String[] args) {
		System.out.println(CACHE_MAP.get(Date.class));
	}

}
