/*
 * Servlet context listener that, on start-up, registers the logback conversion word wDPI, so that
 * logback patterns using it are rendered by TransIDConverter; shutdown does nothing.
 */
package com.gardebex.module.listioner;

import ch.qos.logback.classic.PatternLayout;

import com.gardebex.module.logback.TransIDConverter;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class InitListioner implements ServletContextListener{

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		PatternLayout.defaultConverterMap.put("wDPI",TransIDConverter.class.getName());
	}
}
