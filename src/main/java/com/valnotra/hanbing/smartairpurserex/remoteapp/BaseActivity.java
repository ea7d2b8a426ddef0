/*
 * Shared base of the screens. onCreate fetches the CmdCenter singleton and installs the SDK
 * listener. That listener stores the session after a successful sign-in and the device list after
 * a successful discovery, then forwards each callback to an overridable hook. The device listener
 * does the same for device callbacks once it is attached to a device, as ControlBaseActivity does.
 * The static device and list are shared by all screens.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.xtremeprog.xpgconnect.XPGWifiDevice;
import com.xtremeprog.xpgconnect.XPGWifiDeviceListener;
import com.xtremeprog.xpgconnect.XPGWifiSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the app's screens: holds the command center, the device being controlled and the
 * cloud's device list, and hands the SDK and device callbacks on to methods screens override.
 * The screen in front receives the SDK callbacks.
 */
public class BaseActivity extends FragmentActivity {

	/** The device being controlled (logged in), shared by all screens. */
	public static XPGWifiDevice xpgWifiDevice;

	/** The devices the cloud last reported for the account. */
	protected static List<XPGWifiDevice> deviceslist = new ArrayList<XPGWifiDevice>();

	/**
	 * Set in onCreate; null before that.
	 */
	protected CmdCenter mCenter;

	protected HomeMachineInfor controlDevice;

	protected String controlDevicetitle;

	/** Hands the device callbacks on to this screen; set it on a device to receive them here. */
	protected XPGWifiDeviceListener deviceListener = new XPGWifiDeviceListener() {
		@Override
		public void didLogin(XPGWifiDevice device, int result) {
			BaseActivity.this.didLogin(device, result);
		}

		@Override
		public boolean didReceiveData(XPGWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int result) {
			return BaseActivity.this.didReceiveData(device, dataMap, result);
		}

		@Override
		public void didDisconnected(XPGWifiDevice device) {
			BaseActivity.this.didDisconnected(device);
		}
	};

	private final XPGWifiSDKListener sdkListener = new XPGWifiSDKListener() {
		@Override
		public void didUserLogin(int error, String errorMessage, String uid, String token) {
			// A failed sign-in leaves any earlier session in place, but the hook is called either
			// way.
			if (error == 0) {
				mCenter.setSession(uid, token);
			}
			BaseActivity.this.didUserLogin(error, errorMessage, uid, token);
		}

		@Override
		public void didDiscovered(int error, List<XPGWifiDevice> devicesList) {
			if (error == 0) {
				// Stores the SDK's list itself. On error the previous list stays, and
				// findDeviceByMac keeps using it.
				deviceslist = devicesList;
			}
			BaseActivity.this.didDiscovered(error, devicesList);
		}

		@Override
		public void didUnbindDevice(int error, String errorMessage, String did) {
			BaseActivity.this.didUnbindDevice(error, errorMessage, did);
		}

		@Override
		public void didUserLogout(int error, String errorMessage) {
			BaseActivity.this.didUserLogout(error, errorMessage);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCenter = CmdCenter.getInstance(getApplicationContext());
		mCenter.getXPGWifiSDK().setListener(sdkListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Installed again on every resume, so a screen returning to the front takes the callbacks
		// back from the screen it covered.
		mCenter.getXPGWifiSDK().setListener(sdkListener);
	}

	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {
		// Unchecked: the assignment target picks E, so a wrong type fails there with
		// ClassCastException.
		return (E) findViewById(id);
	}

	/** The device of the cloud's list with this MAC and did, or null. */
	public static XPGWifiDevice findDeviceByMac(String mac, String did) {
		for (XPGWifiDevice device : deviceslist) {
			// Both values must match exactly, and null arguments never match. The first match in
			// list order is returned.
			if (device.getMacAddress().equals(mac) && device.getDid().equals(did)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Empty hooks; subclasses override the callbacks they handle.
	 */
	protected void didUserLogin(int error, String errorMessage, String uid, String token) {
	}

	protected void didDiscovered(int error, List<XPGWifiDevice> devicesList) {
	}

	protected void didLogin(XPGWifiDevice device, int result) {
	}

	public boolean didReceiveData(XPGWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int result) {
		return false;
	}

	public void didDisconnected(XPGWifiDevice device) {
	}

	public void didUnbindDevice(int error, String errorMessage, String did) {
	}

	protected void didUserLogout(int error, String errorMessage) {
	}
}
