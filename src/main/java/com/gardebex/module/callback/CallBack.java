/*
 * Single callback taking any arguments, with the return type inferred at each call site.
 */
package com.gardebex.module.callback;

public interface CallBack {

	public<T>  T callBack(Object...objects);
	
}
