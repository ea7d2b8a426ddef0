/*
 * Checks how one status report from the device fills MainActivity's status strip and the home tab,
 * under both the old and the new data-point protocol. Each test opens MainActivity through
 * AppHarness with a prepared map of data points, lets the main Looper run, and then reads views,
 * static MachineStatus fields and LocationApplication fields. Later reports are pushed with
 * sendJson and followed by AppHarness.idle, because the screen only changes once the main Looper
 * has run. Private helpers read view text and drawable ids, and use reflection to read gauge
 * fields that the views do not expose.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A status query fills MainActivity and the home tab, old protocol (≤40 data points) and new (>40). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStatusTest {

	@Before
	public void setUp() {
		// MachineStatus keeps its state in static fields. Each test therefore starts from the old
		// protocol, mode 0 and CO2 0, not from whatever an earlier test left behind.
		MachineStatus.isNewProt = false;
		MachineStatus.mode = 0;
		MachineStatus.CO2 = 0;
	}

	@Test
	public void oldProtocolStatusFillsMainAndHome() throws Exception {
		// setPmLevel runs for the new protocol only: an old device reports the PM2.5 level itself
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());

		// The arguments in order are fresh-air level, exhaust level, heat icon, anion icon, mode
		// icon and power text. In the old points heat is off and anion is on.
		assertMain(main, "3", "2", R.drawable.zt_fr, R.drawable.zt_flz_open, R.drawable.zt_mode1, "已开机");
		// CO2 0x0102 arrives byte-swapped: 0x0201 = 513
		assertHome(main, "良", 77.2f, "513", 78f, "清新", "24℃", "舒适", R.drawable.wd3, "45%", "舒适", R.drawable.sd5);
		// Base64 time fields: start 07:30, end 22:00, clock 10:15:20
		assertEquals(7, MachineStatus.OpenHour);
		assertEquals(30, MachineStatus.OpenMinate);
		assertEquals(22, MachineStatus.CloseHour);
		assertEquals(0, MachineStatus.CloseMinate);
		assertEquals(10, MachineStatus.chour);
		assertEquals(15, MachineStatus.cminute);
		assertEquals(20, MachineStatus.csecond);
		// The old protocol keeps the raw start_times value unchanged in
		// LocationApplication.oldOpenTime, so equals on the two objects must hold.
		assertEquals(BaseActivity.xpgWifiDevice.getDataPoints().get("start_times"), LocationApplication.oldOpenTime);
	}

	@Test
	public void newProtocolStatusFillsMainAndHome() throws Exception {
		// The new points carry heat on, anion off and mode 2. They also carry open_time and
		// close_time as numbers rather than byte pairs.
		MainActivity main = AppHarness.openMain(AppHarness.newPoints());

		assertMain(main, "5", "4", R.drawable.zt_fr_open, R.drawable.zt_flz, R.drawable.zt_mode2, "已开机");
		// pm25 120 is level 3; CO2 0x0102 is not swapped; intemp 200 is the signed byte -56
		assertHome(main, "轻度污染", 128.7f, "258", 39f, "清新", "-56℃", "偏冷", R.drawable.wd0, "50%", "舒适",
				R.drawable.sd5);
		// cur_time is Base64 bytes; open_time/close_time are 0xHHMM numbers
		assertEquals(9, MachineStatus.chour);
		assertEquals(5, MachineStatus.cminute);
		assertEquals(10, MachineStatus.OpenHour);
		assertEquals(30, MachineStatus.OpenMinate);
		assertEquals(22, MachineStatus.CloseHour);
		assertEquals(0, MachineStatus.CloseMinate);
		// The high byte is the hour and the low byte the minute. 0x0A1E is 10·256 + 30, which is
		// 10:30, and 0x1600 is 22:00, matching the MachineStatus fields above.
		assertEquals(0x0A1E, LocationApplication.openTime);
		assertEquals(0x1600, LocationApplication.closeTime);
	}

	/** More than 40 data points switch to the new protocol's keys; exactly 40 keep the old ones. */
	@Test
	public void protocolSwitchesAbove40DataPoints() throws Exception {
		// Runs twice, at 40 and at 41 data points, the two sides of the switch.
		for (int count = 40; count <= 41; count++) {
			Map<String, Object> points = AppHarness.oldPoints();
			// Both rounds carry the new-protocol keys with values that differ from new_air and
			// vent_air. The shown levels therefore reveal which set of keys was read: 7 and 6 for
			// the new keys, 3 and 2 for the old ones.
			points.put("newwind", 7);
			points.put("backwind", 6);
			points.put("open_time", 0x0800);
			points.put("close_time", 0x1700);
			points.put("CO2", 0x0102);
			// put on a new name grows the map by one, so the padding keys res0, res1, … stop
			// exactly at count. The old points plus the five keys above must therefore stay at or
			// below 40 entries.
			for (int i = 0; points.size() < count; i++) {
				points.put("res" + i, 0);
			}
			MainActivity main = AppHarness.openMain(points);
			assertEquals(count > 40, MachineStatus.isNewProt);
			assertEquals(count > 40 ? "7" : "3", text(main, R.id.tv_newair));
			assertEquals(count > 40 ? "6" : "2", text(main, R.id.tv_paiair));
		}
	}

	/** New protocol: pm25 → level 1-6 (bands 0-50, -100, -150, -200, -300) → the level text and gauge of the home tab. */
	@Test
	public void pmLevelBands() throws Exception {
		MainActivity main = AppHarness.openMain(AppHarness.newPoints());
		// Each band edge is followed by the first value past it. -1 closes the list and must show
		// the same text as 301, the top band.
		int[] pm = { 0, 50, 51, 100, 101, 150, 151, 200, 201, 300, 301, -1 };
		String[] text = { "优", "优", "良", "良", "轻度污染", "轻度污染", "中度污染", "中度污染", "重度污染", "重度污染",
				"严重污染", "严重污染" };
		for (int i = 0; i < pm.length; i++) {
			// sendJson feeds a single data point as a status update. idle lets it reach the views.
			main.sendJson("pm25", pm[i]);
			AppHarness.idle();
			assertEquals("pm25 " + pm[i], text[i], text(main, R.id.tv_pm503));
			// The gauge has no getter for its label, so tips is read by reflection.
			assertEquals("gauge pm25 " + pm[i], text[i], tips(main.findViewById(R.id.pv_aqi)));
		}
	}

	/** Temperature text <15 / 15-25 / >25, humidity text ≤39 / 40-60 / >60, icons in bands of 10. */
	@Test
	public void temperatureAndHumidityBands() throws Exception {
		MainActivity main = AppHarness.openMain(AppHarness.newPoints());
		// Each row is temperature, its text and icon, then humidity, its text and icon. The icons
		// round up by tens: 14 and 15 both give wd2, 60 gives sd6 but 61 gives sd7. Rows 0 and 91
		// hit both ends of the icon range.
		Object[][] cases = { { 14, "偏冷", R.drawable.wd2, 39, "干燥", R.drawable.sd4 },
				{ 15, "舒适", R.drawable.wd2, 40, "舒适", R.drawable.sd4 },
				{ 25, "舒适", R.drawable.wd3, 60, "舒适", R.drawable.sd6 },
				{ 26, "偏热", R.drawable.wd3, 61, "潮湿", R.drawable.sd7 },
				{ 0, "偏冷", R.drawable.wd0, 0, "干燥", R.drawable.sd0 },
				{ 91, "偏热", R.drawable.wd10, 91, "潮湿", R.drawable.sd10 } };
		for (Object[] c : cases) {
			main.sendJson("intemp", c[0]);
			main.sendJson("inhum", c[3]);
			AppHarness.idle();
			assertEquals(c[1], text(main, R.id.tv_indor_temp_status));
			assertEquals(c[2], icon(main, R.id.iv_wd));
			assertEquals(c[4], text(main, R.id.tv_indor_humidity_status));
			assertEquals(c[5], icon(main, R.id.iv_sd));
		}
	}

	/** Destroying Main stops the timer that refreshes its power label. */
	@Test
	public void destroyStopsThePowerLabelTimer() {
		ActivityController<MainActivity> main = AppHarness.openMainController(AppHarness.oldPoints());
		main.pause().stop().destroy();
		// TimerTask.cancel returns false when the task is already cancelled. A true here would
		// mean destroy left the power-label timer scheduled.
		assertFalse(main.get().timerTask.cancel());
	}

	/**
	 * The wifi icon is always expected to be zt_wifi, because a device is connected in every test
	 * here.
	 */
	private static void assertMain(MainActivity main, String newAir, String paiAir, int heat, int anion, int mode,
			String power) {
		assertEquals(newAir, text(main, R.id.tv_newair));
		assertEquals(paiAir, text(main, R.id.tv_paiair));
		assertEquals(heat, icon(main, R.id.tv_heart));
		assertEquals(anion, icon(main, R.id.tv_fulizi));
		assertEquals(R.drawable.zt_wifi, icon(main, R.id.tv_wifi));
		assertEquals(mode, icon(main, R.id.tv_mode));
		assertEquals(power, text(main, R.id.title5));
	}

	/**
	 * The PM2.5 text is checked on tv_pm503, and both needle angles on the pv_503 gauge with a
	 * 0.01 tolerance. The CO2 number must show identically on tv_co503 and tv_carbon.
	 */
	private static void assertHome(MainActivity main, String pmText, float pmAngle, String co2, float coAngle,
			String co2Status, String temp, String tempStatus, int tempIcon, String hum, String humStatus, int humIcon)
			throws Exception {
		assertEquals(pmText, text(main, R.id.tv_pm503));
		Object gauge = main.findViewById(R.id.pv_503);
		assertEquals(pmAngle, field(gauge, "pmAngle"), 0.01f);
		assertEquals(coAngle, field(gauge, "coAngle"), 0.01f);
		assertEquals(co2, text(main, R.id.tv_co503));
		assertEquals(co2, text(main, R.id.tv_carbon));
		assertEquals(co2Status, text(main, R.id.tv_carbon_status));
		assertEquals(temp, text(main, R.id.tv_indor_temp));
		assertEquals(tempStatus, text(main, R.id.tv_indor_temp_status));
		assertEquals(tempIcon, icon(main, R.id.iv_wd));
		assertEquals(hum, text(main, R.id.tv_indor_humidity));
		assertEquals(humStatus, text(main, R.id.tv_indor_humidity_status));
		assertEquals(humIcon, icon(main, R.id.iv_sd));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The drawable resource an ImageView shows. */
	static int icon(Activity a, int id) {
		// Robolectric records the resource id a drawable was loaded from, so the assertion
		// compares resource ids, not bitmaps.
		return org.robolectric.Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the private String field tips of the gauge through reflection.
	 */
	private static String tips(Object gauge) throws Exception {
		Field f = gauge.getClass().getDeclaredField("tips");
		f.setAccessible(true);
		return (String) f.get(gauge);
	}

	/**
	 * Like tips but for float fields. Fails with NoSuchFieldException if the view class declares
	 * no field by that name.
	 */
	private static float field(Object view, String name) throws Exception {
		Field f = view.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getFloat(view);
	}
}
