/*
 * Holds the API's response codes, each constant built with a code and a message that the two
 * getters return.
 */
package com.gardebex.module.commons;

/**
 * Response codes and messages of the API.
 */
public enum ResponseEnum {
	API_ERROE_CODE_9999("9999","系统异常");

	ResponseEnum(String respCode,String respMsg){
		this.respCode = respCode;
		this.respMsg = respMsg;
	}
	private String respCode;
	private String respMsg;

	public String getRespCode() {
		return respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
}
