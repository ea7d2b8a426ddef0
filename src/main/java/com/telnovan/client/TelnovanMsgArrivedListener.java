package com.telnovan.client;

/**
 * Callback for inbound messages. Return null for no reply, or the text to send back.
 */
public interface TelnovanMsgArrivedListener {
	/**
	 * @param msg
	 * @return null,或者有业务处理时的消息返回
	 */
	public String recv(String msg);
}
