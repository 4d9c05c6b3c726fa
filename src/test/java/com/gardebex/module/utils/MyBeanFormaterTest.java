/*
 * Checks that MyBeanFormater and RedisUtils serialize beans and lists to bytes and back, including
 * a value larger than the output buffer. It also checks that undecodable bytes come back as null.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MyBeanFormaterTest {

	private static Account account() {
		Account account = new Account();
		account.setName("alice");
		account.setAge(12);
		account.setAmount(new BigDecimal("1.50"));
		return account;
	}

	@Test
	public void beanRoundTrips() {
		// The round trip runs twice, so a repeated serialization of the same class is checked too.
		for (int i = 0; i < 2; i++) {
			Account copy = MyBeanFormater.coverToBean(MyBeanFormater.serializable(account()), Account.class);
			assertEquals("alice", copy.getName());
			assertEquals(new BigDecimal("1.50"), copy.getAmount());
		}
		Account copy = RedisUtils.ByteToObject(RedisUtils.ObjectToByte(account()), Account.class);
		assertEquals(Integer.valueOf(12), copy.getAge());
		// A field left null before serialization is still null after the round trip.
		assertNull(copy.getDay());
	}

	@Test
	public void beanLargerThanTheOutputBufferRoundTrips() {
		Account large = account();
		// This 5000-character name makes the serialized form exceed the output buffer.
		large.setName(new String(new char[5000]).replace('\0', 'x'));
		assertEquals(large.getName(), MyBeanFormater.<Account> coverToBean(MyBeanFormater.serializable(large), Account.class).getName());
		assertEquals(large.getName(), RedisUtils.ByteToObject(RedisUtils.ObjectToByte(large), Account.class).getName());
	}

	@Test
	public void listComesBackAsArrayListAndBadBytesAsNull() {
		List<String> list = MyBeanFormater.coverToBean(MyBeanFormater.serializable(new ArrayList<String>(Arrays.asList("a", "b"))), List.class);
		// A list comes back as an ArrayList with its elements in the same order.
		assertEquals(ArrayList.class, list.getClass());
		assertEquals(Arrays.asList("a", "b"), list);
		// A single stray byte cannot be decoded, and the result is null instead of an exception.
		assertNull(RedisUtils.ByteToObject(new byte[] { 1 }, Account.class));
	}
}
