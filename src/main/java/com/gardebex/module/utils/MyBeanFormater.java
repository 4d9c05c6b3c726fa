/*
 * Serializes objects to bytes and reads them back using one shared Kryo instance, one Output and
 * one Input. Because all three are static and reused, the methods that touch them are synchronized
 * on the class. Before reading, coverToBean swaps common collection interfaces for a concrete
 * class.
 */
package com.gardebex.module.utils;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 自定义BeanUtil
 * 
 * 
 */
public class MyBeanFormater {
	private static Kryo kryo = new Kryo();
	private static Output out = new Output(new ByteArrayOutputStream());

	public static synchronized byte[] serializable(Object obj) {
		// Each call gets its own byte stream, so the returned array is never shared with a later
		// call.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.setOutputStream(bytes);
		kryo.writeObject(out, obj);
		// 序列化对象,得到字节数组; a full buffer has already been flushed to the stream
		out.flush();
		byte[] datas = bytes.toByteArray();
		// Resets the buffer position so the next call does not carry over leftover bytes.
		out.clear();
		out.close();
		return datas;
	}

	/**
	 * For example, coverToBean(data, List.class) reads into an ArrayList, while a class with no
	 * entry in the map is read as itself.
	 */
	private static Map<Class<?>, Class<?>> CLASS_COVER_MAPPER = Collections
			.synchronizedMap(new WeakHashMap<Class<?>, Class<?>>());
	static {
		CLASS_COVER_MAPPER.put(List.class, ArrayList.class);
		CLASS_COVER_MAPPER.put(Set.class, HashSet.class);
		CLASS_COVER_MAPPER.put(Collection.class, HashSet.class);
		CLASS_COVER_MAPPER.put(Map.class, LinkedHashMap.class);
	}
	private static Input input = new Input();

	/**
	 * The body is empty; the call has no effect.
	 */
	public static synchronized void regin(Class<?> classType) {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T coverToBean(byte[] datas, Class<?> classType) {
		Class<?> coverClass = CLASS_COVER_MAPPER.get(classType);
		coverClass = coverClass == null ? classType : coverClass;
		// The caller's array becomes the read buffer directly, and a read starts from its
		// beginning.
		input.setBuffer(datas);
		return (T) kryo.readObject(input, coverClass);
	}

	public static void main(String[] args) {
		
	}

}
