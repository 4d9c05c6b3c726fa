/*
 * Class-level table name read by DtoHelper.getTableName; an empty value makes it derive the name
 * from the class.
 */
package com.gardebex.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	 public String value() default "";
}
