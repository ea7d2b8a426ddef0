/*
 * Opens a MainActivity first so that a device is chosen. It then starts every activity listed in
 * the manifest with Robolectric's full setup and checks, by reflection, that each declared View
 * field is non-null afterwards. The count of 10 fixes the number of manifest activities: adding or
 * removing one fails the test until it is updated.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.AppHarness;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity of the manifest starts, a device being chosen, and holds the views its code looks
 * up in its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

	/** View fields that are not looked up in the layout (MainActivity's tab bookkeeping). */
	private static final List<String> NOT_LOOKED_UP = Arrays.asList("last", "now", "view1", "view2");

	@Test
	public void everyActivityStartsWithItsViews() throws Exception {
		// Sets BaseActivity's device, which screens past the login flow read when they start.
		AppHarness.openMain(AppHarness.oldPoints());
		Context context = RuntimeEnvironment.getApplication();
		ActivityInfo[] activities = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		assertEquals(10, activities.length);
		for (ActivityInfo info : activities) {
			Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
			// setup drives create, start and resume, so every lookup in onCreate has run before
			// the fields are read.
			Activity activity = Robolectric.buildActivity(type).setup().get();
			AppHarness.idle();
			for (Field field : type.getDeclaredFields()) {
				// Only fields typed as View or a subclass are checked. A null means the activity
				// reached resume without assigning that view.
				if (View.class.isAssignableFrom(field.getType()) && !NOT_LOOKED_UP.contains(field.getName())) {
					field.setAccessible(true);
					assertNotNull(info.name + "." + field.getName(), field.get(activity));
				}
			}
		}
	}
}
