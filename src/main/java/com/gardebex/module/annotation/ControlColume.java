package com.gardebex.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to a request parameter; read by HttpBeanMapper at runtime.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ControlColume {
	/**
	 * Request key; empty means the field name.
	 */
	public String value() default "";

	/**
	 * Longest value allowed; 0 means no check.
	 */
	public int length() default 0;
}
