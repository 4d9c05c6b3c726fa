/*
 * Converts a value to BigDecimal by its type: strings are trimmed and parsed, and Integer, Long,
 * Double, Float and BigInteger are wrapped; null and any other type give null.
 */
package com.gardebex.module.utils.cover;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigDecimalCover implements ICover{

    @Override
    public Object convert(Object obj) throws Exception {
        if(obj != null){
            if(obj instanceof String){
                return new BigDecimal( String.valueOf(obj).trim() );
            }else if(obj instanceof Integer || obj instanceof Long){
                return BigDecimal.valueOf( ((Number)obj).longValue() );
            }else if(obj instanceof Double || obj instanceof Float){
                // A Float is widened to double first, so 0.1f becomes 0.10000000149011612.
                return BigDecimal.valueOf( ((Number)obj).doubleValue() );
            }else if(obj instanceof BigInteger){
                return new BigDecimal( (BigInteger)obj );
            }
        }
        return null;
    }

}
