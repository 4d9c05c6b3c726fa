/*
 * Fixed response codes for file handling, each a four-digit code with a message. The two static
 * lookups scan values() in declaration order and return null when nothing matches.
 */
package com.gardebex.module.commons;

public enum  FileResponseEnum {
    ACC_ERROE_CODE_0000("0000","交易成功"),
    ACC_ERROE_CODE_0001("0001","解析入库前，未获得对账文件"),
    ACC_ERROE_CODE_0002("0002","未找到文件"),
    ACC_ERROE_CODE_0003("0003","文件流IO错误");


    FileResponseEnum(String respCode,String respMsg){
        this.respCode = respCode;
        this.respMsg= respMsg;
    }
    private String respCode;
    private String respMsg;

    /**
     * Compares from the constant's side, so a null code matches nothing and returns null; "0002"
     * returns the message of ACC_ERROE_CODE_0002.
     */
    public static String getResponseEnumValue(String respCode) {
    	for (FileResponseEnum responseEnum : FileResponseEnum.values()) {
    		if(responseEnum.getRespCode().equals(respCode)){
    		   return responseEnum.getRespMsg();
    		}
    	}
    	return null;
    }
    
    /**
     * Calls equals on the argument, so a null code throws NullPointerException instead of
     * returning null.
     */
    public static FileResponseEnum getResponseEnum(String respCode){
        for (FileResponseEnum responseEnum : FileResponseEnum.values()) {
            if(respCode.equals(responseEnum.getRespCode())){
                return responseEnum;
            }
        }
        return null;
    }
	public String getRespCode() {
		return respCode;
	}
	/**
	 * Setters change the shared constant for every user in the JVM, and later lookups by code see
	 * the new value.
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
    
    
}
