/*
 * Stand-in for the device listener of the Gizwits (XPG) Wi-Fi SDK: device login, data the
 * device reports and the end of the connection. Every method does nothing unless overridden.
 */
package com.xtremeprog.xpgconnect;

import java.util.concurrent.ConcurrentHashMap;

public class XPGWifiDeviceListener {

	public void didLogin(XPGWifiDevice device, int result) {
	}

	public boolean didReceiveData(XPGWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int result) {
		return false;
	}

	public void didDisconnected(XPGWifiDevice device) {
	}
}
