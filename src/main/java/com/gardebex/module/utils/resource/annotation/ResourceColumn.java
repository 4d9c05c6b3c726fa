package com.gardebex.module.utils.resource.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 描述:	资源文件属性映射
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceColumn {
	/**
	 * 绑定属性名
	 * @return
	 */
	public String value();
}
