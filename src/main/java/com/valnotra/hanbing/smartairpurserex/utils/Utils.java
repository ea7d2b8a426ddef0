/*
 * All saved state lives in one private SharedPreferences file under fixed keys, and every write
 * goes through apply, so it is queued rather than written before the call returns. Weather and
 * home objects are stored as Gson JSON strings and rebuilt on each read. The weather's save time
 * is kept under its own key and copied back into the object by getWeather. getHome and getLastHome
 * return the same thing.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.valnotra.hanbing.smartairpurserex.voinfor.Weather;

/**
 * What the app keeps between runs (location, the last weather answer, the last home) and small
 * helpers.
 */
public class Utils {

	private static final String PREFS = "smartairpurser";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_WEATHER = "weather";
	private static final String KEY_WEATHER_TIME = "weather_time";
	private static final String KEY_HOME = "last_home";

	/**
	 * Every helper reopens the same file by name, so values written by one helper are seen by all
	 * the others.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The location as "latitude,longitude", or null when none was saved. */
	public static String getLocation(Context context) {
		return prefs(context).getString(KEY_LOCATION, null);
	}

	public static void saveLocation(Context context, String location) {
		prefs(context).edit().putString(KEY_LOCATION, location).apply();
	}

	/** Keeps the weather service's JSON answer together with the time it is saved. */
	public static void saveWeather(Context context, String json) {
		// Both values go into one edit, so the JSON and its time stamp are applied together.
		prefs(context).edit().putString(KEY_WEATHER, json)
				.putLong(KEY_WEATHER_TIME, System.currentTimeMillis()).apply();
	}

	/** The saved weather with inforgettime set to the time it was saved; null when none. */
	public static Weather getWeather(Context context) {
		String json = prefs(context).getString(KEY_WEATHER, null);
		if (json == null) {
			return null;
		}
		try {
			Weather weather = new Gson().fromJson(json, Weather.class);
			if (weather != null) {
				// A missing time stamp reads as 0.
				weather.setInforgettime(prefs(context).getLong(KEY_WEATHER_TIME, 0));
			}
			return weather;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Remembers the home last picked in the device list. */
	public static void saveHome(Context context, HomeMachineInfor home) {
		// A null home writes a null string, which SharedPreferences treats as removing the key, so
		// getLastHome returns null afterwards.
		prefs(context).edit().putString(KEY_HOME, home == null ? null : new Gson().toJson(home)).apply();
	}

	/** The home last picked, or null when none. */
	public static HomeMachineInfor getLastHome(Context context) {
		String json = prefs(context).getString(KEY_HOME, null);
		// Unlike getWeather, a parse exception here is not caught and reaches the caller.
		return json == null ? null : new Gson().fromJson(json, HomeMachineInfor.class);
	}

	/** The current home: the one last picked. */
	public static HomeMachineInfor getHome(Context context) {
		return getLastHome(context);
	}

	/** Lets go of the view's image so it can be collected with the view. */
	public static void releaseImageViewResouce(ImageView imageView) {
		if (imageView != null) {
			// Clearing the drawable drops the view's reference to the image; a null view is
			// ignored.
			imageView.setImageDrawable(null);
		}
	}

	/** Asks the update service for a newer version; from tells which screen asks. */
	public static void checkUpdate(Context context, int from) {
		// The screen number is only logged; the check itself is the same for every caller.
		LogUtils.d("check update from " + from);
		UmengUpdateAgent.update(context);
	}
}
