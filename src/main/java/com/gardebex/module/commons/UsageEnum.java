/*
 * Defines the account usage kinds. Each has a code equal to its constant name, a display name and
 * an acntEnd string, with values running "001" to "006" in declaration order and none repeated.
 * The setters change shared constants in place.
 */
package com.gardebex.module.commons;

/**
 * 账户类型用途
 */
public enum UsageEnum {
    /**
     * acntEnd is a zero-padded three-character string such as "001", not a number, so leading
     * zeros are kept.
     */
    MASTER("MASTER", "主账号", "001"),
    PAY_FEE("PAY_FEE","手续费预付金","002"),
    PROXY_PAY_BALANCE("PROXY_PAY_BALANCE","代付出款专户","003"),
    CREDIT("CREDIT","授信户","004"),
    GUARANTEE("GUARANTEE","保证金账号","005"),
    WITHDRAW_CASH("WITHDRAW_CASH","可提现账号","006");

    private String code;
    private String name;
    private String acntEnd;

    UsageEnum(String code,String name,String acntEnd){
        this.code=code;
        this.name=name;
        this.acntEnd=acntEnd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcntEnd() {
        return acntEnd;
    }

    public void setAcntEnd(String acntEnd) {
        this.acntEnd = acntEnd;
    }
}
