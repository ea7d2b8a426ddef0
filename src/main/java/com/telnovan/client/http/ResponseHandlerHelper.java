/*
 * Static helpers shared by the response handlers. They reject statuses of 300 or higher with the
 * body text in the exception, pick the charset from Content-Type (falling back to UTF-8), copy a
 * stream into a file, and split a length-prefixed body into signature JSON and business bytes.
 * They also check a Base64 signature against a certificate and return the body of a status-288
 * response.
 */
package com.telnovan.client.http;

import com.telnovan.apache.commons.codec.binary.Base64;
import com.telnovan.apache.http.HttpEntity;
import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.StatusLine;
import com.telnovan.apache.http.client.HttpResponseException;
import com.telnovan.apache.http.entity.ContentType;
import com.telnovan.apache.http.util.EntityUtils;
import com.telnovan.client.util.Assert;
import com.telnovan.client.util.Bytes;
import com.telnovan.client.util.EncryptionUtils;
import com.telnovan.fastjson.JSON;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.cert.X509Certificate;

/**
 * ResponseHandler实现类的辅助类
 * 
 */
public abstract class ResponseHandlerHelper {
	private static final Logger log = LoggerFactory.getLogger(ResponseHandlerHelper.class);

	/**
	 * 处理非2xx的状态码
	 * 
	 * @param response
	 * @return
	 * @throws IOException
	 */
	public static HttpEntity handleNon2xxStatus(HttpResponse response) throws IOException {

		StatusLine statusLine = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		// Statuses below 300 pass and their entity is returned unread. Otherwise the body is read
		// as text, the entity is consumed, and the exception carries the code and "reason:body".
		if (statusLine.getStatusCode() >= 300) {
			Charset responseCharset = getResponseCharset(entity);
			String result = EntityUtils.toString(entity, responseCharset);
			EntityUtils.consume(entity);
			throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase() + ":" + result);
		}
		return entity;
	}

	/**
	 * 获取响应数据的编码,如果没有返回默认编码:UTF-8
	 * 
	 * @param entity
	 * @return
	 */
	public static Charset getResponseCharset(HttpEntity entity) {
		// A Content-Type without a charset, such as "text/plain", or a missing header falls back
		// to UTF-8.
		ContentType contentType = ContentType.getOrDefault(entity);
		Charset charset = contentType.getCharset();
		if (charset == null) {
			charset = Charset.forName("UTF-8");
		}
		return charset;
	}

	/**
	 * 将输入流写入到指定的文件中
	 * 
	 * @param content
	 * @param targetFile
	 * @return
	 * @throws IOException
	 */
	public static File copy(InputStream content, File targetFile) throws IOException {
		Assert.notNull(content, "No inputStream specified");
		Assert.notNull(targetFile, "No output File specified");
		// The caller's stream is closed in finally together with the file stream. Errors while
		// closing are logged rather than thrown, so they cannot hide an earlier exception.
		BufferedInputStream inStream = new BufferedInputStream(content);
		OutputStream out = null;
		try {
			// FileOutputStream creates the target file or truncates an existing one.
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] buffer = new byte[8192];
			int bytesRead;
			while ((bytesRead = inStream.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			return targetFile;
		} finally {
			try {
				inStream.close();
			} catch (IOException ex) {
				log.error("", ex);
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				log.error("", ex);
			}
		}
	}

	/**
	 * 获取响应参数信息
	 * 
	 * @param responseEntity
	 * @param responseCharset
	 * @return
	 * @throws IOException
	 */
	public static BaseHttpResponse getParameters(HttpEntity responseEntity, Charset responseCharset) throws IOException {
		// Expected body layout: 4 length bytes giving N, then N bytes of JSON with the signature
		// algorithm and signature, then the business payload.
		InputStream in = responseEntity.getContent();
		byte[] buffer = new byte[4];
		// The 4 length bytes are read until complete, as they may arrive in several reads. A stream
		// that ends first is a format error, and the same holds for the N parameter bytes below.
		int read = Bytes.readInputStreamToArray(in, buffer, 4);
		if (read != 4) {
			throw new HttpResponseException(500, "Response data format is not in conformity with the specification");
		}

		int parametersBytesLength = Bytes.bytes2int(buffer);
		long contentLength = responseEntity.getContentLength();
		// Same bounds rule as in the zip handler: with Content-Length 100, N may be at most 96;
		// when the length is unknown, only negative values are refused.
		if (parametersBytesLength < 0 || (contentLength >= 0 && parametersBytesLength > contentLength - 4)) {
			throw new HttpResponseException(500, "Response data format is not in conformity with the specification");
		}
		buffer = new byte[parametersBytesLength];
		int parametersRead = Bytes.readInputStreamToArray(in, buffer, parametersBytesLength);

		if (parametersRead != parametersBytesLength) {
			throw new HttpResponseException(500, "Response data format is not in conformity with the specification");
		}
		// The parameter bytes are decoded with the response charset before JSON parsing.
		SignatureInfo signatureInfo = JSON.parseObject(new String(buffer, responseCharset.name()), SignatureInfo.class);
		int bizParamsStartIndex = parametersBytesLength + 4;
		// The rest of the body after 4 + N bytes is the business payload, sized from
		// Content-Length. Example: Content-Length 500 and N = 120 give 376 bytes. An unknown
		// length (-1) gives a negative size, and then the stream is read to its end.
		byte[] bizParams = Bytes.toBytes(in, (int) responseEntity.getContentLength() - bizParamsStartIndex);
		// The response charset is carried into the result so that callers can decode the business
		// bytes later.
		BaseHttpResponse br = new BaseHttpResponse(responseCharset);
		br.setSignatureAlgorithm(signatureInfo.getSignatureAlgorithm());
		br.setSignatureInfo(signatureInfo.getSignatureInfo());
		br.setBizParameters(bizParams);
		return br;
	}

	// 将Base64编码的签名信息解码后用证书验签
	public static boolean verifySign(String signatureAlgorithm, String signatureInfo, byte[] data,
			X509Certificate x509certificate) throws Exception {
		// The signature string is Base64-decoded, and the decoded bytes are checked against data
		// using the certificate.
		byte[] decodeBase64 = Base64.decodeBase64(signatureInfo);
		return EncryptionUtils.verifySign(data, decodeBase64, x509certificate);
	}

	public static byte[] handleCustomExceptionStatus(HttpResponse response) throws IOException{
		// 状态码为288时返回响应内容,否则返回null
		StatusLine statusLine = response.getStatusLine();
		// Only for status 288 is the body read fully into the array; for any other status the
		// entity is left untouched and null is returned.
		return statusLine.getStatusCode() == 288 ? EntityUtils.toByteArray(response.getEntity()) : null;
	}

}
