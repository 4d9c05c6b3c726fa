/*
 * Builds a new bean of a given class from a map of string arrays, such as request parameters. The
 * first call for a class scans only its own declared fields for ControlColume, stores each
 * annotation and field side by side, and caches a FastClass and a BeanMap for that class. Later
 * calls reuse the cached entry. doFillBean looks up each annotated field by the annotation value
 * or the field name, checks that there is a single value and that its trimmed length fits,
 * converts it with Cover.cover and writes it through the BeanMap.
 */
package com.gardebex.module.utils;

import com.gardebex.module.annotation.ControlColume;
import com.gardebex.module.exception.BizException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.cglib.beans.BeanMap;
import org.springframework.cglib.reflect.FastClass;

public class HttpBeanMapper {
	/**
	 * Keyed by bean class. The get-then-put in mapper is not one atomic step, so two threads can
	 * each build an entry for the same class; the later put replaces the earlier one.
	 */
	private static final Map<Class<?>, AnnotationInfo> annotationsCaches = Collections.synchronizedMap(new HashMap<Class<?>, AnnotationInfo>());

	/**
	 * colume and fields are parallel lists that are always appended together, so index i in one
	 * belongs to index i in the other.
	 */
	private static class AnnotationInfo {
		private List<ControlColume> colume = new ArrayList<ControlColume>();
		private List<Field> fields = new ArrayList<Field>();
		private FastClass fastClass;
		private BeanMap beanMap;

		public Object create() throws InvocationTargetException {
			return fastClass.newInstance();
		}

		public List<ControlColume> getColume() {
			return colume;
		}

		public List<Field> getFields() {
			return fields;
		}

	}

	/**
	 * The result is cast unchecked to whatever T the caller expects. beanType needs a constructor
	 * that FastClass can call with no arguments, because both the cached instance and each result
	 * are created that way.
	 */
	public static <T> T mapper(Map<String, String[]> requestMap,
			Class<?> beanType) throws Exception {
		AnnotationInfo annotationInfo = annotationsCaches.get(beanType);
		if (annotationInfo == null) {
			annotationInfo = new AnnotationInfo();
			// 提取注解
			for (Field field : beanType.getDeclaredFields()) {
				// 如果注解不为空
				ControlColume controlColume = field
						.getAnnotation(ControlColume.class);
				if (controlColume != null) {
					annotationInfo.getColume().add(controlColume);
					annotationInfo.getFields().add(field);
				}
			}
			annotationInfo.fastClass = FastClass.create(beanType);
			// The BeanMap is built on a throwaway instance only to get the generated accessor;
			// doFillBean rebinds it to each new object via put(obj, ...).
			annotationInfo.beanMap = BeanMap.create(annotationInfo.create());
			annotationsCaches.put(beanType, annotationInfo);
		}
		return doFillBean(annotationInfo, requestMap, beanType);
	}

	@SuppressWarnings("unchecked")
	private static <T> T doFillBean(AnnotationInfo annotationInfo,
			Map<String, String[]> requestMap, Class<?> beanType)
			throws Exception {
		// A fresh object is made on every call, so the instance created for the cached BeanMap is
		// never filled or returned.
		Object obj = FastClass.create(beanType).newInstance();
		BeanMap beanMap = annotationInfo.beanMap;
		for (int i = 0; i < annotationInfo.getColume().size(); i++) {
			ControlColume colume = annotationInfo.colume.get(i);
			Field field = annotationInfo.getFields().get(i);
			String mapKey = colume.value();
			// An empty annotation value falls back to the field name, so a field named age with no
			// value set is read from the key "age".
			mapKey = StringUtil.notEmpty(mapKey) ? mapKey : field.getName();
			String[] datas = requestMap.get(mapKey);
			// A missing key or an empty array is skipped, and the field keeps its default value.
			if (datas == null || datas.length == 0) {
				continue;
			}
			if (datas.length > 1) {
				throw new BizException("该版本不支持数组~  数组以后有空再加 >_<|||");
			}
			// A length of 0 or less disables the check; the length is measured after trimming, and
			// the trimmed value is what gets converted.
			if (colume.length() > 0
					&& datas[0].trim().length() > colume.length()) {
				throw new BizException("字段[" + mapKey + "] 字段长度["
						+ datas[0].trim().length() + "] 超过有效长度["
						+ colume.length() + "]");
			}
			// Any failure in the conversion or the write is reported as a type error that names
			// the simple name of the field type.
			try {
				beanMap.put(obj, field.getName(),
						Cover.cover(datas[0].trim(), field.getType()));
			} catch (Exception e) {
				throw new BizException("字段[" + mapKey + "]类型非法,需传入["
						+ field.getType().getSimpleName() + "]类型");
			}
		}
		return (T) obj;
	}

}
