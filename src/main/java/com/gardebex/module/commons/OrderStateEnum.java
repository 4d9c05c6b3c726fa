/*
 * Order states, each holding a code equal to its constant name and a remark for display.
 */
package com.gardebex.module.commons;

public enum OrderStateEnum {
	
		/**待支付*/
	    READY("READY", "待支付"),
	    /**审核中*/
	    CHECKING("CHECKING", "审核中"),
	    /**已支付*/
	    PAIED("PAIED","已支付"),
	    /**已完成*/
	    FINISHED("FINISHED","已完成"),
	    /**失败*/
	    FAILED("FAILED","失败"),
	    /**异常单*/
	    EXCEPTION("EXCEPTION","异常单"),
	    /**支付中*/
	    PAYING("PAYING","支付中"),
	    /**锁定中*/
	    LOCKING("LOCKING","锁定中"),
	    /**失效*/
	    INVALID("INVALID","失效")
	    ;
	    private String code;

	    private String remark;

	    OrderStateEnum(String code, String remark) {
	        this.code = code;
	        this.remark = remark;
	    }

		public String getCode() {
			return code;
		}

		/**
		 * Setters mutate the single shared constant, so a changed code affects every holder of
		 * that state and any comparison by code.
		 */
		public void setCode(String code) {
			this.code = code;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	    
	    


}
