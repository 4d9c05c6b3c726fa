/*
 * Checks how RiskRequest builds its query string and how RiskAnswer parses a reply into typed
 * fields, including a malformed reply.
 */
package com.gardebex.module.risk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RiskTest {

	@Test
	public void requestEncodesDataAndAnswerDecodesFields() {
		RiskRequest request = new RiskRequest();
		request.protocol = "pay";
		request.addDataItem("card", "62 22&1");
		// The expected string contains no name pair, so an item with a null value is left out.
		request.addDataItem("name", null);
		// the value is encoded, then the whole data string again
		assertEquals("protocol=pay&version=1.0&data=card%3D62%2B22%25261", request.toString());

		// The reason is percent-decoded as UTF-8, and the trailing "broken", which has no '=', is
		// ignored.
		RiskAnswer answer = new RiskAnswer("result=1&reason=%E9%A3%8E%E9%99%A9&error_no=E01&error_message=bad%20card&broken");
		assertEquals(Integer.valueOf(1), answer.result);
		assertEquals("风险", answer.reason);
		assertEquals("E01", answer.errorNo);
		assertEquals("bad card", answer.errorMessage);
	}

	@Test
	public void malformedAnswerKeepsDefaults() {
		// A non-numeric result keeps the default -1, and a pair with a second '=' leaves reason at
		// its default "".
		RiskAnswer answer = new RiskAnswer("result=x&reason=a=b");
		assertEquals(Integer.valueOf(-1), answer.result);
		assertEquals("", answer.reason);
	}
}
