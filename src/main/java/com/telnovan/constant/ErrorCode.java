/*
 * Maps four-digit result codes to messages for charger add and return outcomes, device
 * registration and device ID reporting. The static getDesc(String) resolves a code to its message.
 */
package com.telnovan.constant;

public enum ErrorCode {
	
	SYSTEM_ERROR("0000","系统错误!"),
	BACK_CHARGER_ALREADY_ADD("0001","充电器已经添加!"),
	BACK_CHARGER_ALREADY_RETURN("0002","充电器已经归还!"),
	BACK_CHARGER_ADD_SUCCESS("0003","充电器增加成功!"),
	BACK_CHARGER_ADD_FAIL("0008","充电器增加失败!"),
	BACK_CHARGER_RETURN_SUCCESS("0004","充电器归还成功!"),
	BACK_CHARGER_RETURN_FAIL("0009","充电器归还失败!"),
	BACK_DEVICE_NOT_EXIST("0005","充电箱未登记!"),
	BACK_CHARGER_ALREADY_SOLD("0007","充电器已超过归还日期!"),
	POST_DEVICE_NO_ERROR("0011","上报设备ID失败!"),
	BACK_CHARGER_BEYOND_RETURN_TIME("0010","超过归还时限!")
	;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns errorMsg, so getDesc and setDesc are the accessors for that field.
	 */
	public String getDesc() {
		return errorMsg;
	}

	public void setDesc(String desc) {
		this.errorMsg = desc;
	}

	private String code;

	private String errorMsg;

	private ErrorCode(String code, String errorMsg) {
		this.code=code;
		this.errorMsg=errorMsg;
	}

	/**
	 * Scans the constants in declaration order and returns the first matching message, so "0010"
	 * yields BACK_CHARGER_BEYOND_RETURN_TIME's message. An unmatched code returns an empty string.
	 * A null code throws NullPointerException.
	 */
	public static String getDesc(String code) {
		String desc = "";
		for (ErrorCode error : values()) {
			if (code.equals(error.getCode())) {
				desc = error.getDesc();
				break;
			}
		}
		return desc;
	}
	
	
	
}
