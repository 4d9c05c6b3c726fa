/*
 * Checks that HttpBeanMapper fills an Account from servlet-style parameters, converting types and
 * honouring column names and lengths, and that it rejects bad values with BizException.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.gardebex.module.exception.BizException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HttpBeanMapperTest {

	/**
	 * Arguments alternate key and value, and each value is wrapped in a one-element array. An odd
	 * count would index past the end.
	 */
	private static Map<String, String[]> request(String... pairs) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], new String[] { pairs[i + 1] });
		}
		return map;
	}

	@Test
	public void requestParametersFillTheBean() throws Exception {
		// The "name" parameter is ignored because the field is mapped from "user_name".
		Account account = HttpBeanMapper.mapper(request("user_name", "alice", "age", "-3", "total", "12", "amount", "1.50",
				"day", "2024-01-02", "name", "ignored"), Account.class);
		assertEquals("alice", account.getName());
		assertEquals(Integer.valueOf(-3), account.getAge());
		assertEquals(Long.valueOf(12), account.getTotal());
		assertEquals(new BigDecimal("1.50"), account.getAmount());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02"), account.getDay());
		// An empty request yields a bean whose fields stay null.
		assertNull(HttpBeanMapper.<Account> mapper(request(), Account.class).getName());
	}

	@Test
	public void overLongWrongTypeOrRepeatedValueIsRejected() throws Exception {
		Map<String, String[]> repeated = request();
		repeated.put("age", new String[] { "1", "2" });
		// Each case must throw BizException: 9 characters against a length of 8, non-numeric int
		// and long values, and two values for one parameter.
		for (Map<String, String[]> bad : new Map[] { request("user_name", "123456789"), request("age", "1a"), request("total", "x"), repeated }) {
			try {
				HttpBeanMapper.mapper(bad, Account.class);
				fail(bad.keySet().toString());
			} catch (BizException expected) {
			}
		}
	}
}
