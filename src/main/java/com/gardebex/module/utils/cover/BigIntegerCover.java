/*
 * Converts String, Integer, Long or BigDecimal values to BigInteger; null and every other type
 * yield null.
 */
package com.gardebex.module.utils.cover;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigIntegerCover implements ICover{

    @Override
    public Object convert(Object obj) throws Exception {
        if(obj != null){
            if(obj instanceof String){
                return new BigInteger( String.valueOf(obj) );
            }else if(obj instanceof Integer){
                return  BigInteger.valueOf( (Integer) obj );
            }else if(obj instanceof Long){
                return  BigInteger.valueOf( (Long)obj );
            }else if(obj instanceof BigDecimal){
            	// The BigDecimal goes through longValue, so its fraction is dropped, e.g. 12.9
            	// becomes 12.
            	return  BigInteger.valueOf( ((BigDecimal)obj).longValue() );
            }
        }
        return null;
    }

}
