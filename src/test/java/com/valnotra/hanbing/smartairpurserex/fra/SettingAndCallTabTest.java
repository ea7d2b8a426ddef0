/*
 * Covers MainActivity's settings tab (tab_bt_3) and call tab (tab_bt_4). tab switches tabs and
 * idles. click presses a view and returns the next started intent, which removes it from
 * Robolectric's queue, so each check sees only what its own press started. The sign-out test keeps
 * the controller so it can run Main through destroy before checking what sign-out cleared.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LocationApplication;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LoginActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MachineChooseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.OfenSettingActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.remoteapp.TimeSettingActivity;
import com.xtremeprog.xpgconnect.XPGWifiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab and the call tab, on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingAndCallTabTest {

	private static MainActivity tab(MainActivity main, int tab) {
		main.findViewById(tab).performClick();
		AppHarness.idle();
		return main;
	}

	/**
	 * Returns null when the press started no activity.
	 */
	private static Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		AppHarness.idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void settingButtonsOpenTheirScreens() {
		MainActivity main = tab(AppHarness.openMain(AppHarness.newPoints()), R.id.tab_bt_3);
		assertEquals(OfenSettingActivity.class.getName(), click(main, R.id.btn_ofensetting).getComponent().getClassName());
		assertEquals(MachineChooseActivity.class.getName(), click(main, R.id.btn_machiesetting).getComponent().getClassName());
		// The network button leaves the app with an action-only intent that names no component, so
		// its action is compared instead of a class name.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, click(main, R.id.btn_netsetting).getAction());
		assertEquals(TimeSettingActivity.class.getName(), click(main, R.id.btn_timesetting).getComponent().getClassName());
	}

	@Test
	public void signOutCancelKeepsEverythingOkLogsOutToLogin() {
		ActivityController<MainActivity> controller = AppHarness.openMainController(AppHarness.oldPoints());
		MainActivity main = tab(controller.get(), R.id.tab_bt_3);
		LocationApplication app = LocationApplication.getInstance();
		// The signed-in nick is checked first, so the null checks later prove sign-out cleared it.
		assertEquals(AppHarness.USER, app.getNICK());

		// iv_menu opens the exit dialog. Cancel must close it and leave Main and the saved
		// password as they were.
		main.findViewById(R.id.iv_menu).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.btn_cancel).performClick();
		AppHarness.idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		assertEquals(AppHarness.PASSWORD, app.getPWD());

		main.findViewById(R.id.iv_menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(main.isFinishing());
		// Credentials and uid are checked only after the lifecycle has run to destroy, not right
		// after the OK click.
		controller.pause().stop().destroy();
		AppHarness.idle();
		assertNull(app.getNICK());
		assertNull(app.getPWD());
		assertNull(XPGWifiSDK.sharedInstance().getUid());
		// After sign-out the user lands on LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void callButtonDialsTheServiceNumber() {
		MainActivity main = tab(AppHarness.openMain(AppHarness.oldPoints()), R.id.tab_bt_4);
		Intent dial = click(main, R.id.btn_call);
		assertNotNull(dial);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number comes from the call_trouble_clientphone resource, so changing it needs only a
		// resource edit.
		assertEquals("tel:" + main.getString(R.string.call_trouble_clientphone), dial.getDataString());
	}
}
