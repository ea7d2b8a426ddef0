/*
 * Runs the whole start-up path in one Robolectric test with native graphics, so the saved screens
 * hold real drawn pixels. AppHarness sets up the state: reset clears earlier state, and addDevice
 * registers one old-protocol and one new-protocol device. Its other helpers run the main looper
 * and pass control from each activity to the one it started. Each screen is checked, then drawn by
 * save, which needs a laid-out window. The fixed qualifier gives every PNG the same dimensions
 * from run to run.
 */
package com.valnotra.hanbing.smartairpurserex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.LoginActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MachineChooseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.remoteapp.WelcomeActivity;
import com.xpg.gokit.activity.DeviceListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a user sees it: splash, sign-in, device list, MainActivity with the picked
 * device's status, its mode and settings tabs, and the home tab of a 506 machine. The cloud
 * stand-in holds one account and two devices. Each screen it passes is saved as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void welcomeToMain() throws Exception {
		// Reset comes first so that devices from another test cannot appear; the count check on
		// the list expects exactly the two devices added here.
		AppHarness.reset();
		AppHarness.addDevice("客厅新风", AppHarness.oldPoints());
		AppHarness.addDevice("卧室新风", AppHarness.newPoints());

		ActivityController<WelcomeActivity> splash = AppHarness.showSplash();
		// The splash is saved after 3 s, while it is still showing. The further 800 ms lets its
		// delayed hand-off run, which the isFinishing check confirms.
		AppHarness.idleFor(3000);
		save(splash.get(), "1-welcome");
		AppHarness.idleFor(800);
		assertTrue(splash.get().isFinishing());

		// LoginActivity is built from the intent the splash started, so it receives whatever that
		// intent carries.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppHarness.leaveSplash(splash)).setup().get();
		((EditText) login.findViewById(R.id.edt_account)).setText(AppHarness.USER);
		((EditText) login.findViewById(R.id.edt_psw)).setText(AppHarness.PASSWORD);
		save(login, "2-login");
		// The idle after the click lets the sign-in reply posted to the main looper run before
		// next() looks for the started activity.
		login.findViewById(R.id.btn_login).performClick();
		AppHarness.idle();

		DeviceListActivity list = AppHarness.next(login, DeviceListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_device_list);
		// Two rows, one for each addDevice call above.
		assertEquals(2, lv.getAdapter().getCount());
		save(list, "3-devices");

		// Row 0 is the old-protocol device added first; its data points supply the values checked
		// below.
		MainActivity main = AppHarness.pick(list, 0);
		AppHarness.idle();
		save(main, "4-main");
		// the first device's status (old protocol): winds 3 / 2, indoor 24 ℃ / 45 %, power on
		assertEquals("3", text(main, R.id.tv_newair));
		assertEquals("2", text(main, R.id.tv_paiair));
		assertEquals("24℃", text(main, R.id.tv_indor_temp));
		assertEquals("45%", text(main, R.id.tv_indor_humidity));
		assertEquals(main.getString(R.string.menu_poweron), text(main, R.id.title5));
		// Main started nothing and stays open, so a connected device keeps the user on this
		// screen.
		assertNull(shadowOf(main).peekNextStartedActivity());
		assertFalse(main.isFinishing());

		// the other tabs, and the home tab once the machine type is set to 506
		main.findViewById(R.id.tab_bt_2).performClick();
		AppHarness.idle();
		save(main, "5-mode");
		main.findViewById(R.id.tab_bt_3).performClick();
		AppHarness.idle();
		save(main, "6-settings");
		// btn3 is the 506 choice (MachineChooseActivityTest pairs it with the 506 panel). iv_back
		// closes the chooser, and reopening tab 1 redraws home with the stored type.
		main.findViewById(R.id.btn_machiesetting).performClick();
		MachineChooseActivity choose = AppHarness.next(main, MachineChooseActivity.class);
		choose.findViewById(R.id.btn3).performClick();
		choose.findViewById(R.id.iv_back).performClick();
		main.findViewById(R.id.tab_bt_1).performClick();
		AppHarness.idle();
		save(main, "7-home-506");
	}

	/**
	 * The id must name a TextView, or the cast throws.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A zero size means the window was never laid out, and createBitmap would throw on a zero
		// width. The screen name labels the failure.
		assertTrue(name, root.getWidth() > 0 && root.getHeight() > 0);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs does nothing if the folder exists; the path is relative to the test's working
		// directory.
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
