/*
 * Callback that takes a message string and returns a string result.
 */
package com.telnovan.client;

public interface RemoteMessageArrivedListener {
	
	String receiveMsg(String msg);

}
