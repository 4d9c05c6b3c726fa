/*
 * Holds the settings for each SMS verification code purpose: the cache key, the code's validity in
 * seconds and the lock time in seconds once checks hit their limit. getVerifyCode maps a key back
 * to its constant.
 */
package com.gardebex.module.commons;

/**
 * 短信验证码枚举（缓存key、短信验证码有效时间秒、短信验证码校验达上限锁定时间秒）
 */
public enum VerifyCodeEnum {

    /**
     * With 1800 and 7200, a code stays valid for 30 minutes and a lock lasts 2 hours.
     */
    GETVERIFYCODE_BINDCARD("GETVERIFYCODE_BINDCARD", 1800, 7200), //快捷支付-绑卡签约缓存key

    GETVERIFYCODE_QUICKPAY("GETVERIFYCODE_QUICKPAY", 1800, 7200); //快捷支付-绑卡签约后支付缓存key

    private String key;
    private Integer expire;
    private Integer lockTime;

    VerifyCodeEnum(String key, Integer expire, Integer lockTime) {
        this.key = key;
        this.expire = expire;
        this.lockTime = lockTime;
    }

    /**
     * The method returns null rather than throwing when no key matches, including for a null key,
     * so callers must check the result.
     */
    public static VerifyCodeEnum getVerifyCode(String key) {
        for (VerifyCodeEnum verifyCode : VerifyCodeEnum.values()) {
            if (verifyCode.getKey().equals(key)) {
                return verifyCode;
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getExpire() {
        return expire;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public Integer getLockTime() {
        return lockTime;
    }

    public void setLockTime(Integer lockTime) {
        this.lockTime = lockTime;
    }
}
