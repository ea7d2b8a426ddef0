/*
 * Apache HttpClient request that reports DELETE as its method. Because it extends the
 * entity-enclosing base, it can still carry a body set with setEntity.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * 可以携带请求体的DELETE请求
 */
public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

	public HttpDeleteWithBody(URI uri) {
		setURI(uri);
	}

	@Override
	public String getMethod() {
		return "DELETE";
	}
}
