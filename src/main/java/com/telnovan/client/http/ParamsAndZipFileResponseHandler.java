/*
 * Turns a response into a ParamsAndFileHttpResponse. Statuses of 300 or higher are rejected by the
 * helper. Status 288 returns the whole body as byte result, with no file. Any other status is
 * parsed as a 4-byte length N, then N parameter bytes, then file data, which is copied into
 * downloadFile. The entity is consumed in every case.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.HttpEntity;
import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.client.ClientProtocolException;
import com.telnovan.apache.http.client.HttpResponseException;
import com.telnovan.apache.http.client.ResponseHandler;
import com.telnovan.apache.http.util.EntityUtils;
import com.telnovan.client.util.Bytes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * params.i+zip文件的response处理实现类.
 * 
 */
public class ParamsAndZipFileResponseHandler implements ResponseHandler<ParamsAndFileHttpResponse> {

	private final File downloadFile;

	public ParamsAndZipFileResponseHandler(File downloadFile) {
		// A path that does not exist yet, or an existing regular file, is accepted; null or an
		// existing directory is refused.
		if (downloadFile == null || downloadFile.exists() && downloadFile.isDirectory()) {
			throw new IllegalArgumentException("The downloadFile is required; it must not be null or directory.");
		}
		this.downloadFile = downloadFile;
	}

	@Override
	public ParamsAndFileHttpResponse handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		HttpEntity entity = null;
		ParamsAndFileHttpResponse result;
		try {
			entity = ResponseHandlerHelper.handleNon2xxStatus(response);
			Charset responseCharset = ResponseHandlerHelper.getResponseCharset(entity);
			result = new ParamsAndFileHttpResponse(responseCharset);
			// Status 288 must be checked before parsing, because its body does not follow the
			// length-prefixed layout and is returned whole.
			byte[] exceptionInfo = ResponseHandlerHelper.handleCustomExceptionStatus(response);
			if(exceptionInfo != null){
				result.setByteResult(exceptionInfo);
				return result;
			} 
			InputStream in = entity.getContent();
			byte[] buffer = new byte[4];
			int actualReadLength = Bytes.readInputStreamToArray(in, buffer, 4);
			if (actualReadLength != 4) {
				throw new HttpResponseException(500, "响应数据的格式不符合接口规范,byte[]前4位应该是表示参数内容的长度,但实际上没有读取到4位.");
			}
			int parametersBytesLength = Bytes.bytes2int(buffer);
			long contentLength = entity.getContentLength();
			// The length must fit in the body after the 4 prefix bytes. For example,
			// Content-Length 100 allows N up to 96. When the length is unknown (-1), only the
			// negative check applies.
			if (parametersBytesLength < 0 || (contentLength >= 0 && parametersBytesLength > contentLength - 4)) {
				throw new HttpResponseException(500, "响应数据的格式不符合接口规范,byte[]前4位显示参数内容长度为[" + parametersBytesLength + "],超出了响应内容的范围.");
			}
			buffer = new byte[parametersBytesLength];
			if (Bytes.readInputStreamToArray(in, buffer, parametersBytesLength) != parametersBytesLength) {
				throw new HttpResponseException(500, "响应数据的格式不符合接口规范,byte[]前4位显示参数内容长度为[" + parametersBytesLength + "],但实际上没有读到这么长的内容.");
			}
			result.setByteResult(buffer);
			// The body bytes after the parameters are written to downloadFile.
			result.setDownlaodFile(ResponseHandlerHelper.copy(in, downloadFile));
		} finally {
			// entity is still null if handleNon2xxStatus threw; on the success path the stream has
			// already been read to its end by the copy.
			EntityUtils.consume(entity);
		}
		return result;
	}

}
