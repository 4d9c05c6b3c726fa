/*
 * Intercepts method calls and logs each call's target class, method name and JSON-serialized
 * arguments. It also times the outermost call. The outermost call is the one that finds no _LOG_ID
 * in LocalResourceManager. It stores a request id built from the host name and a counter, and only
 * it logs the finish time and clears the store. Nested calls reuse that id. Failures are logged
 * with their elapsed time at every level and then rethrown.
 */
package com.gardebex.module.advice;

import com.alibaba.fastjson.JSON;
import com.gardebex.module.manager.LocalResourceManager;

import java.net.InetAddress;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyAdvice implements MethodInterceptor{

	private static final Logger logger = LoggerFactory.getLogger(MyAdvice.class);
	/**
	 * Shared counter for request ids, read and advanced only inside synchronized getId.
	 */
	private static Integer id = 0;
	public final static String _LOG_ID = "_BL_LOG_ID";
	/**
	 * Stays empty if the host lookup fails, which gives ids such as "(0)".
	 */
	private static String HOST = "";
	public static String EXECULT_CLASS = "_@_EXECULT_CLASS_INFO";

	static {
		try {
			HOST = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
	 */
	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		return this.execultNormal(invocation);
	}
	/**
	 * Returns the invocation last stored by execultNormal; a nested call replaces it, and the
	 * outer value is not put back when that call returns.
	 */
	public static MethodInvocation getMethodInvocation(){
		return LocalResourceManager.get(EXECULT_CLASS);
	}
	private Object execultNormal(MethodInvocation invocation) throws Throwable {
		// Stored first so that code reached through proceed can read it via getMethodInvocation.
		LocalResourceManager.set(EXECULT_CLASS ,invocation );
		long start = System.currentTimeMillis();
		String rid= null;
		Class<?> invorkClass = invocation.getThis().getClass();
		boolean isStart ;
		// Only the first intercepted call on a thread finds no id; it owns the id and the final
		// clear.
		if (LocalResourceManager.get(_LOG_ID)==null) {
			LocalResourceManager.set("_@_LOG_INVORKING_CLASS", invorkClass);
			Integer id = getId();
			// For host h and counter value 7 this gives "h(7)".
			rid = new StringBuilder().append(HOST).append('(').append(id).append(')').toString();
			isStart = true;
			LocalResourceManager.set(_LOG_ID, rid);
		}else{
			isStart  = false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("==> invorking [").append(invorkClass.getSimpleName()).append('.');
		String args ="";
		// A serialization failure leaves args empty, so logging never stops the call.
		if(invocation.getArguments().length>0){
			try {
				args = JSON.toJSONString(invocation.getArguments());
			} catch (Throwable e) {
				//do nothing
			}
		}
		builder.append(invocation.getMethod().getName()).append("] params[").append(args);
		builder.append(']');
		logger.info(builder.toString());
		Object result ;
		try {
			result = invocation.proceed() ;
			builder.setLength(0);
			if (isStart) {
				builder.append("===> invorker-finish ").append(" execult-time [");
				builder.append(System.currentTimeMillis()-start).append("] ms");
				logger.info(builder.toString());
			}
		} catch (Throwable e) {
			builder.setLength(0);
			builder.append("==> invorker-exception ").append(" execult-time [");
			builder.append(System.currentTimeMillis()-start).append("] ms");
			logger.error(builder.toString(), e);
			throw e;
		}finally{
			// Runs after success or failure; clearing inside a nested call would remove the id
			// while the outer call is still running.
			if(isStart){
				LocalResourceManager.clear();
			}
		}
		return result ;
		
	}
	
	/**
	 * Returns the value before incrementing, so the first id is 0; synchronized so that concurrent
	 * first calls get distinct ids.
	 */
	private static synchronized  Integer getId() {
		Integer id = MyAdvice.id;
		MyAdvice.id = id+1;
		return id;
	}

}
