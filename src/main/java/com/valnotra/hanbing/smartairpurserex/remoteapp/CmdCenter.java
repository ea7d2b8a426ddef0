/*
 * Singleton front for the cloud SDK and the devices. It keeps the uid and token from the last
 * successful sign-in, which BaseActivity stores through setSession, and passes them to later
 * account and device commands. Replies arrive later through the listeners, not as return values.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.content.Context;

import com.xtremeprog.xpgconnect.XPGWifiDevice;
import com.xtremeprog.xpgconnect.XPGWifiSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's commands to the cloud SDK and the devices, keeping the signed-in session
 * (uid, token) that the later commands need. Answers come through the SDK and device listeners.
 */
public class CmdCenter {

	private static CmdCenter instance;

	private String uid;
	private String token;

	/**
	 * synchronized, so concurrent first calls share one instance and therefore one session.
	 */
	public static synchronized CmdCenter getInstance(Context context) {
		if (instance == null) {
			instance = new CmdCenter();
		}
		return instance;
	}

	public XPGWifiSDK getXPGWifiSDK() {
		return XPGWifiSDK.sharedInstance();
	}

	/** Signs in; answered by didUserLogin. */
	public void cLogin(String name, String psw) {
		getXPGWifiSDK().userLoginWithUserName(name, psw);
	}

	/** Keeps the session a successful sign-in gave. */
	void setSession(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	/** Asks for the devices bound to the account; answered by didDiscovered. */
	public void cGetBoundDevices() {
		// Before a successful sign-in, uid and token are null and are sent as null.
		getXPGWifiSDK().getBoundDevices(uid, token);
	}

	/** Logs into a device; answered by the device listener's didLogin. */
	public void cLoginDevice(XPGWifiDevice device) {
		device.login(uid, token);
	}

	/** Signs out; answered by didUserLogout. */
	public void cLogout() {
		// uid is read before it is cleared. After this, session commands send nulls until the next
		// sign-in.
		getXPGWifiSDK().userLogout(uid);
		uid = null;
		token = null;
	}

	public void cWrite(XPGWifiDevice xpgWifiDevice, JSONObject jsonsend) {
		// Sends the object's JSON text, e.g. {"cmd":2} from cGetStatus.
		xpgWifiDevice.write(jsonsend.toString());
	}

	/** Asks the device for all its data points ({"cmd":2}); answered by didReceiveData. */
	public void cGetStatus(XPGWifiDevice xpgWifiDevice) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cmd", 2);
		cWrite(xpgWifiDevice, json);
	}
}
