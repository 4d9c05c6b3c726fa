package com.gardebex.module.helper;

/**
 * A unit of work that RetryHelper may run several times.
 */
public interface RetryAble {

	/**
	 * execute task
	 * @return is success execute
	 */
	public boolean execute();
}
