/*
 * Checks that BankCodeCoverFactory finds a cover by bank family code in either case. The cover
 * turns a branch code and name into a head-office code and name. Unknown families and unmatched
 * code and name pairs are rejected with BizException.
 */
package com.gardebex.module.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.gardebex.module.exception.BizException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BankCodeCoverFactoryTest {

	@Test
	public void convertsBranchToHeadOfficeCode() throws Exception {
		BankCoverResult result = BankCodeCoverFactory.getBankCover("CNCB").coverBankCode("306100004505", "广东发展银行北京分行");
		assertEquals("广东发展银行", result.getBankName());
		assertEquals("306581000003", result.getBankCode());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// main prints one result, captured here and compared with the expected name.
			BankCodeCoverFactory.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("广东发展银行", printed.toString("UTF-8").trim());
	}

	@Test
	public void unknownBankFamilyOrBranchIsRejected() throws Exception {
		try {
			BankCodeCoverFactory.getBankCover("NOSUCHBANK");
			fail();
		} catch (BizException expected) {
		}
		BankCodeCover cover = BankCodeCoverFactory.getBankCover("cncb");
		// First pair: a code the cover does not know; second: the code from the first test with a
		// different name.
		for (String[] item : new String[][] { { "999100000000", "广东发展银行北京分行" }, { "306100004505", "中国银行北京分行" } }) {
			try {
				cover.coverBankCode(item[0], item[1]);
				fail(item[0]);
			} catch (BizException expected) {
			}
		}
	}
}
