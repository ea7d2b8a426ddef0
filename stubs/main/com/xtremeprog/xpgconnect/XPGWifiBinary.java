/*
 * Stand-in for the binary helper of the Gizwits (XPG) Wi-Fi SDK: byte data points travel in the
 * JSON as Base64 text (the form MainActivity.decode reads).
 */
package com.xtremeprog.xpgconnect;

import java.util.Base64;

public class XPGWifiBinary {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
