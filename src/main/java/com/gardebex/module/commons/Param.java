package com.gardebex.module.commons;

import java.io.Serializable;

/**
 * Serializable base for parameter objects; declares no fields.
 */
public class Param implements Serializable {
	private static final long serialVersionUID = -7018644655421921872L;
	
}
