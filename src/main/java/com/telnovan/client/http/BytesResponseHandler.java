/*
 * Returns the whole body of a response as bytes after ResponseHandlerHelper.handleNon2xxStatus has
 * dealt with the status. The entity is consumed in finally whether or not reading succeeds.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.HttpEntity;
import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.client.ClientProtocolException;
import com.telnovan.apache.http.client.ResponseHandler;
import com.telnovan.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * <pre>字节响应处理类</pre>
 */
public class BytesResponseHandler  implements ResponseHandler<byte[]> {

	@Override
	public byte[] handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		HttpEntity entity = null;
		try {
			entity = ResponseHandlerHelper.handleNon2xxStatus(response);
			// The entire body is read into memory, so a large response produces an equally large
			// array.
			return EntityUtils.toByteArray(entity);
		} finally {
			EntityUtils.consume(entity);
		}
	}

}
