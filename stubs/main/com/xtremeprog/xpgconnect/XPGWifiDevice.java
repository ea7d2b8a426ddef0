/*
 * Stand-in for a device of the Gizwits (XPG) Wi-Fi SDK together with the device itself. It keeps
 * its data points in a map of texts: a write {"cmd":1,"entity0":{k:v}} stores each value and a
 * status query {"cmd":2} reports; both are answered with didReceiveData(device,
 * {"data": "{\"cmd\":3,\"entity0\":{...all data points as JSON strings...}}"}, 0), posted on the
 * main Looper to the listener set at that time. Only a logged-in, online device answers.
 *
 * Harness: XPGWifiSDK.addDevice(...) creates it; setOnline(boolean); getDataPoints() and
 * getWrites() (every JSON text the device received while logged in and online, in order).
 */
package com.xtremeprog.xpgconnect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XPGWifiDevice {

	public static final int ERROR_LOGIN_REFUSED = 8025;

	private final String mac;
	private final String did;
	private final String productName;
	private final Map<String, String> dataPoints = new LinkedHashMap<String, String>();
	private final List<String> writes = new ArrayList<String>();
	private volatile XPGWifiDeviceListener listener;
	private volatile boolean online = true;
	private volatile boolean connected;

	XPGWifiDevice(String mac, String did, String productName, Map<String, ?> initial) {
		this.mac = mac;
		this.did = did;
		this.productName = productName;
		if (initial != null) {
			for (Map.Entry<String, ?> e : initial.entrySet()) {
				dataPoints.put(e.getKey(), text(e.getValue()));
			}
		}
	}

	public String getMacAddress() {
		return mac;
	}

	public String getDid() {
		return did;
	}

	public String getProductName() {
		return productName;
	}

	/** LAN address; empty, since the stand-in's devices are reached through the cloud. */
	public String getIPAddress() {
		return "";
	}

	public boolean isOnline() {
		return online;
	}

	public void setListener(XPGWifiDeviceListener listener) {
		this.listener = listener;
	}

	/** Answers didLogin: 0 when uid/token are the cloud's session and the device is bound to it. */
	public void login(String uid, String token) {
		final int result = XPGWifiSDK.sharedInstance().mayLogin(this, uid, token) ? 0 : ERROR_LOGIN_REFUSED;
		connected = result == 0;
		XPGWifiSDK.post(new Runnable() {
			public void run() {
				XPGWifiDeviceListener l = listener;
				if (l != null) {
					l.didLogin(XPGWifiDevice.this, result);
				}
			}
		});
	}

	/** Ends the login; a logged-in device answers with didDisconnected. */
	public void disconnect() {
		if (!connected) {
			return;
		}
		connected = false;
		XPGWifiSDK.post(new Runnable() {
			public void run() {
				XPGWifiDeviceListener l = listener;
				if (l != null) {
					l.didDisconnected(XPGWifiDevice.this);
				}
			}
		});
	}

	public void write(String json) {
		if (!connected || !online) {
			return;
		}
		final String data;
		try {
			JSONObject cmd = new JSONObject(json);
			int c = cmd.optInt("cmd");
			synchronized (this) {
				writes.add(json);
				if (c == 1) {
					JSONObject entity = cmd.getJSONObject("entity0");
					Iterator<String> keys = entity.keys();
					while (keys.hasNext()) {
						String k = keys.next();
						dataPoints.put(k, text(entity.get(k)));
					}
				} else if (c != 2) {
					return;
				}
				data = new JSONObject().put("cmd", 3).put("entity0", new JSONObject(dataPoints)).toString();
			}
		} catch (JSONException e) {
			return;
		}
		final ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
		map.put("data", data);
		XPGWifiSDK.post(new Runnable() {
			public void run() {
				XPGWifiDeviceListener l = listener;
				if (l != null) {
					l.didReceiveData(XPGWifiDevice.this, map, 0);
				}
			}
		});
	}

	/** Harness: an offline device takes no writes and answers nothing. */
	public void setOnline(boolean online) {
		this.online = online;
	}

	/** Harness: a copy of the data points as the device holds them. */
	public synchronized Map<String, String> getDataPoints() {
		return new LinkedHashMap<String, String>(dataPoints);
	}

	/** Harness: the JSON texts the device received, in order. */
	public synchronized List<String> getWrites() {
		return new ArrayList<String>(writes);
	}

	private static String text(Object v) {
		if (v instanceof Boolean) {
			return ((Boolean) v) ? "1" : "0";
		}
		if (v instanceof byte[]) {
			return XPGWifiBinary.encode((byte[]) v);
		}
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
		}
		return String.valueOf(v);
	}
}
