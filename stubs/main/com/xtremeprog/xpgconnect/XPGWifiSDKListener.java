/*
 * Stand-in for the listener of the Gizwits (XPG) Wi-Fi cloud SDK: the cloud's answers to
 * sign-in, device list, unbind and sign-out. Every method does nothing unless overridden.
 */
package com.xtremeprog.xpgconnect;

import java.util.List;

public class XPGWifiSDKListener {

	public void didUserLogin(int error, String errorMessage, String uid, String token) {
	}

	public void didDiscovered(int error, List<XPGWifiDevice> devicesList) {
	}

	public void didUnbindDevice(int error, String errorMessage, String did) {
	}

	public void didUserLogout(int error, String errorMessage) {
	}
}
