package com.gardebex.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a database column; read by DtoHelper at runtime.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Colume {
	/**
	 * Explicit column name; empty means title plus the field name.
	 */
	public String value() default "";

	/**
	 * Column prefix put before the derived name.
	 */
	public String title() default "";

	/**
	 * Whether the derived name turns userName into user_name.
	 */
	public boolean changeCamelToHungary() default true;

	/**
	 * EMPTY means the jdbcType is taken from the field type.
	 */
	public JdbcType jdbcType() default JdbcType.EMPTY;

	/**
	 * EMPTY is only the marker for "derive from the field type"; any other constant is written as
	 * is, e.g. BIGINT gives jdbcType=BIGINT in generated statements.
	 */
	public static enum JdbcType {
		EMPTY, INTEGER, BIGINT, ARRAY, VARCHAR, DOUBLE, FLOAT, BOOLEAN, DECIMAL, TIMESTAMP, DATE
	}
}
