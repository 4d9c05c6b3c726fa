/*
 * Checks Cover.cover's conversion of strings, numbers and dates to numeric, boolean, string, date
 * and collection targets. It also covers the null results for unsupported targets, unmatched date
 * text and null input.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CoverTest {

	private static Date date(String pattern, String value) throws Exception {
		return new SimpleDateFormat(pattern).parse(value);
	}

	@Test
	public void convertsToEachTargetType() throws Exception {
		assertEquals(Integer.valueOf(12), Cover.cover("12", Integer.class));
		assertEquals(Integer.valueOf(-12), Cover.cover("-12", int.class));
		// Numbers convert across widths, from a Long to an Integer and from an Integer to a Long.
		assertEquals(Integer.valueOf(7), Cover.cover(7L, Integer.class));
		assertEquals(Long.valueOf(12), Cover.cover("12", Long.class));
		assertEquals(Long.valueOf(5), Cover.cover(5, Long.class));
		assertEquals(new BigDecimal("1.50"), Cover.cover("1.50", BigDecimal.class));
		assertEquals(new BigDecimal("3"), Cover.cover(3, BigDecimal.class));
		// Surrounding spaces are trimmed before parsing.
		assertEquals(Double.valueOf(2.5), Cover.cover(" 2.5 ", Double.class));
		assertEquals(Float.valueOf(2.5f), Cover.cover("2.5", Float.class));
		assertEquals(BigInteger.valueOf(9), Cover.cover("9", BigInteger.class));
		assertEquals(Boolean.TRUE, Cover.cover("TRUE", Boolean.class));
		// "TRUE" gives true and "yes" gives false, so only the word true, in any letter case,
		// counts as true.
		assertEquals(Boolean.FALSE, Cover.cover("yes", Boolean.class));
		// primitive targets, as for a bean's primitive fields
		assertEquals(Long.valueOf(12), Cover.cover("12", long.class));
		assertEquals(Float.valueOf(2.5f), Cover.cover("2.5", float.class));
		assertEquals(Boolean.TRUE, Cover.cover("true", boolean.class));
		assertEquals("12", Cover.cover(12, String.class));
		List<String> list = Arrays.asList("a");
		// A value that is already an instance of the target, whether the target is an interface or
		// the concrete list class, is returned as the same object.
		assertSame(list, Cover.cover(list, List.class));
		assertSame(list, Cover.cover(list, Arrays.asList().getClass()));
		// An unsupported target such as StringBuilder yields null rather than an exception, and a
		// null input also yields null.
		assertNull(Cover.cover("x", StringBuilder.class));
		assertNull(Cover.cover(null, Long.class));
	}

	@Test
	public void datesFollowTheLengthRules() throws Exception {
		assertEquals(date("yyyy-MM-dd HH:mm:ss,SSS", "2024-01-02 03:04:05,678"), Cover.cover("2024-01-02 03:04:05,678", Date.class));
		assertEquals(date("yyyy-MM-dd HH:mm:ss", "2024-01-02 03:04:05"), Cover.cover("2024-01-02 03:04:05", Date.class));
		assertEquals(date("yyyy-MM-dd HH:mm", "2024-01-02 03:04"), Cover.cover("2024-01-02 03:04", Date.class));
		assertEquals(date("yyyy-MM-dd", "2024-01-02"), Cover.cover("2024-01-02", Date.class));
		assertEquals(date("yyyyMMdd", "20240102"), Cover.cover("20240102", Date.class));
		assertEquals(date("HH:mm:ss", "03:04:05"), Cover.cover("03:04:05", Date.class));
		assertEquals(date("MM-dd", "01-02"), Cover.cover("01-02", Date.class));
		// A one-digit month matches none of the date patterns, so the result is null.
		assertNull(Cover.cover("2024-1-02", Date.class));
		Timestamp timestamp = Cover.cover("2024-01-02", Timestamp.class);
		assertEquals(date("yyyy-MM-dd", "2024-01-02").getTime(), timestamp.getTime());
		Date plain = Cover.cover(timestamp, Date.class);
		// A Timestamp converted to Date comes back as a plain Date, unlike the same-instance lists
		// above.
		assertEquals(Date.class, plain.getClass());
	}
}
