/*
 * Converts a Timestamp or a date/time string to java.util.Date, choosing the parse pattern from
 * the string's length alone; null, other types and strings of any unlisted length return null.
 */
package com.gardebex.module.utils.cover;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCover implements ICover{
    private static final String DF5="MM-dd";
    private static final String DF8="HH:mm:ss";
    private static final String DF8_YYYYMMDD="yyyyMMdd";
    private static final String DF10="yyyy-MM-dd";
    private static final String DF19="yyyy-MM-dd HH:mm:ss";
    private static final String DF16="yyyy-MM-dd HH:mm";
    private static final String DF23="yyyy-MM-dd HH:mm:ss,SSS";
    @Override
    public Object convert(Object obj) throws Exception {
    	if(obj instanceof Timestamp){
    		// A Timestamp becomes a plain Date with the same millisecond value.
    		return new Date(((Timestamp)obj).getTime());
    	}
        if(obj instanceof String){
            String dateStr=obj.toString();
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared;
            // text that does not fit the chosen pattern throws ParseException.
            switch (dateStr.length()) {
                case 23:    //yyyy-MM-dd HH:mm:ss,SSS
                    return new SimpleDateFormat(DF23).parse( dateStr );
                case 19:    //yyyy-MM-dd HH:mm:ss
                    return new SimpleDateFormat(DF19).parse( dateStr );
                case 16:    //yyyy-MM-dd HH:mm
                    return new SimpleDateFormat(DF16).parse( dateStr );
                case 10:    //yyyy-MM-dd
                    return new SimpleDateFormat(DF10).parse( dateStr );
                case 8:     //yyyyMMdd/HH:mm:ss
                    // Both eight-character forms share one length, so a colon selects the time
                    // pattern and its absence the compact date pattern.
                    if(dateStr.indexOf(":")>0){
                        return new SimpleDateFormat(DF8).parse( dateStr );
                    }else{
                        return new SimpleDateFormat(DF8_YYYYMMDD).parse( dateStr );
                    }
                case 5:     //MM-dd
                    return new SimpleDateFormat(DF5).parse( dateStr );
            }
        }
        return null;
    }

}
