/*
 * Message sent to the charging-bank cabinet device asking for the data its UI shows; it carries
 * one zuType string alongside two string constants.
 */
package com.telnovan.bo.todev;

import com.telnovan.bo.SimpleSendMqMsg;

/**智能柜向 充电宝柜设备 请求UI界面需要展示的数据
 * 
 */
public class DeviceInfoReq extends SimpleSendMqMsg {
	/** 线程 */
	public static final String BUY_THREAD = "thread";
	/** 充电宝 */
	public static final String ZCDQ = "cdb";
	/**
	 * Same serialVersionUID value as LentChargeReq and ReturnChargeReq in this package.
	 */
	private static final long serialVersionUID = -889260699834708145L;
	private String zuType;

	public String getZuType() {
		return zuType;
	}

	public void setZuType(String zuType) {
		this.zuType = zuType;
	}

	

}
