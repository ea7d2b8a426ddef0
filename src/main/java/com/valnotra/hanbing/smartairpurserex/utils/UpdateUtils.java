/*
 * Hands the given activity to UmengUpdateAgent.update, which performs the whole check; nothing
 * else happens here.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.app.Activity;

import com.umeng.update.UmengUpdateAgent;

/**
 * Asks the update service whether a newer app version exists.
 */
public class UpdateUtils {

	public static void pgyCheckUpdate(Activity activity) {
		UmengUpdateAgent.update(activity);
	}
}
