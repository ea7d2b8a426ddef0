/*
 * Process-wide singleton list of open activities. Callers push and pop activities, and
 * finishAllActivity closes whatever is still listed.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens that sign-out must close.
 */
public class ActivitiesManager {

	private static ActivitiesManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivitiesManager getInstance() {
		if (instance == null) {
			instance = new ActivitiesManager();
		}
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		// Duplicates are kept; each pop removes only one occurrence.
		activities.add(activity);
	}

	/** Takes the activity out of the list (it closes by itself). */
	public void popOneActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivity() {
		// Copying and clearing first means pops made while the activities close cannot disturb
		// this loop.
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
