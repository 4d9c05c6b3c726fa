/*
 * Passes List values through unchanged; any other value, null included, throws a checked
 * Exception.
 */
package com.gardebex.module.utils.cover;

import java.util.List;

public class ListCover implements ICover {

	@Override
	public Object convert(Object obj) throws Exception {
		if(obj instanceof List){
			return obj;
		}else{
			throw new Exception("can not cover "+obj+" to List");
		}
	}

}
