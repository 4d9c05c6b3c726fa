/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.iso;

/**
 * Thrown by ISOUtil when a length does not fit the value.
 */
public class ISOException extends Exception {
	private static final long serialVersionUID = 1L;

	public ISOException(String message) {
		super(message);
	}
}
