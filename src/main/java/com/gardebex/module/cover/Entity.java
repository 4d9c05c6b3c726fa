package com.gardebex.module.cover;

/**
 * One mapping line of a cover file: the name fragment as key, the code as value.
 */
public class Entity {
	/**
	 * There are no setters, so a pair is fixed once built.
	 */
	private String key;
	private String value;

	public Entity(String key, String value) {
		this.key = key;
		this.value = value;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
}
