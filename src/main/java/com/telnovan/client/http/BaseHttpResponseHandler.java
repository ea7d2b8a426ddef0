/*
 * Turns an HTTP response into a BaseHttpResponse. ResponseHandlerHelper first checks the status
 * and returns the entity, then supplies the charset. The result is either the custom exception
 * payload or the parsed parameters. The entity is consumed in the finally block on every path,
 * including exceptions.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.HttpEntity;
import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.client.ClientProtocolException;
import com.telnovan.apache.http.client.ResponseHandler;
import com.telnovan.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * <pre>我方公用Http响应处理对象</pre>
 * 
 *  
 * 
 */
public class BaseHttpResponseHandler  implements ResponseHandler<BaseHttpResponse> {

	@Override
	public BaseHttpResponse handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {
		
		HttpEntity entity = null;
		try {
			entity = ResponseHandlerHelper.handleNon2xxStatus(response);
			
			Charset responseCharset = ResponseHandlerHelper.getResponseCharset(entity);
			// When the helper returns exception bytes, body parsing is skipped; those bytes become
			// bizParameters, decoded later with the response charset, and the signature fields
			// stay null.
			byte[] exceptionInfo = ResponseHandlerHelper.handleCustomExceptionStatus(response);
			
			if(exceptionInfo == null){
				return ResponseHandlerHelper.getParameters(entity,responseCharset);
			} else {
				BaseHttpResponse result = new BaseHttpResponse(responseCharset);
				result.setBizParameters(exceptionInfo);
				return result;
			}
		} finally {
			// This runs even if handleNon2xxStatus throws, when entity is still null;
			// EntityUtils.consume returns without action for a null entity.
			EntityUtils.consume(entity);
		}
		
	}


}
