package com.telnovan.client.security;

import java.nio.charset.Charset;

/**
 * Implementations get the raw bytes with their charset and return the signature as a string.
 */
public interface SignProvider {


	/**
	 * 签名      
	 * @param contents 
	 * @param charset
	 * @return String
	 * @throws Exception 
	 */
	String sign(byte[] contents,Charset charset) throws Exception;
}
