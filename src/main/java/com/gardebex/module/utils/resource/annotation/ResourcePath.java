/*
 * Marks a class with the properties file path, relative to the classpath, that
 * ResourceManager.regin loads into its @ResourceColumn fields.
 */
package com.gardebex.module.utils.resource.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 描述:	此标签用于资源文件的引用
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourcePath {
	public String path();
}
