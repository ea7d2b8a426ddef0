/*
 * Loads one private key at construction and signs byte arrays with it, using the same algorithm
 * that EncryptionUtils.verifySign checks. It returns the signature as Base64.
 */
package com.telnovan.client.security;

import com.telnovan.apache.commons.codec.binary.Base64;
import com.telnovan.client.util.EncryptionUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Enumeration;

/**
 * 用keystore中的私钥签名，返回Base64编码的签名
 */
public class KeystoreSignProvider implements SignProvider {

	private final PrivateKey privateKey;

	/**
	 * @param type keystore类型，如PKCS12、JKS
	 * @param path keystore文件路径
	 * @param storePassword keystore密码
	 * @param alias 私钥别名，为null时取第一个私钥
	 * @param keyPassword 私钥密码
	 */
	public KeystoreSignProvider(String type, String path, char[] storePassword, String alias, char[] keyPassword)
			throws GeneralSecurityException, IOException {
		KeyStore keyStore = KeyStore.getInstance(type);
		InputStream in = new FileInputStream(path);
		try {
			// The file is closed in finally, even when a wrong password or format makes load
			// throw.
			keyStore.load(in, storePassword);
		} finally {
			in.close();
		}
		// With no alias, the first entry that isKeyEntry reports wins. Enumeration order depends
		// on the keystore, so pass an alias when the store holds several keys.
		if (alias == null) {
			for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements();) {
				String candidate = aliases.nextElement();
				if (keyStore.isKeyEntry(candidate)) {
					alias = candidate;
					break;
				}
			}
		}
		// alias is still null when no key entry exists, and getKey returns null for a missing
		// alias; both cases lead to the exception below.
		privateKey = alias == null ? null : (PrivateKey) keyStore.getKey(alias, keyPassword);
		if (privateKey == null) {
			throw new GeneralSecurityException("keystore[" + path + "]中没有私钥[" + alias + "]");
		}
	}

	@Override
	public String sign(byte[] contents, Charset charset) throws Exception {
		Signature signature = Signature.getInstance(EncryptionUtils.SIGNATURE_ALGORITHM);
		signature.initSign(privateKey);
		signature.update(contents);
		return Base64.encodeBase64String(signature.sign());
	}
}
