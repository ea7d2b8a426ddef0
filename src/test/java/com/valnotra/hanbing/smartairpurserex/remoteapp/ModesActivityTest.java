/*
 * Checks ModesActivity's mode buttons and its steppers for the clock and the manual fans. Each
 * mode button writes its mode key to the device and shows the matching settings panel. Each
 * stepper writes the new value and wraps at its bounds. The old protocol writes start_times and
 * end_times as encoded hour/minute bytes. The new protocol writes modes, close_time as an 0xHHMM
 * number and newwind, and the test shows that MainActivity reads those same numbers back when it
 * resumes. Steppers are driven by a bare ACTION_DOWN touch and then the main Looper is idled.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.xtremeprog.xpgconnect.XPGWifiBinary;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ModesActivity: mode buttons, clock and hand-wind steppers send their keys and wrap at their bounds. */
@RunWith(RobolectricTestRunner.class)
public class ModesActivityTest {

	/**
	 * Only ACTION_DOWN is sent, because the steppers act on the press itself.
	 */
	private static void press(ModesActivity modes, int id) {
		modes.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHarness.idle();
	}

	private static String text(ModesActivity modes, int id) {
		return ((TextView) modes.findViewById(id)).getText().toString();
	}

	@Test
	public void oldProtocolStepsWrapAndModesSwitchPanels() {
		Map<String, Object> p = AppHarness.oldPoints();
		// 23:59 and 00:00 put every clock stepper on a bound, so one step each must wrap.
		p.put("start_times", new byte[] { 23, 59 });
		p.put("end_times", new byte[] { 0, 0 });
		// new_air at 9 and vent_air at 0 are the top and bottom of the manual range.
		p.put("new_air", 9);
		p.put("vent_air", 0);
		AppHarness.openMain(p);
		XPGWifiDevice device = BaseActivity.xpgWifiDevice;
		ModesActivity modes = Robolectric.buildActivity(ModesActivity.class).setup().get();

		modes.findViewById(R.id.mode_clock).performClick();
		AppHarness.idle();
		// Values the app writes are stored in the device's data points as strings.
		assertEquals("1", device.getDataPoints().get("air_modes"));
		assertEquals(View.VISIBLE, modes.findViewById(R.id.clock_setting).getVisibility());
		assertEquals(View.GONE, modes.findViewById(R.id.hand_setting).getVisibility());

		// Hour up turns 23 into 0 and minute up turns 59 into 0, giving the byte pair {0, 0}.
		press(modes, R.id.hour_upselect);
		press(modes, R.id.open_minate_upselect);
		assertEquals(XPGWifiBinary.encode(new byte[] { 0, 0 }), device.getDataPoints().get("start_times"));
		// Close hour down turns 0 into 23 and close minute down turns 0 into 59, giving {23, 59}.
		press(modes, R.id.close_hour_downselect);
		press(modes, R.id.close_minute_downselect);
		assertEquals(XPGWifiBinary.encode(new byte[] { 23, 59 }), device.getDataPoints().get("end_times"));
		assertEquals("0", text(modes, R.id.open_hour));
		assertEquals("59", text(modes, R.id.close_minute));

		modes.findViewById(R.id.mode_hand).performClick();
		// Up on new_air 9 wraps to 0, and down on vent_air 0 wraps to 9.
		press(modes, R.id.hand_upselectx);
		press(modes, R.id.hand_downselect_p);
		assertEquals("2", device.getDataPoints().get("air_modes"));
		assertEquals(View.VISIBLE, modes.findViewById(R.id.hand_setting).getVisibility());
		assertEquals("0", device.getDataPoints().get("new_air"));
		assertEquals("9", device.getDataPoints().get("vent_air"));
		assertEquals("0", text(modes, R.id.hand_valuex));
		assertEquals("9", text(modes, R.id.hand_pvalue));
	}

	@Test
	public void newProtocolSendsNumbersMainActivityReads() {
		ActivityController<MainActivity> main = AppHarness.openMainController(AppHarness.newPoints());
		XPGWifiDevice device = BaseActivity.xpgWifiDevice;
		// Pausing MainActivity mirrors it going behind ModesActivity, so its resume below is what
		// triggers the new status query.
		main.pause();
		ActivityController<ModesActivity> modes = Robolectric.buildActivity(ModesActivity.class).setup();

		modes.get().findViewById(R.id.mode_water).performClick();
		press(modes.get(), R.id.close_hour_upselect); // 22:00 -> 23:00
		// newwind starts at 5 in the new points, so one step down writes 4.
		press(modes.get(), R.id.hand_downselectx);
		assertEquals("5", device.getDataPoints().get("modes"));
		// 0x1700 is 23:00, written as the decimal string of that number, 5888.
		assertEquals(Integer.toString(0x1700), device.getDataPoints().get("close_time"));
		assertEquals("4", device.getDataPoints().get("newwind"));

		modes.pause().stop().destroy();
		main.resume(); // queries the status again and reads every data point
		AppHarness.idle();
		assertEquals(0x1700, LocationApplication.closeTime);
		assertEquals(23, MachineStatus.CloseHour);
		assertEquals(5, MachineStatus.mode);
	}
}
