/*
 * Checks MyBeanCopier in its two modes: filling only null target properties while converting
 * types, and overwriting every property. It also checks that a source of the wrong class is
 * rejected.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MyBeanCopierTest {

	/**
	 * The form keeps age as a String, so copying it into Account requires conversion to Integer.
	 */
	public static class AccountForm {
		private String name;
		private String age;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
	}

	@Test
	public void fillsOnlyNullTargetPropertiesConvertingTypes() {
		AccountForm form = new AccountForm();
		form.setName("alice");
		form.setAge("12");
		Account account = new Account();
		account.setName("kept");
		// With false, only null target properties are filled, so the preset name stays "kept" and
		// age becomes 12.
		MyBeanCopier.create(AccountForm.class, Account.class, false).copy(form, account);
		assertEquals("kept", account.getName());
		assertEquals(Integer.valueOf(12), account.getAge());
	}

	@Test
	public void sourceOfAnotherClassIsRejected() {
		try {
			// The copier was created for AccountForm sources, so passing an Account source throws
			// ClassCastException.
			MyBeanCopier.create(AccountForm.class, Account.class, false).copy(new Account(), new Account());
			fail();
		} catch (ClassCastException expected) {
		}
	}

	@Test
	public void overwriteModeCopiesAll() {
		Account source = new Account();
		source.setName("alice");
		source.setAge(12);
		Account target = new Account();
		target.setName("replaced");
		// With true, every property is copied, replacing the target's existing name.
		MyBeanCopier.create(Account.class, Account.class, true).copy(source, target);
		assertEquals("alice", target.getName());
		assertEquals(Integer.valueOf(12), target.getAge());
	}
}
