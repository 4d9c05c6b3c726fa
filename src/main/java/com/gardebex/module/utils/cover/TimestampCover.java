/*
 * Converts to Timestamp: a Timestamp is returned as is, a String is parsed by Cover.Date_COVER and
 * rewrapped; other input gives null.
 */
package com.gardebex.module.utils.cover;

import com.gardebex.module.utils.Cover;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampCover implements ICover {

	@Override
	public Object convert(Object obj) throws Exception {
		if(obj instanceof Timestamp){
			return obj;
		}
		if(obj instanceof String){
			Object date=Cover.Date_COVER.convert(obj);
			if(date!=null)
				return new Timestamp(((Date)date).getTime());
		}
		return null;
	}

}
