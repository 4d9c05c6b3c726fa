/*
 * Checked business exception that carries a code string and a message for callers to report. Each
 * constructor fills these from a ResponseEnum, plain strings, a BizErrorCode or a cause. Any field
 * a constructor does not set keeps its default: the SYSTEM_ERROR code, the default message, and
 * the code string of ResponseEnum.API_ERROE_CODE_9999.
 */
package com.gardebex.module.exception;

import com.gardebex.module.commons.ResponseEnum;

public class BizException extends Exception {
	public static enum BizErrorCode {
		SYSTEM_ERROR("99"),ACCOUNT_ERROR("98"),VALIDAT_ERROR("97"),;
		
		private String errorCode;
		
		BizErrorCode(String errorCode){
			this.errorCode = errorCode;
		}
		
		public String getErrorCode(){
			return errorCode;
		}
	};
	
	private String errorMessage="系统异常";
	private BizErrorCode errorCode = BizErrorCode.SYSTEM_ERROR;
	
	private String errorCodeStr = ResponseEnum.API_ERROE_CODE_9999.getRespCode();
	
	private static final long serialVersionUID = 1L;
	private ResponseEnum responseEnum;
	
	public BizException(ResponseEnum responseEnum){
		// The Throwable message joins the code and the text with "<=>", so a code A and a message
		// B give "A<=>B".
		super(new StringBuilder().append(responseEnum.getRespCode()).append("<=>").append(responseEnum.getRespMsg()).toString());
		this.responseEnum = responseEnum;
		this.errorCodeStr=this.responseEnum.getRespCode();
		this.errorMessage=this.responseEnum.getRespMsg();
	}

	public String getErrorCodeStr() {
		return errorCodeStr;
	}

	public ResponseEnum getResponseEnum() {
		// Exceptions that were not built from a ResponseEnum report API_ERROE_CODE_9999 here
		// rather than null.
		if(null == responseEnum){
			return ResponseEnum.API_ERROE_CODE_9999;
		}
		return responseEnum;
	}
	
	public BizException(String errorMessage){
		super(errorMessage);
		this.errorMessage = errorMessage;
	}
	
	public BizException(String errorCode, String errorMessage){
		super(errorMessage);
		this.errorMessage = errorMessage;
		this.errorCodeStr=errorCode;
	}
	
	public BizException(BizErrorCode error,String message) {
		super(message);
		this.errorCode = error;
		this.errorCodeStr=error.errorCode;
		this.errorMessage = message;
	}
	public BizException(Throwable throwable) {
		super(throwable);
		this.errorMessage =throwable.getMessage();
	}
	
	
	public BizErrorCode getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	/**
	 * Only the Throwable message and cause are set here; errorMessage and both codes keep their
	 * defaults.
	 */
	public BizException(String msg,Throwable thowabale){
		super(msg,thowabale);
	}
}
