/*
 * Marker type for replies; it adds no fields beyond the inherited invokeSN.
 */
package com.telnovan.bo;

/**
 * 应答消息基类
 */
public class SimpleRespMqMsg extends BaseDeviceMqMsg {

	private static final long serialVersionUID = -1729183526372841635L;
}
