/*
 * Application object created before any screen. It builds the location client and turns every
 * location it reports into a broadcast. It also keeps static state the screens share, and the
 * saved sign-in in private preferences.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;

/**
 * The app: owns the location client, whose results go out as the weather broadcast that
 * MainActivity receives, keeps the saved sign-in and the state the screens share.
 */
public class LocationApplication extends Application {

	/** Action of the broadcast carrying a location (extra "result", a BDLocation). */
	public static final String ACTION_LOCATION = "com.valnotra.hanbing.smartairpurser.weather";

	/**
	 * Separate from SPUtils' share_data file.
	 */
	private static final String PREFS = "login";

	/**
	 * Set in onCreate, which runs before any activity, so screens see it as non-null.
	 */
	private static LocationApplication instance;

	public LocationClient mLocationClient;

	/** The home being controlled, set when one is picked in the device list. */
	public static HomeMachineInfor controlDevice;
	/**
	 * These statics live only as long as the process. Nothing saves them, so they reset to 0 or
	 * null after a restart.
	 */
	public static int mode;
	/** New protocol: open/close time as one int (hour in the high byte). */
	public static int openTime;
	/**
	 * Example: 08:30 is 0x081E = 2078, which CommonUtils.byte2int gives for {30, 8, 0, 0}.
	 */
	public static int closeTime;
	/** Old protocol: open/close time as Base64 of hour and minute. */
	public static String oldOpenTime;
	public static String oldCloseTime;
	public static int newWind;
	public static int paiAir;

	public static LocationApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Only created and given a listener here; nothing in this class starts it.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				Intent intent = new Intent(ACTION_LOCATION);
				intent.putExtra("result", location);
				sendBroadcast(intent);
			}
		});
	}

	public void saveNICK(String nick) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("nick", nick).apply();
	}

	public String getNICK() {
		// null until something has been saved.
		return getSharedPreferences(PREFS, MODE_PRIVATE).getString("nick", null);
	}

	public void savePWD(String pwd) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("pwd", pwd).apply();
	}

	public String getPWD() {
		return getSharedPreferences(PREFS, MODE_PRIVATE).getString("pwd", null);
	}
}
