/*
 * Implements the SignProvider signing contract for byte contents in a given charset.
 */
package com.telnovan.client.security;

import java.nio.charset.Charset;

public class EncryptorSignProvider implements SignProvider{

	@Override
	public String sign(byte[] contents,Charset charset) throws Exception{
		return null;
	}
}
