/*
 * Checks that each MyTimeUtil getter returns the current time in its format, even right after the
 * second changes and after another getter ran first. It also checks that millisecond fields are
 * padded to three digits.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class MyTimeUtilTest {

	/**
	 * Runs the check again when the clock crossed a second while it ran.
	 */
	private static void assertNow(String pattern, String value) {
		// The first comparison passes at once. Only after a mismatch is the value compared with a
		// fresh clock reading.
		String before = new SimpleDateFormat(pattern).format(new Date());
		if (!before.equals(value)) {
			assertEquals(new SimpleDateFormat(pattern).format(new Date()), value);
		}
	}

	private static void waitForNextSecond() throws InterruptedException {
		// Sleeps to 5 ms past the next whole second. For example, at 300 ms into a second it
		// sleeps 705 ms.
		Thread.sleep(1005 - System.currentTimeMillis() % 1000);
	}

	@Test
	public void eachGetterReturnsTheCurrentTime() throws Exception {
		// Each getter is called once, and after the second changes a different getter is called
		// first. The next assertions require every getter to return the current time rather than
		// an earlier result.
		MyTimeUtil.getYearMonthDateHhMmSs();
		MyTimeUtil.getYearMonthDate();
		waitForNextSecond();
		// another getter sees the change first
		MyTimeUtil.getHhMmSs();
		assertNow("yyyy-MM-dd HH:mm:ss", MyTimeUtil.getYearMonthDateHhMmSs());
		waitForNextSecond();
		MyTimeUtil.getYearMonthDateHhMmSs();
		assertNow("HH:mm:ss", MyTimeUtil.getHhMmSs());
		assertNow("yyyy-MM-dd", MyTimeUtil.getYearMonthDate());
		// Year, month and day are compared as plain ints, so the month carries no leading zero.
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())), MyTimeUtil.getYear());
		assertEquals(Integer.parseInt(new SimpleDateFormat("MM").format(new Date())), MyTimeUtil.getMonth());
		assertEquals(Integer.parseInt(new SimpleDateFormat("dd").format(new Date())), MyTimeUtil.getDate());
	}

	@Test
	public void millisecondsHaveThreeDigits() throws Exception {
		// early in a second the milliseconds are below 100
		waitForNextSecond();
		String time = MyTimeUtil.getHhMmSsSSS();
		// The pattern requires exactly three millisecond digits, which is tested just after a
		// second begins, when the value is below 100.
		assertTrue(time, time.matches("\\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
		String dateTime = MyTimeUtil.getYearMonthDateHhMmSsSSS();
		assertTrue(dateTime, dateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
	}
}
