/*
 * Maps two-digit command codes to descriptions of charger-station commands, such as renting or
 * returning a charger, buying a cable or reporting device info. The static getDesc(String) looks a
 * code up to give its description.
 */
package com.telnovan.constant;

public enum CmdType {
	
	LENT_CHARGER("00","租充电器"),
	BUY_USB_THREAD("02","买USB线"),
	BUY_ANDROID_THREAD("03","买Android线"),
	BUY_IPHONE_THREAD("04","买iphone线"),
	GET_DEVICE_INFO("06","获取设备信息"),
	BACK_CHARGER("01","还充电器"),
	GET_EWM("05","获取二维码"),
	SEND_DEVICE_INFO("10","上报设备信息"),
	GET_AD_INFO("07","获取广告信息"),
	GET_UPDATE_INFO("08","获取APP更新信息"),
	POST_DEVICE_NO("11","上报设备ID"),
	SEND_DEVICE_ERROR_INFO("09","获取设备故障信息"),
	CHECK_SERVER_STATUS("12","检查服务器是否可用");

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	private String code;

	private String desc;

	private CmdType(String code, String desc) {
		this.code=code;
		this.desc=desc;
	}

	/**
	 * Scans the constants in declaration order and stops at the first match, so "05" yields
	 * GET_EWM's description. An unknown code returns an empty string. A null code throws
	 * NullPointerException.
	 */
	public static String getDesc(String code) {
		String desc = "";
		for (CmdType cmdType : values()) {
			if (code.equals(cmdType.getCode())) {
				desc = cmdType.getDesc();
				break;
			}
		}
		return desc;
	}
	
	
	

}
