/*
 * Builds the string to be signed from a map: entries are sorted by key and joined as key=value
 * pairs separated by &, so {b=2, a=1, signature=x} gives a=1&b=2.
 */
package com.gardebex.module.utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignatureUtil {
    
    /**
     *  构造报文
     *<p>
     *  @param respMap		报文map
     *	@param isClearInnerParam	是否删除内部参数(内部参数的key以_@开头)
    */
    public static String getSignatureStr(Map<String, String> respMap,boolean isClearInnerParam) {
    	Set<String> clearSet=new HashSet<String>();
        // Iterating a TreeMap copy gives ascending key order whatever the input map's own order
        // is.
        Map<String, String> treemap = new TreeMap<String, String>(respMap);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> item : treemap.entrySet()) {
        	// Keys starting with _@ never appear in the output; with isClearInnerParam they are
        	// also deleted from the caller's map after the loop.
        	if(item.getKey().startsWith("_@")){
        		if(isClearInnerParam){
        			clearSet.add(item.getKey());
        		}
        		continue;
        	}
            if (!StringUtil.notEmpty(item.getValue()) || "signature".equals(item.getKey())) {
                continue;
            }
            sb.append(item.getKey() + "=" + item.getValue() + "&");
        }
        // 去掉末尾的 &
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        if(clearSet.size()>0){
        	for(String key:clearSet){
        		respMap.remove(key);
        	}
        }
        return sb.toString();
    }
    
    /**
     *  构造报文
     *<p>
     *  @param respMap
     *  @return
    */
    public static String getSignatureStr(Map<String, String> respMap){
    	return getSignatureStr(respMap,false);
    }
}
