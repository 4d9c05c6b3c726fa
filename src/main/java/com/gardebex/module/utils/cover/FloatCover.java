/*
 * Converts a value to Float: a Double is narrowed, anything else is parsed from its string form;
 * null yields null.
 */
package com.gardebex.module.utils.cover;

public class FloatCover implements ICover {

	@Override
	public Object convert(Object obj) throws Exception {
	    if(obj != null){
            if(obj instanceof Double){
                return new Float( ((Double)obj).doubleValue() ) ;
            }else{
                return Float.valueOf( String.valueOf(obj) ) ;
            }
		}
		return null;
	}

}
