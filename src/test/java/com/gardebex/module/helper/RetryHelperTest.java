/*
 * Checks that RetryHelper(n) runs a task once plus up to n retries, stops at the first success,
 * and keeps only the last exception when every try fails.
 */
package com.gardebex.module.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetryHelperTest {

	private static class Task implements RetryAble {
		int runs;
		int failures;

		public boolean execute() {
			runs++;
			if (runs <= failures) {
				throw new IllegalStateException("try " + runs);
			}
			return true;
		}
	}

	@Test
	public void succeedsOnALaterTry() {
		Task task = new Task();
		task.failures = 2;
		RetryHelper helper = new RetryHelper(2);
		assertTrue(helper.execute(task));
		// Two failures and two retries: the third run succeeds.
		assertEquals(3, task.runs);
		assertNull(helper.getLastException());
	}

	@Test
	public void allFailuresGiveFalseAndTheLastException() {
		Task task = new Task();
		task.failures = 10;
		RetryHelper helper = new RetryHelper(2);
		assertFalse(helper.execute(task));
		// Three tries in all, so the kept exception is the third one.
		assertEquals("try 3", helper.getLastException().getMessage());

		Task none = new Task();
		assertFalse(new RetryHelper(-1).execute(none));
		// A negative count runs the task zero times and gives false.
		assertEquals(0, none.runs);
	}
}
