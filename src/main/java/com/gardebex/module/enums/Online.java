/*
 * Two status constants whose values are looked up ignoring case; getValue("down") returns DOWM.
 */
package com.gardebex.module.enums;

public enum Online {
	
	UP("UP"),DOWM("DOWN");
	
	private String value;
	
	Online(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public static Online getValue(String name) {
		for (Online val : Online.values()) {
			// name must be non-null; unknown text returns null.
			if (name.equalsIgnoreCase(val.getValue())) {
				return val;
			}
		}
		return null;
	}
	
}
