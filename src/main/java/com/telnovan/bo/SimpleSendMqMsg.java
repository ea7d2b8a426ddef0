/*
 * Marker type for requests; it adds no fields beyond the inherited invokeSN.
 */
package com.telnovan.bo;

/**
 * 发送的请求消息基类
 */
public class SimpleSendMqMsg extends BaseDeviceMqMsg {

	private static final long serialVersionUID = 6290911374562981207L;
}
