/*
 * Stand-in for the Gizwits (XPG) Wi-Fi cloud SDK, which cannot be had here. It keeps the cloud in
 * memory: accounts, the devices bound to each account and one signed-in session. Answers go to
 * the listener set at the time they are delivered, posted on the main Looper as the real SDK does.
 *
 * Harness (tests, start code): reset(), addAccount(user, password), addDevice(user, mac, did,
 * name, dataPoints); getUid()/getToken() give the signed-in session (e.g. for unbindDevice).
 */
package com.xtremeprog.xpgconnect;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XPGWifiSDK {

	/** Error codes of the answers (0 is success). */
	public static final int ERROR_PARAM_INVALID = 8041;
	public static final int ERROR_TOKEN_INVALID = 9004;
	public static final int ERROR_USERNAME_PASSWORD = 9020;
	public static final int ERROR_DEVICE_NOT_BOUND = 9017;

	private static XPGWifiSDK instance;

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, List<XPGWifiDevice>> bound = new HashMap<String, List<XPGWifiDevice>>();
	private volatile XPGWifiSDKListener listener;
	private String user;
	private String uid;
	private String token;

	public static synchronized XPGWifiSDK sharedInstance() {
		if (instance == null) {
			instance = new XPGWifiSDK();
		}
		return instance;
	}

	/** Harness: forgets every account, device and session. */
	public static void reset() {
		XPGWifiSDK sdk = sharedInstance();
		synchronized (sdk) {
			sdk.passwords.clear();
			sdk.bound.clear();
			sdk.user = null;
			sdk.uid = null;
			sdk.token = null;
			sdk.listener = null;
		}
	}

	/**
	 * Harness: registers an account. A registered user signs in only with this password; any
	 * other non-empty user/password pair is accepted as an account without devices.
	 */
	public static void addAccount(String user, String password) {
		XPGWifiSDK sdk = sharedInstance();
		synchronized (sdk) {
			sdk.passwords.put(user, password);
		}
	}

	/**
	 * Harness: binds a new device to the account of user. dataPoints are its initial data points:
	 * Strings as they are, numbers as decimal text, booleans as "1"/"0", byte[] as Base64 text.
	 */
	public static XPGWifiDevice addDevice(String user, String mac, String did, String name, Map<String, ?> dataPoints) {
		XPGWifiDevice device = new XPGWifiDevice(mac, did, name, dataPoints);
		XPGWifiSDK sdk = sharedInstance();
		synchronized (sdk) {
			List<XPGWifiDevice> list = sdk.bound.get(user);
			if (list == null) {
				list = new ArrayList<XPGWifiDevice>();
				sdk.bound.put(user, list);
			}
			list.add(device);
		}
		return device;
	}

	public synchronized String getUid() {
		return uid;
	}

	public synchronized String getToken() {
		return token;
	}

	public void setListener(XPGWifiSDKListener listener) {
		this.listener = listener;
	}

	public void userLoginWithUserName(final String userName, String password) {
		final int error;
		synchronized (this) {
			if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
				error = ERROR_PARAM_INVALID;
			} else if (passwords.containsKey(userName) && !passwords.get(userName).equals(password)) {
				error = ERROR_USERNAME_PASSWORD;
			} else {
				error = 0;
				user = userName;
				uid = "uid-" + userName;
				token = UUID.randomUUID().toString();
			}
		}
		final String u = error == 0 ? uid : null;
		final String t = error == 0 ? token : null;
		post(new Runnable() {
			public void run() {
				XPGWifiSDKListener l = listener;
				if (l != null) {
					l.didUserLogin(error, error == 0 ? "GIZ_SDK_SUCCESS" : "login refused", u, t);
				}
			}
		});
	}

	/** Answers didDiscovered with the devices bound to the signed-in account. */
	public void getBoundDevices(String uid, String token) {
		final List<XPGWifiDevice> list;
		final int error;
		synchronized (this) {
			if (isSession(uid, token)) {
				error = 0;
				List<XPGWifiDevice> own = bound.get(user);
				list = own == null ? new ArrayList<XPGWifiDevice>() : new ArrayList<XPGWifiDevice>(own);
			} else {
				error = ERROR_TOKEN_INVALID;
				list = new ArrayList<XPGWifiDevice>();
			}
		}
		post(new Runnable() {
			public void run() {
				XPGWifiSDKListener l = listener;
				if (l != null) {
					l.didDiscovered(error, list);
				}
			}
		});
	}

	public void unbindDevice(String uid, String token, final String did, String passCode) {
		int result = ERROR_TOKEN_INVALID;
		synchronized (this) {
			if (isSession(uid, token)) {
				result = ERROR_DEVICE_NOT_BOUND;
				List<XPGWifiDevice> own = bound.get(user);
				for (int i = 0; own != null && i < own.size(); i++) {
					if (own.get(i).getDid().equals(did)) {
						own.remove(i);
						result = 0;
						break;
					}
				}
			}
		}
		final int error = result;
		post(new Runnable() {
			public void run() {
				XPGWifiSDKListener l = listener;
				if (l != null) {
					l.didUnbindDevice(error, error == 0 ? "GIZ_SDK_SUCCESS" : "unbind failed", did);
				}
			}
		});
	}

	public void userLogout(String uid) {
		final int error;
		synchronized (this) {
			if (uid != null && uid.equals(this.uid)) {
				error = 0;
				user = null;
				this.uid = null;
				token = null;
			} else {
				error = ERROR_TOKEN_INVALID;
			}
		}
		post(new Runnable() {
			public void run() {
				XPGWifiSDKListener l = listener;
				if (l != null) {
					l.didUserLogout(error, error == 0 ? "GIZ_SDK_SUCCESS" : "not signed in");
				}
			}
		});
	}

	/** True when uid/token are the signed-in session's and the device is bound to its account. */
	synchronized boolean mayLogin(XPGWifiDevice device, String uid, String token) {
		List<XPGWifiDevice> own = isSession(uid, token) ? bound.get(user) : null;
		return own != null && own.contains(device);
	}

	private boolean isSession(String uid, String token) {
		return token != null && token.equals(this.token) && uid != null && uid.equals(this.uid);
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
