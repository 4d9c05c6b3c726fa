/*
 * Lists the known transaction types, each carrying a display name, a lookup code, a handler method
 * name and a fund direction of 1, 0 or -1. getTransType resolves a code string to its constant by
 * scanning values() in declaration order, so when codes repeat, the earliest constant wins. The
 * setters change a constant's fields in place, which every user of that constant then sees,
 * including later lookups.
 */
package com.gardebex.module.commons;

import com.gardebex.module.exception.BizException;

public enum TransType {
    /**
     * Arguments follow the constructor order: name, code, method, fundDirection. Here SIGN has
     * code "SIGN", method "sign" and direction 0.
     */
    SIGN("签到", "SIGN", "sign", 0),
    SIGNOUT("签退", "SIGNOUT", "signOut", 0),
    PLACE_AN_ORDER("下单", "PLACE_AN_ORDER", "placeAnOrder", 0),
    CREATE_MERCHANT("创建商户", "CREATE_MERCHANT", "createMerchant", 0),
    SALES("消费", "SALES", "sales", 1),
    MODIFY_FEE("修改手续费", "MODIFY_FEE", "modifyFee", 0),
    MODIFY_SETTMENT_ACCOUNT("修改结算账户", "MODIFY_SETTMENT_ACCOUNT", "modifySettmentAccount", 0),
    RECHARGE("商户充值", "RECHARGE", "recharge", 1),
    PRE_AUTH("预授权","PRE_AUTH","preAuth", 0),
    SALE_CANCEL("消费撤销","SALE_CANCEL","cancel", -1),
    SALES_REVERSAL("消费冲正", "SALES_REVERSAL", "reversal", -1),
    /**
     * CANCEL_REVERSAL has the same method "reversal" as SALES_REVERSAL. Only the code and the fund
     * direction, 1 here against -1, tell them apart.
     */
    CANCEL_REVERSAL("撤销冲正", "CANCEL_REVERSAL", "reversal", 1),
    PRE_AUTH_COMPLETE("预授权完成","PRE_AUTH_COMPLETE","preAuthComplete", 1),
    RETURN("退货","RETURN","returnTrans", -1),
    PROXY_RECEIVE("代收","PROXY_RECEIVE","proxyReveive", 1),
    PROXY_PAY("代付","PROXY_PAY","proxyPay", -1),
    BATCH_PROXY_POAY("批量代付","BATCH_PROXY_POAY","batchProcess", -1),
    BILL_PAY("账单支付", "BILL_PAY", "billPay", 1),
    PRE_AUTH_CANCEL("预授权撤销","PRE_AUTH_CANCEL","preAuthCancel", 0),
    PRE_AUTH_COMPLETE_CANCEL("预授权完成撤销","PRE_AUTH_COMPLETE_CANCEL","preAuthCompleteCancel", -1),
    BALANCE_QUERY("余额查询", "BALANCE_QUERY", "balanceQuery", 0),
    AUTH_BIND("实名认证", "AUTH_BIND", "authBind", 1),
    BILL_QUERY("账单查询", "BILL_QUERY", "billQuery", 0),
    UNBIND("解除绑定关系", "UNBIND", "unBind", 0),
    QUERY_BIND("查询绑定关系", "QUERY_BIND", "queryBind", 0),
    VERIFY_SMS_TRANS("验证短信验证码", "VERIFY_SMS_TRANS", "verifySmsTrans", 0),
    GET_VERIFY_CODE_TRANS("获取短信验证码", "GET_VERIFY_CODE_TRANS", "getVerifyCodeTrans", 0),
    DEPOSIT("保证金", "DEPOSIT", "deposit", 0),
    SETTLEMENT("商户结算-自主结算", "SETTLEMENT", "settlement", 0),
    SETTLEMENT_MANUAL("商户结算-人工结算", "SETTLEMENT_MANUAL", "settlement_manual", 0),
    SETTLEMENT_AUTO("商户结算-自动结算", "SETTLEMENT_AUTO", "settlement_auto", 0),
    SETTLEMENT_DIRECT("商户结算-直联结算", "SETTLEMENT_DIRECT", "settlement_direct", 0),
    SETTLEMENT_ERROR("商户结算-业务差错", "SETTLEMENT_ERROR", "settlement_error", -1),
    PAY_FEE("手续费预付金", "PAY_FEE", "pay_fee", 0),
    TRANS_QUERY("交易查询","TRANS_QUERY","queryTrans", 0),
    QUERY_RETURN_TRANS("退款交易查询","QUERY_RETURN_TRANS","queryReturnTrans", 0),
    MANUAL_RECONCILIATION("手工调账","MANUAL_RECONCILIATION","manual_reconciliation", 0),
    RATE_QUERY("汇率查询", "RATE_QUERY", "queryRate", 0),
    /**
     * WX_MICRO_PAY, WX_WAP_PAY, JKBWX_INNERPAGE_PAY and APLI_MICRO_PAY all reuse code "SALES".
     * getTransType("SALES") therefore always returns SALES, which is declared before them. These
     * four are reachable only by constant name or valueOf.
     */
    WX_MICRO_PAY("微信扫码支付", "SALES", "wxMicroPay", 1),
    WX_APP_PAY("微信APP支付", "WX_APP_PAY", "wxAppPay", 1),
    WX_WAP_PAY("微信WAP支付", "SALES", "wxWapPay", 1),
    POS_SIGNATURE_UPLOAD("POS签名上送", "POS_SIGNATURE_UPLOAD", "posSigntrueUpload", 0),
    CREDIT_RECHARGE("还款", "CREDIT_RECHARGE", "creditRecharge", 1),
    MPOS_RECHARGE("手机充值","MPOS_RECHARGE","mposRecharge", 1),
    MPOS_REFLECT("提现","MPOS_REFLECT","mposReflect", 1),
    WX_ACCOUNT_FILE_DOWN("微信对账文件下载","WX_ACCOUNT_FILE_DOWN","wxAccountFileDown", 0),
    ZFB_ACCOUNT_FILE_DOWN("支付宝对账文件下载","ZFB_ACCOUNT_FILE_DOWN","zfbAccountFileDown", 0),
    JKBWX_INNERPAGE_PAY("聚客邦微信页内支付", "SALES", "jkbWxInnerPagePay", 1),
    APLI_MICRO_PAY("支付宝扫码支付","SALES","alipayMicroPay", 1),
    JKB_ACCOUNT_FILE_DOWN("聚客邦对账文件下载","JKB_ACCOUNT_FILE_DOWN","jkbAccountFileDown", 0),
    ICBC_ACCOUNT_FILE_DOWN("工行对账文件下载","ICBC_ACCOUNT_FILE_DOWN","icbcAccountFileDown", 0),
    MS_ACCOUNT_FILE_DOWN("民生对账文件下载","MS_ACCOUNT_FILE_DOWN","msAccountFileDown", 0),

