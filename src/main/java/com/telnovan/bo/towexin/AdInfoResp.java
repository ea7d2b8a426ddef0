/*
 * Reply carrying ad content and a version string as plain properties. version has package access,
 * unlike adContent, so classes in this package can reach it without the getter.
 */
package com.telnovan.bo.towexin;

import com.telnovan.bo.SimpleRespMqMsg;

/**
 *微信端终端 广告服务 应答类
 *
 */
public class AdInfoResp extends SimpleRespMqMsg {

	private static final long serialVersionUID = 4014002241294676495L;
	/**广告内容*/
	private String adContent;
	/**版本*/
	String version;
	
	
	public String getAdContent() {
		return adContent;
	}
	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
