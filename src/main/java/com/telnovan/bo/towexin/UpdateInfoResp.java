/*
 * Reply to the terminal's automatic update check, holding the latest app version and the path of
 * its newest package as strings; both are stored as given, read back unchanged and stay null until
 * set.
 */
package com.telnovan.bo.towexin;

import com.telnovan.bo.SimpleRespMqMsg;

/**
 *微信端终端 自动更新的消息应答类
 *
 */
public class UpdateInfoResp extends SimpleRespMqMsg {

	private static final long serialVersionUID = 376272530737737065L;
	/**未更新*/
	private static final String NOT_UPDATED = "0";
	/**已更新*/
	private static final String UPDATED = "1";

	/** 应用版本*/
	private String appVersion;
	/**终端应用的最新的程序包的路径*/
	private String  devAPPUrl;
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getDevAPPUrl() {
		return devAPPUrl;
	}
	public void setDevAPPUrl(String devAPPUrl) {
		this.devAPPUrl = devAPPUrl;
	}
	

}
