/*
 * TCPWLTServer passes each business frame from a logged-in session here and writes back any
 * non-null result.
 */
package com.telnovan.client;

public interface LocalMessageArrivedListener {

	/**
	 * 本地tcp
	 * @param msg
	 * @return
	 */
	byte[] localReceiveMsg(byte[] msg);
	
}
