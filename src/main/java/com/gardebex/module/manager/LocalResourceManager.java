/*
 * Keeps a per-thread map of named values: set creates the calling thread's map on first use, get
 * returns null when there is no map or no such key, and clear drops the thread's whole map.
 */
package com.gardebex.module.manager;

import java.util.HashMap;
import java.util.Map;

public class LocalResourceManager {
	
	private static ThreadLocal<Map<String,Object>> RESOURCE = new ThreadLocal<Map<String,Object>>();
	
	public static void set(String key,Object value){
		Map<String,Object> resource = RESOURCE.get();
		if(resource==null){
			resource = new HashMap<String,Object>();
			RESOURCE.set(resource);
		}
		resource.put(key, value);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T get(String key){
		if(RESOURCE==null){
			return null;
		}
		Map<String,Object> resource = RESOURCE.get();
		if(resource!=null){
			// The cast is unchecked, so a value of the wrong type fails with ClassCastException
			// where the caller uses it, not here.
			return (T)resource.get(key);
		}
		return null;
	}
	
	public static void clear(){
		RESOURCE.remove();
	}

}
