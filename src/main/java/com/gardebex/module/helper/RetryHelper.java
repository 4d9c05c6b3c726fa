/*
 * Runs a RetryAble task until it reports success or the attempt limit is reached. A thrown
 * Throwable counts as a failure and is kept for getLastException.
 */
package com.gardebex.module.helper;

public class RetryHelper {
	
	private int maxRetryTime = 1;
	private Throwable lastException;
	
	public RetryHelper(){};
	
	/**
	 * 
	 * @param maxRetryTime 设置最大重试次数
	 */
	public RetryHelper(int maxRetryTime){
		this.maxRetryTime = maxRetryTime;
	}
	
	/**
	 * 获取上次重试执行的的异常
	 * @return
	 */
	public Throwable getLastException() {
		return lastException;
	}
	
	public boolean execute(RetryAble task){
		boolean success = false;
		int retryTime=0;
		// Attempts run while retryTime <= maxRetryTime, so the default limit of 1 allows up to two
		// calls and a limit of 0 allows one.
		while(!success && retryTime<=maxRetryTime){
			try {
				success=task.execute();
				lastException = null;
			} catch (Throwable t) {
				lastException = t;
				success=false;
			}
			retryTime++;
		}
		return success;
	}
}
