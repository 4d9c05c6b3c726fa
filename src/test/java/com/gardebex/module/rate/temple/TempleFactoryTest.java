/*
 * Checks that TempleFactory turns a JSON-like template, with bare or quoted keys, into a
 * RateTemple, and that each template kind gives the expected fee for an amount. Some kinds also
 * answer getSpecialFee, which takes a second value before the amount. The expected values are
 * worked through by hand in the comments. Empty, unknown or incomplete templates must raise
 * BizException, and the main methods' printed examples are captured and compared line by line.
 */
package com.gardebex.module.rate.temple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gardebex.module.exception.BizException;
import com.gardebex.module.rate.temple.impl.D0SettlementFeeTemple;
import com.gardebex.module.rate.temple.impl.FixedPercentMinGroupTemple;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class TempleFactoryTest {

	@Test
	public void feeFromTemplate() throws Exception {
		// The template's single key names the fee type and its list holds that type's parameters.
		RateTemple temple = TempleFactory.getTemple("{fixed_percent_min_group:[0.0045,45,10]}");
		assertEquals(FeeType.FIXED_PERCENT_MIN_GROUP, temple.getFeeType());
		// The expected 90 equals 10000 × 0.0045 + 45, which is well above the last parameter, 10.
		assertEquals(Long.valueOf(90), temple.getFee(10000L));
		// below the minimum the minimum is charged
		assertEquals(Long.valueOf(50), TempleFactory.getTemple("{fixed_percent_min_group:[0.001,0,50]}").getFee(1000L));

		// The four parameters yield different results from getFee and getSpecialFee on the same
		// amount.
		RateTemple d0 = TempleFactory.getTemple("{d0settle_rate:[0.003,0.004,150,200]}");
		// 40 equals 10000 × 0.004, the second rate.
		assertEquals(Long.valueOf(40), d0.getFee(10000L));
		assertEquals(Long.valueOf(60), d0.getSpecialFee(null, 10000L));
	}

	@Test
	public void mainsPrintTheirExamples() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			TempleFactory.main(new String[0]);
			D0SettlementFeeTemple.main(new String[0]);
			FixedPercentMinGroupTemple.main(new String[0]);
		} finally {
			// Restoring System.out in finally keeps later tests printing to the console even if
			// one of the main methods throws.
			System.setOut(out);
		}
		// Splitting on \R accepts any platform line separator that println emits.
		String[] lines = printed.toString().split("\\R");
		// The first line comes from TempleFactory.main and starts with the parsed temple's class
		// name; the next three lines follow the order of the calls above.
		assertTrue(lines[0], lines[0].startsWith(FixedPercentMinGroupTemple.class.getName()));
		assertEquals("40", lines[1]);
		assertEquals("60", lines[2]);
		assertEquals("580", lines[3]);
	}

	@Test
	public void emptyOrUnknownTemplateIsRejected() {
		// A null template, an empty one and one with an unknown key must each throw BizException
		// with a non-empty message.
		for (String json : new String[] { null, "", "{no_such_rate:[1]}" }) {
			try {
				TempleFactory.getTemple(json);
				fail(json);
			} catch (BizException e) {
				assertTrue(e.getMessage(), e.getMessage().length() > 0);
			}
		}
	}

	@Test
	public void percentFixedAndCappedTemplates() throws Exception {
		// quoted keys are accepted; 1000 x 0.0055 = 5.5 rounds half up to 6
		assertEquals(Long.valueOf(6), TempleFactory.getTemple("{'fixed_rate':[0.0055]}").getFee(1000L));
		// A fixed fee of 5 is charged however large the amount is.
		assertEquals(Long.valueOf(5), TempleFactory.getTemple("{\"fixed_fee\":[5]}").getFee(123456L));
		RateTemple top = TempleFactory.getTemple("{top:[0.003,500]}");
		// 200000 × 0.003 = 600 is capped at 500, while 100000 × 0.003 = 300 stays under the cap.
		assertEquals(Long.valueOf(500), top.getFee(200000L));
		assertEquals(Long.valueOf(300), top.getFee(100000L));
	}

	@Test
	public void rankTemplatesPickTheFirstBoundNotBelowAndElseTheLast() throws Exception {
		// An amount of 100 meets the first bound, 100, and costs 2. An amount of 300 first fits
		// under 500 and costs 5. An amount of 900 exceeds every bound and takes the last fee, 5.
		RateTemple rank = TempleFactory.getTemple("{amount_rank:{amount:[100,500],fee:[2,5]}}");
		assertEquals(FeeType.STEPS_FIXED, rank.getFeeType());
		assertEquals(Long.valueOf(2), rank.getFee(100L));
		assertEquals(Long.valueOf(5), rank.getFee(300L));
		assertEquals(Long.valueOf(5), rank.getFee(900L));

		// There is one more rate than there are bounds. 1000 × 0.01 = 10, 3000 × 0.02 = 60, and
		// 10000 lies beyond 5000, so it takes 0.03 and gives 300.
		RateTemple rate = TempleFactory.getTemple("{amount_rate:{amount:[1000,5000],fee:[0.01,0.02,0.03]}}");
		assertEquals(Long.valueOf(10), rate.getFee(1000L));
		assertEquals(Long.valueOf(60), rate.getFee(3000L));
		assertEquals(Long.valueOf(300), rate.getFee(10000L));

		RateTemple day = TempleFactory.getTemple("{day_amount_rank:{amount:[10,50],rate:[0.01,0.02,0.03]}}");
		assertEquals(Long.valueOf(10), day.getFee(1000L));
		// A first value of 30 falls under the bound 50, so the rate is 0.02 and the fee is 20. A
		// value of 51 lies past every bound, so the rate is 0.03 and the fee is 30.
		assertEquals(Long.valueOf(20), day.getSpecialFee(30L, 1000L));
		assertEquals(Long.valueOf(30), day.getSpecialFee(51L, 1000L));
	}

	@Test
	public void prepayAndMonthlyTemplates() throws Exception {
		RateTemple prepay = TempleFactory.getTemple("{prepay_rate:[0.001,0.005]}");
		// getFee charges the second rate: 10000 × 0.005 = 50.
		assertEquals(Long.valueOf(50), prepay.getFee(10000L));
		// the discounted fee only while it fits in the prepaid amount
		assertEquals(Long.valueOf(10), prepay.getSpecialFee(10L, 10000L));
		// The discounted fee is 10000 × 0.001 = 10, which does not fit in a prepaid 9, so the full
		// 50 is charged.
		assertEquals(Long.valueOf(50), prepay.getSpecialFee(9L, 10000L));
		try {
			// A prepay template that gives only one rate is rejected.
			TempleFactory.getTemple("{prepay_rate:[0.001]}");
			fail();
		} catch (BizException expected) {
		}

		// This is midnight at the start of 2020-06-01 in the JVM's default time zone, the switch
		// instant of the month template below.
		long stop = new SimpleDateFormat("yyyy-MM-dd").parse("2020-06-01").getTime();
		RateTemple month = TempleFactory.getTemple("{month_rank:['2020-06-01',0.01,0.02]}");
		// One millisecond before the switch the first rate applies (10). From the switch onward
		// the second applies (20), and getFee also gives 20 at the current time.
		assertEquals(Long.valueOf(10), month.getSpecialFee(stop - 1, 1000L));
		assertEquals(Long.valueOf(20), month.getSpecialFee(stop, 1000L));
		assertEquals(Long.valueOf(20), month.getFee(1000L));
		try {
			// A month template dated today with a single rate must be rejected.
			TempleFactory.getTemple("{month_rank:['" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "',0.01]}");
			fail();
		} catch (BizException expected) {
		}
	}
}
