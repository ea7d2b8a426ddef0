/*
 * Checks the splash screen. After 3.8 s it finishes and starts LoginActivity. Back pressed earlier
 * closes it with nothing started later. With a saved last home and saved credentials, the login
 * intent carries come=false and the chain runs on by itself through DeviceListActivity to
 * MainActivity for that home. AppHarness.reset clears the state shared between tests, and the
 * splash is driven by advancing the main Looper clock in set steps.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.xpg.gokit.activity.DeviceListActivity;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash opens the login screen after 3.8 s; a saved last home makes it a "come"=false start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		// Devices, credentials and the saved home persist between tests, so each test starts
		// empty.
		AppHarness.reset();
	}

	/** Runs the splash for 3.8 s; returns the intent it started, nothing having started before. */
	private static Intent splash() {
		ActivityController<WelcomeActivity> splash = AppHarness.showSplash();
		// At 3799 ms nothing has started and the splash is still open. One more millisecond must
		// both finish it and start the next screen.
		AppHarness.idleFor(3799);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		assertFalse(splash.get().isFinishing());
		AppHarness.idleFor(1);
		assertTrue(splash.get().isFinishing());
		return AppHarness.leaveSplash(splash);
	}

	@Test
	public void withoutLastHomeOpensLogin() {
		Intent intent = splash();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// Without a saved home the intent carries no come extra at all.
		assertFalse(intent.hasExtra("come"));
	}

	/** Back during the splash closes it, and the login screen does not open after it. */
	@Test
	public void backDuringSplashOpensNothingLater() {
		ActivityController<WelcomeActivity> splash = AppHarness.showSplash();
		AppHarness.idleFor(1000);
		// Back at 1 s, well before the 3.8 s mark.
		splash.get().onBackPressed();
		// A null from leaveSplash means no activity was started.
		assertNull(AppHarness.leaveSplash(splash));
		// Runs past the original 3.8 s mark to show that the pending start was dropped, not merely
		// delayed.
		AppHarness.idleFor(3000);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}

	/** With a last home and saved credentials, the start runs on by itself to that home's MainActivity. */
	@Test
	public void withLastHomeSignsInAndOpensIt() {
		// Two devices, with the saved home pointing at the second one. Ending on bedroom therefore
		// proves the choice follows the saved home and not list order.
		AppHarness.addDevice("客厅新风", AppHarness.oldPoints());
		XPGWifiDevice bedroom = AppHarness.addDevice("卧室新风", AppHarness.newPoints());
		LocationApplication app = LocationApplication.getInstance();
		app.saveNICK(AppHarness.USER);
		app.savePWD(AppHarness.PASSWORD);
		// The home is matched by the bedroom device's MAC address and did.
		Utils.saveHome(app, new HomeMachineInfor(null, bedroom.getMacAddress(), bedroom.getDid(), "卧室新风"));

		Intent intent = splash();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The default of true means a false can only come from an explicit come=false extra.
		assertFalse(intent.getBooleanExtra("come", true));

		// With the saved nick and password, the login screen signs in without input and moves to
		// the device list.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		AppHarness.idle();
		DeviceListActivity list = AppHarness.next(login, DeviceListActivity.class);
		AppHarness.next(list, MainActivity.class);
		assertEquals(bedroom, BaseActivity.xpgWifiDevice);
	}
}
