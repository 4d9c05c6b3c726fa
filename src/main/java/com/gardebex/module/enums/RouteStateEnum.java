package com.gardebex.module.enums;

/**
 * Has no stored code, so name() is the only text form; renaming a constant changes that text.
 */
public enum RouteStateEnum {
	/** 有效 */
	VALID, 
	/** 失效 */
	INVALID,
	
}
