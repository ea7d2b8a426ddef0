/*
 * Debug logging switched by Common.DEBUG; while it is false, every call does nothing.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class LogUtils {

	public static final String TAG = "smartairpurser";

	public static void d(String msg) {
		if (Common.DEBUG) {
			Log.d(TAG, msg);
		}
	}
}
