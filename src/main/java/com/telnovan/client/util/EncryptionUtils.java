/*
 * Verifies a signature against a certificate's public key, using the same algorithm constant that
 * KeystoreSignProvider signs with.
 */
package com.telnovan.client.util;

import java.security.Signature;
import java.security.cert.X509Certificate;

/**
 * 签名验签工具
 */
public abstract class EncryptionUtils {

	/** 签名和验签使用的算法 */
	public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	/**
	 * 用证书的公钥验证data的签名sign
	 */
	public static boolean verifySign(byte[] data, byte[] sign, X509Certificate x509certificate) throws Exception {
		// A fresh Signature is made on each call. A mismatch gives false, while a malformed
		// signature can throw instead.
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(x509certificate.getPublicKey());
		signature.update(data);
		return signature.verify(sign);
	}
}
