/*
 * Checks MyAdvice through Spring proxies, where an outer proxied service calls an inner proxied
 * one and both read the log id kept in LocalResourceManager. The first test expects one id shared
 * by both levels and by the %wDPI layout, gone once the outer call ends. The second expects an
 * exception to pass through both proxies, each logging it with a duration.
 */
package com.gardebex.module.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.gardebex.module.listioner.InitListioner;
import com.gardebex.module.manager.LocalResourceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.ProxyFactory;

public class MyAdviceTest {

	public interface Service {
		String call(String value);
	}

	/**
	 * Set only by the first test; the second never reaches render because Inner throws on "fail"
	 * first.
	 */
	private static PatternLayout layout;

	/**
	 * An empty message leaves the output to %wDPI alone, showing what it yields on the current
	 * thread.
	 */
	private static String render() {
		LoggingEvent event = new LoggingEvent();
		event.setMessage("");
		return layout.doLayout(event);
	}

	public static class Inner implements Service {
		public String call(String value) {
			if ("fail".equals(value)) {
				throw new IllegalStateException("inner failed");
			}
			return LocalResourceManager.get(MyAdvice._LOG_ID) + "|" + render();
		}
	}

	public static class Outer implements Service {
		Service inner;

		public String call(String value) {
			// The reply becomes "outerId|innerId|rendered", split apart by the test.
			return LocalResourceManager.get(MyAdvice._LOG_ID) + "|" + inner.call(value);
		}
	}

	private static Service proxy(Service target) {
		ProxyFactory factory = new ProxyFactory(target);
		// Outer holds the proxied inner, so one call enters MyAdvice twice, nested.
		factory.addAdvice(new MyAdvice());
		return (Service) factory.getProxy();
	}

	@Test
	public void nestedCallsShareOneIdClearedAfterTheOuterCall() {
		new InitListioner().contextInitialized(null);
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		layout = new PatternLayout();
		layout.setContext(context);
		layout.setPattern("%wDPI");
		layout.start();

		Outer outer = new Outer();
		outer.inner = proxy(new Inner());
		String[] ids = proxy(outer).call("ok").split("\\|");
		assertNotNull(ids[0]);
		// The id must end in digits in brackets, e.g. "abc(42)".
		assertTrue(ids[0], ids[0].matches(".*\\(\\d+\\)"));
		assertEquals(ids[0], ids[1]);
		assertEquals(ids[0], ids[2]);
		assertNull(LocalResourceManager.get(MyAdvice._LOG_ID));
		// After the outer call the id is removed and the converter falls back to "SYSTEM".
		assertEquals("SYSTEM", render());
	}

	@Test
	public void exceptionPassesThroughAndNestedTimeIsADuration() {
		Logger logger = (Logger) LoggerFactory.getLogger(MyAdvice.class);
		ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
		appender.start();
		logger.addAppender(appender);
		Outer outer = new Outer();
		outer.inner = proxy(new Inner());
		try {
			proxy(outer).call("fail");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("inner failed", e.getMessage());
		} finally {
			// Detached in finally so the capturing appender does not outlive this test.
			logger.detachAppender(appender);
		}
		assertNull(LocalResourceManager.get(MyAdvice._LOG_ID));
		int exceptions = 0;
		for (ILoggingEvent event : appender.list) {
			Matcher matcher = Pattern.compile("invorker-exception .*\\[(\\d+)\\] ms").matcher(event.getFormattedMessage());
			if (matcher.find()) {
				exceptions++;
				// The bracketed number must be an elapsed time under a minute, not a clock
				// reading.
				assertTrue(event.getFormattedMessage(), Long.parseLong(matcher.group(1)) < 60000);
			}
		}
		// One exception line from the inner proxy and one from the outer.
		assertEquals(2, exceptions);
	}
}
