/*
 * Converts a bank code plus bank name into a BankCoverResult, or throws BizException.
 */
package com.gardebex.module.cover;

import com.gardebex.module.exception.BizException;

public interface BankCodeCover {
	
	public BankCoverResult coverBankCode(String commonBankCode,String bankName)throws BizException;
}
