/*
 * Checks the common-settings screen reached from the settings tab. Its anion and heat toggles
 * start from the reported status. A click flips a toggle and writes anion_sw or heat_sw to the
 * device through MainActivity. A status report that arrives later redraws the toggle on its own.
 * The filter-life entry opens a dialog whose ring shows the reported filter value.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.view.RoundProgressBar;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Common settings: toggles reach the device through MainActivity, filter life, redraw on status. */
@RunWith(RobolectricTestRunner.class)
public class OfenSettingActivityTest {

	/**
	 * Resource id of the drawable the toggle ImageView shows.
	 */
	private static int shown(OfenSettingActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void togglesFilterLifeAndRedraw() {
		MainActivity main = AppHarness.openMain(AppHarness.newPoints()); // heat on, anion off, filter 80
		XPGWifiDevice device = BaseActivity.xpgWifiDevice;
		// The third tab holds the settings fragment with the button that opens this screen.
		main.findViewById(R.id.tab_bt_3).performClick();
		AppHarness.idle();
		main.findViewById(R.id.btn_ofensetting).performClick();
		OfenSettingActivity screen = AppHarness.next(main, OfenSettingActivity.class);
		assertEquals(R.drawable.toggle_off, shown(screen, R.id.fu_power));
		assertEquals(R.drawable.toggle_on, shown(screen, R.id.dian_power));

		// Each click flips its toggle: anion goes from off to on and writes 1, heat goes from on
		// to off and writes 0.
		screen.findViewById(R.id.fu_power).performClick();
		screen.findViewById(R.id.dian_power).performClick();
		AppHarness.idle();
		assertEquals("1", device.getDataPoints().get("anion_sw"));
		assertEquals("0", device.getDataPoints().get("heat_sw"));
		assertEquals(R.drawable.toggle_on, shown(screen, R.id.fu_power));
		assertEquals(R.drawable.toggle_off, shown(screen, R.id.dian_power));

		// switched back on the unit itself: the next status report redraws the toggle
		device.write("{\"cmd\":1,\"entity0\":{\"heat_sw\":1}}");
		AppHarness.idle();
		assertEquals(R.drawable.toggle_on, shown(screen, R.id.dian_power));

		screen.findViewById(R.id.lvshouming_power).performClick();
		// The filter-life dialog is the latest dialog shown, and its ring must carry the reported
		// 80.
		RoundProgressBar ring = (RoundProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.roundProgressBar);
		assertEquals(80, ring.getProgress());
	}
}
