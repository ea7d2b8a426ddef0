/*
 * Adds the invokeSN field shared by SimpleSendMqMsg requests and SimpleRespMqMsg replies; printing
 * comes from BaseObject.
 */
package com.telnovan.bo;

/**
 * MQTT消息基类，invokeSN把应答和请求对应起来
 */
public class BaseDeviceMqMsg extends BaseObject {

	private static final long serialVersionUID = -3151542446185432571L;

	private String invokeSN;

	public String getInvokeSN() {
		return invokeSN;
	}

	public void setInvokeSN(String invokeSN) {
		this.invokeSN = invokeSN;
	}
}
