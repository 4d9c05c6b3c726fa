/*
 * Copies properties between beans of two fixed classes using cglib. When overwrite is on, a
 * BeanCopier copies every matching property as it is. When overwrite is off, both objects must be
 * exactly of the configured classes, and only target properties that read as null are filled,
 * after conversion to the target property type.
 */
package com.gardebex.module.utils;

import java.util.Map;

import org.springframework.cglib.beans.BeanCopier;
import org.springframework.cglib.beans.BeanMap;

/**
 * 自定义BeanUtil
 * 
 * 
 */
public class MyBeanCopier {
	private boolean isCoverWhenTargetHasValue;
	private Class<?> sourceClassType;
	private Class<?> targetClassType;
	private BeanCopier beanCopier;
	private BeanMap sourceBeanMap;
	private BeanMap targetBeanMap;

	private MyBeanCopier() {
	}

	public static MyBeanCopier create(Class<?> source, Class<?> target,
			boolean isCoverWhenTargetHasValue) {
		MyBeanCopier beanCopier = new MyBeanCopier();
		beanCopier.sourceClassType = source;
		beanCopier.targetClassType = target;
		beanCopier.isCoverWhenTargetHasValue = isCoverWhenTargetHasValue;
		// The copier is generated once for the class pair and uses no converter.
		beanCopier.beanCopier = BeanCopier.create(source, target, false);
		return beanCopier;
	}

	public void copy(Object source, Object target) {
		if (isCoverWhenTargetHasValue) {
			// This path skips the null and exact-class checks that the other path performs.
			beanCopier.copy(source, target, null);
			return;
		}
		if (source == null || target == null) {
			throw new NullPointerException();
		}
		// Uses an exact class comparison, so a subclass instance is rejected too.
		if (source.getClass() != sourceClassType) {
			throw new ClassCastException("can not case "
					+ source.getClass().getName() + " to "
					+ sourceClassType.getName());
		}
		if (target.getClass() != targetClassType) {
			throw new ClassCastException("can not case "
					+ target.getClass().getName() + " to "
					+ targetClassType.getName());
		}
		sourceBeanMap = BeanMap.create(source);
		targetBeanMap = BeanMap.create(target);
		for (@SuppressWarnings("rawtypes")
		Object item : sourceBeanMap.entrySet()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Object> entity = (Map.Entry<String, Object>) item;
			// Primitive properties read back as boxed values that are never null, so this path
			// never fills them.
			if (targetBeanMap.get(entity.getKey()) == null) {
				try {
					targetBeanMap.put(entity.getKey(), Cover.cover(
							entity.getValue(),
							targetBeanMap.getPropertyType(entity.getKey())));
				} catch (Throwable e) {
				}
			}
		}
	}

}
