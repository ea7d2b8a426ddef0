/*
 * Immutable pair of a signature algorithm name and a signature string.
 * ResponseHandlerHelper.getParameters builds it from the JSON parameter block and copies both
 * values into BaseHttpResponse.
 */
package com.telnovan.client.http;

import java.io.Serializable;

/**
 * 返回结果的签名信息对象
 * 
 */
public class SignatureInfo implements Serializable {

	private static final long serialVersionUID = -543749329564338898L;

	private final String signatureAlgorithm;

	private final String signatureInfo;

	public SignatureInfo(String signatureAlgorithm, String signatureInfo) {
		this.signatureAlgorithm = signatureAlgorithm;
		this.signatureInfo = signatureInfo;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public String getSignatureInfo() {
		return signatureInfo;
	}

}
