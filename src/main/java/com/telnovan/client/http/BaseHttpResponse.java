package com.telnovan.client.http;

import com.telnovan.client.util.Assert;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * <pre>我方公用Http响应对象</pre>
 * 
 *  
 * 
 */
public class BaseHttpResponse  implements Serializable {


	private static final long serialVersionUID = -873248996124308992L;
	/**
	 * <pre>业务参数byte数组</pre> 
	 */
	private byte[] bizParameters;
	/**
	 * <pre>签名方式</pre> 
	 */
	private String signatureAlgorithm;

	private String signatureInfo;

	/**
	 * The charset is required and fixed at construction. getBizParametersAsString decodes with it.
	 */
	private final Charset charset;


	public BaseHttpResponse(Charset charset) {
		// Null is rejected here so that later decoding can rely on charset.
		Assert.notNull(charset,"[Assertion failed] - this argument[charset] is required; it must not be null");
		this.charset = charset;
	}


	/**
	 * @return the signatureAlgorithm
	 */
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}


	/**
	 * @param signatureAlgorithm the signatureAlgorithm to set
	 */
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}


	/**
	 * @return the signatureInfo
	 */
	public String getSignatureInfo() {
		return signatureInfo;
	}


	/**
	 * @param signatureInfo the signatureInfo to set
	 */
	public void setSignatureInfo(String signatureInfo) {
		this.signatureInfo = signatureInfo;
	}






	/**
	 * @return the charset
	 */
	public Charset getCharset() {
		return charset;
	}


	/**
	 * 业务参数byte数组 
	 */
	public byte[] getBizParameters() {
		// Returns the stored array itself, so the caller's changes show through.
		return bizParameters;
	}

	/**
	 * 业务参数String
	 * @throws UnsupportedEncodingException 
	 */
	public String getBizParametersAsString() throws UnsupportedEncodingException {
		// Returns null, not an empty string, when no bytes were set.
		return bizParameters != null ? new String(bizParameters,charset.name()) : null;
	}
	/**
	 * @param bizParameters the bizParameters to set
	 */
	public void setBizParameters(byte[] bizParameters) {
		this.bizParameters = bizParameters;
	}




}
