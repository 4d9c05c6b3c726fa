/*
 * Checks the code lookups on the business enums and the codes carried by BizException. Unknown
 * codes end in different ways: TransType throws with "99" and SYSTEM_ERROR, ACCOUNT_TYPE throws
 * with "9999" and ResponseEnum.API_ERROE_CODE_9999, while TransIdEnum and DelayTaskStateEnum
 * return null.
 */
package com.gardebex.module.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.gardebex.module.commons.FileResponseEnum;
import com.gardebex.module.commons.ResponseEnum;
import com.gardebex.module.commons.TransIdEnum;
import com.gardebex.module.commons.TransType;
import com.gardebex.module.commons.VerifyCodeEnum;
import com.gardebex.module.exception.BizException;

import java.util.Arrays;

import org.junit.Test;

public class BusinessCodesTest {

	@Test
	public void lookupsByCode() throws Exception {
		assertEquals(TransType.CANCEL_REVERSAL, TransType.getTransType("CANCEL_REVERSAL"));
		assertEquals(TransType.SALES, TransType.getTransType("SALES"));
		assertEquals(TransIdEnum.WXINNERPAGEPAY, TransIdEnum.getTransId("17"));
		// An unknown id gives null rather than an exception.
		assertNull(TransIdEnum.getTransId("1"));
		assertEquals(VerifyCodeEnum.GETVERIFYCODE_QUICKPAY, VerifyCodeEnum.getVerifyCode("GETVERIFYCODE_QUICKPAY"));
		assertEquals("未找到文件", FileResponseEnum.getResponseEnumValue("0002"));
		assertEquals(FileResponseEnum.ACC_ERROE_CODE_0003, FileResponseEnum.getResponseEnum("0003"));
		// The lookup goes by the short type name "SP"; the constant name "MERCHANT" is rejected
		// further down.
		assertEquals(ACCOUNT_TYPE.MERCHANT, ACCOUNT_TYPE.getByTypeName("SP"));
		assertEquals(ACCOUNT_STATUS.NORMAL, ACCOUNT_STATUS.getAccountStatue("OK"));
		// getValue matches the lower-case "dzcg", getNames the constant name "DZCG".
		assertEquals(AccountStatusEnum.DZCG, AccountStatusEnum.getValue("dzcg"));
		assertEquals(AccountStatusEnum.DZCG, AccountStatusEnum.getNames("DZCG"));
		assertEquals(ChannelTypeEnum.WX_MS_MRICO, ChannelTypeEnum.getValue("2255"));
		// Channel "32" carries the MANUAL fetch type.
		assertEquals(AutoEnum.MANUAL.getCode(), ChannelTypeEnum.getNames("32").getGetFileType());
		assertEquals(TransType.PROXY_PAY.getCode(), ChannelTypeEnum.MS_PROXY.getTransType());
		assertEquals(Online.DOWM, Online.getValue("down"));
		assertEquals(DelayTaskTypeEnum.CHANNEL_SIGNIN, DelayTaskTypeEnum.getEnum("CHANNEL_SIGNIN"));
		// getEnumList returns every constant, in declaration order.
		assertEquals(Arrays.asList(DelayTaskTimeEnum.values()), DelayTaskTimeEnum.getEnumList());
		assertEquals(DelayTaskStateEnum.DONE, DelayTaskStateEnum.getEnum("DONE"));
		assertEquals(FundAccountUsageEnum.CREDIT, FundAccountUsageEnum.getEnum("CREDIT"));
		assertEquals(FundInOutStateEnum.CLEARED, FundInOutStateEnum.getEnum("CLEARED"));
		assertEquals(MerchantStateEnum.VALID, MerchantStateEnum.getEnum("VALID"));
		assertEquals(RateSchemaTypeEnum.D0SETTLE_RATE, RateSchemaTypeEnum.getRateSchemaType("D0SETTLE_RATE"));
		assertEquals("封顶费率", RateSchemaTypeEnum.TOP.getRateSchemaTypeValue("TOP"));
	}

	@Test
	public void unknownCodesAndExceptionCodes() {
		try {
			TransType.getTransType("NO_SUCH");
			fail();
		} catch (BizException e) {
			assertEquals("99", e.getErrorCodeStr());
			assertEquals(BizException.BizErrorCode.SYSTEM_ERROR, e.getErrorCode());
		}
		try {
			ACCOUNT_TYPE.getByTypeName("MERCHANT");
			fail();
		} catch (BizException e) {
			assertEquals("9999", e.getErrorCodeStr());
			assertEquals(ResponseEnum.API_ERROE_CODE_9999, e.getResponseEnum());
		}
		// Matching is case-sensitive here, so "done" gives null.
		assertNull(DelayTaskStateEnum.getEnum("done"));
		BizException e = new BizException(ResponseEnum.API_ERROE_CODE_9999);
		// The message joins code and text with "<=>".
		assertEquals("9999<=>系统异常", e.getMessage());
		assertEquals("系统异常", e.getErrorMessage());
		// The two-string constructor keeps the code as given.
		assertEquals("01", new BizException("01", "bad").getErrorCodeStr());
	}
}
