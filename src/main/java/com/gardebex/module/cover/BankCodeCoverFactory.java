/*
 * Looks up the BankCodeCover implementation for a bank code by building a class name from that
 * code, creates it through FastClass, and caches the instance per code so later calls reuse it.
 */
package com.gardebex.module.cover;

import com.gardebex.module.exception.BizException;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.springframework.cglib.reflect.FastClass;

public class BankCodeCoverFactory {
	/**
	 * WeakHashMap holds its keys weakly, so an entry can vanish once no strong reference to that
	 * code string remains; the next call then loads and creates the class again.
	 */
	private static final Map<String, BankCodeCover> covers = Collections.synchronizedMap(new WeakHashMap<String, BankCodeCover>());
	private static final String basePath = "com.gardebex.module.cover.";
	
	public static BankCodeCover getBankCover(String bankCode)throws BizException{
		BankCodeCover result;
		if ((result=covers.get(bankCode))!=null) {
			return result;
		}
		try {
			// The implementation class is resolved by convention as basePath + lower-cased
			// bankCode + ".BankCodeCover", e.g. "CNCB" loads
			// com.gardebex.module.cover.cncb.BankCodeCover.
			covers.put(bankCode, result = (BankCodeCover)FastClass.create(Class.forName(new StringBuilder(basePath).append(bankCode.toLowerCase()).append(".").append(
					"BankCodeCover").toString())).newInstance());
					return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, whether a missing class, a class that is not a BankCodeCover, or a
			// constructor error, reaches the caller as this BizException.
			throw new BizException(new StringBuilder("银行编码[").append(bankCode).append("] 对应转换程序未知").toString());
		}
	}
	/**
	 * Runs one sample conversion through the lowercase "cncb" implementation and prints the
	 * resulting bank name.
	 */
	public static void main(String[] args) throws BizException {
		System.out.println(getBankCover("cncb").coverBankCode("306100004505", "广东发展银行北京分行").getBankName());
	}

}
