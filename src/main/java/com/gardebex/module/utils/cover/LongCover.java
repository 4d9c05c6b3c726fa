/*
 * Converts a value to Long: numbers go through longValue, so 2.9 gives 2, other values are trimmed
 * text parsed as a long, and null gives null.
 */
package com.gardebex.module.utils.cover;

public class LongCover implements ICover {

    @Override
    public Object convert(Object obj) throws Exception {
        if(obj != null){
            if(obj instanceof Number){
                return ((Number)obj).longValue();
            }else{
                // A non-numeric string throws NumberFormatException.
                return Long.valueOf( String.valueOf(obj).trim() ) ;
            }
        }
        return null;
    }

}
