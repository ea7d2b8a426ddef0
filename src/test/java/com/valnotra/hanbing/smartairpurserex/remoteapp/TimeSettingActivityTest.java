/*
 * Checks the time-settings screen opened from the settings tab under both protocols. The add and
 * dec buttons step the open or close hour by one and wrap between 23 and 0. The label opens a
 * TimePicker dialog that sets hour and minute together. The new protocol writes open_time and
 * close_time as numbers with the hour in the high byte. The old protocol writes start_times and
 * end_times as encoded hour/minute byte pairs. The labels are redrawn in HH:MM from what the
 * device reports back.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.xtremeprog.xpgconnect.XPGWifiBinary;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Time settings: the step buttons wrap the hour, the picker sets hour and minute, both protocols. */
@RunWith(RobolectricTestRunner.class)
public class TimeSettingActivityTest {

	/**
	 * The screen must be opened through the settings tab, so that MainActivity stays behind it and
	 * holds the device.
	 */
	private static TimeSettingActivity open(Map<String, Object> points) {
		MainActivity main = AppHarness.openMain(points);
		main.findViewById(R.id.tab_bt_3).performClick();
		AppHarness.idle();
		main.findViewById(R.id.btn_timesetting).performClick();
		return AppHarness.next(main, TimeSettingActivity.class);
	}

	/**
	 * All clicks land before one idle, so the steps add up before any report is handled.
	 */
	private static void tap(TimeSettingActivity screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
		AppHarness.idle();
	}

	private static String label(TimeSettingActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Tapping a time label opens the picker as the latest AlertDialog. The positive button applies
	 * the chosen time.
	 */
	private static void pick(TimeSettingActivity screen, int label, int hour, int minute) {
		screen.findViewById(label).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.tpSetTimer);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
	}

	@Test
	public void newProtocolSendsHHMMNumbers() {
		TimeSettingActivity screen = open(AppHarness.newPoints()); // open 0x0A1E, close 0x1600
		XPGWifiDevice device = BaseActivity.xpgWifiDevice;
		assertEquals("10:30", label(screen, R.id.tv_open_time));
		assertEquals("22:00", label(screen, R.id.tv_close_time));

		// Close 22:00 plus one hour is 23:00, which is 0x1700.
		tap(screen, R.id.ib_close_add, 1);
		assertEquals(Integer.toString(0x1700), device.getDataPoints().get("close_time"));
		// A second step wraps 23 to 0, and 00:00 is sent as the number 0.
		tap(screen, R.id.ib_close_add, 1);
		assertEquals("00:00", label(screen, R.id.tv_close_time));
		assertEquals("0", device.getDataPoints().get("close_time"));
		// Dec from 0 wraps back to 23.
		tap(screen, R.id.ib_close_dec, 1);
		assertEquals("23:00", label(screen, R.id.tv_close_time));

		tap(screen, R.id.ib_open_add, 1); // keeps the reported minute
		// 0x0B1E is 11·256 + 30, which is 11:30.
		assertEquals(Integer.toString(0x0B1E), device.getDataPoints().get("open_time"));
		pick(screen, R.id.tv_open_time, 6, 45);
		// 6:45 becomes 6·256 + 45 = 1581, which is 0x062D.
		assertEquals(Integer.toString(0x062D), device.getDataPoints().get("open_time"));
		assertEquals("06:45", label(screen, R.id.tv_open_time)); // redrawn from the device's report
	}

	@Test
	public void oldProtocolSendsHourMinuteBytes() {
		TimeSettingActivity screen = open(AppHarness.oldPoints()); // start {7,30}, end {22,0}
		XPGWifiDevice device = BaseActivity.xpgWifiDevice;
		assertEquals("07:30", label(screen, R.id.tv_open_time));

		// Eight steps down from 7 pass through 0 and wrap to 23, leaving the minute at 30.
		tap(screen, R.id.ib_open_dec, 8);
		assertEquals("23:30", label(screen, R.id.tv_open_time));
		assertEquals(XPGWifiBinary.encode(new byte[] { 23, 30 }), device.getDataPoints().get("start_times"));
		// 23 plus one wraps to 0.
		tap(screen, R.id.ib_open_add, 1);
		assertEquals("00:30", label(screen, R.id.tv_open_time));

		pick(screen, R.id.tv_close_time, 21, 15);
		// The picker writes both bytes at once: hour 21 and minute 15.
		assertEquals(XPGWifiBinary.encode(new byte[] { 21, 15 }), device.getDataPoints().get("end_times"));
		assertEquals("21:15", label(screen, R.id.tv_close_time));
	}
}