    /**
     * This lone semicolon closes the constant list, and the trailing comma after the last constant
     * is legal Java.
     */
    ;
    private String name;
    private String code;
    private String method;
    private Integer fundDirection;

    /**
     * @param name            交易名称
     * @param code            交易码
     * @param method          交易处理方法
     * @param fundDirection   交易资金方向
     */
    private TransType(String name, String code, String method, Integer fundDirection) {
        this.name = name;
        this.code = code;
        this.method = method;
        this.fundDirection=fundDirection;
    }
    /**
     * The loop compares the argument with each constant's code and returns the first match. If
     * nothing matches, including a null code, it throws BizException with SYSTEM_ERROR and the
     * rejected code in the message, so callers never receive null.
     */
    public static TransType getTransType(String code) throws BizException {
        for (TransType transType : TransType.values()) {
            // The comparison calls equals on the constant's code rather than on the argument, so a
            // null argument simply fails every comparison instead of throwing
            // NullPointerException.
            if (transType.getCode().equals(code))
                return transType;
        }
        throw new BizException(BizException.BizErrorCode.SYSTEM_ERROR, "未知的状态码["+code+"]");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Because enum constants are single shared instances, setCode changes the code for every
     * caller. After setCode("X"), getTransType("X") finds this constant and the old code no longer
     * resolves to it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Integer getFundDirection() {
        return fundDirection;
    }

    /**
     * fundDirection is a boxed Integer, so this setter accepts null, and callers that unbox
     * getFundDirection() must allow for that.
     */
    public void setFundDirection(Integer fundDirection) {
        this.fundDirection = fundDirection;
    }
}
