/*
 * Mutable description of one HTTP call. The URL and charset are fixed at construction; method,
 * language, timeouts and parameters are set afterwards, before sending.
 */
package com.telnovan.client.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求对象：目标地址、字符集、请求方式、超时时间(毫秒,小于等于0为不设置)和请求参数
 */
public class HttpRequest {

	private final String targetUrl;

	private final String charset;

	/** GET、POST或DELETE，其他方式不发送 */
	private String method = "POST";

	private String language;

	/**
	 * Defaults to 0, which under the class rule means not set.
	 */
	private int connectionTimeout;

	/**
	 * Also defaults to 0, so no timeout is applied unless a positive one is set.
	 */
	private int timeout;

	/**
	 * getParameters returns this same map, so callers fill it in place; setParameters swaps in
	 * another map instead.
	 */
	private Map<String, String> parameters = new HashMap<String, String>();

	public HttpRequest(String targetUrl, String charset) {
		this.targetUrl = targetUrl;
		this.charset = charset;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getCharset() {
		return charset;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
