/*
 * Stand-in for the Umeng app-update service, which cannot be had here.
 * It checks nothing remotely and always answers "no update".
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** Asks the update service for a newer version: the stand-in never has one. */
	public static void update(Context context) {
	}

	/**
	 * Ignored here; Umeng restricts update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
