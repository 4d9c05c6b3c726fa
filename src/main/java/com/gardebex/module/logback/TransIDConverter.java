/*
 * Logback converter that prints the current thread's log id, stored in LocalResourceManager under
 * MyAdvice._LOG_ID, or SYSTEM when this thread has none set.
 */
package com.gardebex.module.logback;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.gardebex.module.advice.MyAdvice;
import com.gardebex.module.manager.LocalResourceManager;

public class TransIDConverter extends ClassicConverter {

	@Override
	public String convert(ILoggingEvent event) {
		Object obj = LocalResourceManager.get(MyAdvice._LOG_ID);
		return String.valueOf(obj==null?"SYSTEM":obj);
	}

}
