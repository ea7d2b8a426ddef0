/*
 * Checked exception that wraps an underlying cause, with or without an extra message.
 */
package com.telnovan.client;

/**
 * 客户端异常，比如和网关连接超时，网关返回非2xx状态码
 */
public class GatewayClientException extends Exception {

	private static final long serialVersionUID = -2710497371327640914L;

	public GatewayClientException(Throwable cause) {
		super(cause);
	}

	public GatewayClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
