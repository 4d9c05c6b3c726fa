/*
 * Stand-in for jPOS (AGPL, not used here): only what com.gardebex.module.jmj.SJJ1214Utils calls.
 */
package org.jpos.security;

import org.jpos.iso.ISOException;

/**
 * A security module failure.
 */
public class SMException extends ISOException {
	private static final long serialVersionUID = 1L;

	public SMException(String message) {
		super(message);
	}
}
