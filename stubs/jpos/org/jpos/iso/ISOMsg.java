/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.iso;

import java.util.HashMap;
import java.util.Map;

/**
 * An ISO 8583 message as its field values by number.
 */
public class ISOMsg {
	private Map<Integer, String> fields = new HashMap<Integer, String>();

	public boolean hasField(int fldno) {
		return fields.containsKey(fldno);
	}

	public String getString(int fldno) {
		return fields.get(fldno);
	}

	public byte[] getBytes(int fldno) {
		return fields.get(fldno).getBytes();
	}

	public void set(int fldno, String value) {
		// jPOS unsets a field set to null; this stub stores null.
		fields.put(fldno, value);
	}
}
