/*
 * Converts a value to Double: an Integer directly, anything else by parsing its trimmed string
 * form; null returns null.
 */
package com.gardebex.module.utils.cover;

public class DoubleCover implements ICover {

    @Override
    public Object convert(Object obj) throws Exception {
        if(obj != null){
            if(obj instanceof Integer){
                return ((Integer)obj).doubleValue();
            }else{
                return Double.valueOf( String.valueOf(obj).trim() ) ;
            }
        }
        return null;
    }

}
