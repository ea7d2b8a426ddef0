/*
 * Static helpers for Robolectric tests of the air-purifier app. reset clears static state and
 * registers the test account with XPGWifiSDK, and addDevice gives that account a device holding a
 * map of data points such as oldPoints or newPoints. signIn, pick and next then walk
 * LoginActivity, DeviceListActivity and MainActivity by clicking views and starting each activity
 * from the intent the previous one started. openMain and openMainController run that whole
 * sequence. showSplash, idleFor and leaveSplash drive WelcomeActivity with a paused choreographer,
 * and each step runs idle so posted main-looper work finishes first.
 */
package com.valnotra.hanbing.smartairpurserex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.BaseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LocationApplication;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LoginActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.remoteapp.WelcomeActivity;
import com.xpg.gokit.activity.DeviceListActivity;
import com.xtremeprog.xpgconnect.XPGWifiDevice;
import com.xtremeprog.xpgconnect.XPGWifiSDK;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Test harness (the host's part): gives the cloud stand-in an account and devices, and drives the
 * app from sign-in through the device list to MainActivity as a user would.
 */
public final class AppHarness {

	/**
	 * The account that reset registers with XPGWifiSDK and that signIn types into LoginActivity.
	 */
	public static final String USER = "13800000000";
	public static final String PASSWORD = "air12345";

	private AppHarness() {
	}

	/** Old protocol (20 data points of GiContants): on, wind 3/2, CO2 bytes swapped, times as Base64 bytes. */
	public static Map<String, Object> oldPoints() {
		// Switches are Boolean and levels Integer; start_times and end_times hold two bytes, and
		// current_times holds three.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("air_power", true);
		p.put("air_modes", 2);
		p.put("air_pm25", 2); // an old device reports the PM2.5 level (1-6) itself
		p.put("power_sw", true);
		p.put("heat_sw", false);
		p.put("strainers_time", 60);
		p.put("new_air", 3);
		p.put("vent_air", 2);
		p.put("manual_auto_heat", false);
		p.put("indoor_temperature", 24);
		p.put("indoor_humidity", 45);
		p.put("outdoor_temperature", 12);
		p.put("outdoor_humidity", 70);
		// 0x0102 has two different bytes, so a swap gives a visibly different value, 0x0201.
		p.put("CO2_concentration", 0x0102);
		p.put("start_times", new byte[] { 7, 30 });
		p.put("anion_sw", true);
		p.put("new_air_failure", false);
		p.put("vent_air_failure", false);
		p.put("current_times", new byte[] { 10, 15, 20 });
		p.put("end_times", new byte[] { 22, 0 });
		return p;
	}

	/** New protocol (the 45 data points of GiContants_new, more than 40): times as 0xHHMM numbers. */
	public static Map<String, Object> newPoints() {
		Map<String, Object> p = new HashMap<String, Object>();
		// These 29 zeroed keys plus the 16 set below make the 45 points of the new protocol.
		for (String key : new String[] { "devtype", "hardver", "softver", "VOC", "pm10", "ster_sw", "byteread2",
				"byteread3", "intread1", "intread2", "intread3", "curNewWind", "curBackWind", "curNewWindPWM",
				"curBackWindPWM", "pm_k", "pm_adj", "CO2_Adj", "res1", "res2", "res3", "res4", "byte_res2",
				"byte_res3", "byte_res4", "byte_res5", "int_res3", "int_res4", "int_res5" }) {
			p.put(key, 0);
		}
		p.put("modes", 1);
		p.put("CO2", 0x0102);
		p.put("pm25", 120);
		p.put("outtemp", 5);
		p.put("outhum", 80);
		p.put("intemp", 200);
		p.put("inhum", 50);
		p.put("sys_sw", true);
		p.put("heat_sw", true);
		p.put("anion_sw", false);
		p.put("cur_time", new byte[] { 9, 5, 0 });
		// High byte is the hour and low byte the minute: 0x1600 is 22:00 and 0x0A1E is 10:30.
		p.put("close_time", 0x1600);
		p.put("open_time", 0x0A1E);
		p.put("strtime", 80);
		p.put("newwind", 5);
		p.put("backwind", 4);
		return p;
	}

	/** Forgets the cloud and the device a previous test controlled (statics outlive a test). */
	public static void reset() {
		// Static state lives on across tests in one JVM, so each flow first clears the SDK and
		// both static device references.
		XPGWifiSDK.reset();
		BaseActivity.xpgWifiDevice = null;
		LocationApplication.controlDevice = null;
		XPGWifiSDK.addAccount(USER, PASSWORD);
	}

	public static XPGWifiDevice addDevice(String name, Map<String, Object> points) {
		// The ids come from the low 16 bits of the name's hash in hex, so the same name always
		// yields the same mac ("ACCF23" plus those digits) and did.
		String n = Integer.toString(name.hashCode() & 0xffff, 16);
		return XPGWifiSDK.addDevice(USER, "ACCF23" + n, "did" + n, name, points);
	}

	public static void idle() {
		// Runs every task already due on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that activity started last, created and resumed. */
	public static <T extends Activity> T next(Activity activity, Class<T> type) {
		// The intent comes from the shadow's record of started activities, and setup takes the new
		// activity through create, start and resume.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/**
	 * Shows the splash with screen frames tied to the clock: its turning rings would otherwise let
	 * Robolectric run the clock on by whole animation lengths. Let time pass with idleFor.
	 */
	public static ActivityController<WelcomeActivity> showSplash() {
		// Stays paused until leaveSplash turns pausing off.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(WelcomeActivity.class).setup();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Closes the splash as the system does once it has finished; returns the intent it started. */
	public static Intent leaveSplash(ActivityController<WelcomeActivity> splash) {
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		// The splash goes through pause, stop and destroy before frames resume, so its animations
		// are gone when the clock moves on.
		splash.pause().stop().destroy();
		ShadowChoreographer.setPaused(false);
		// delivers the frame asked for while paused, so later frames come again
		idleFor(ShadowChoreographer.getFrameDelay().toMillis());
		return next;
	}

	/** Signs in through LoginActivity; returns the device list it opens. */
	public static DeviceListActivity signIn() {
		// The fields are filled through their view ids and the button is clicked, and idle lets
		// the login result run before the started activity is read.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_account)).setText(USER);
		((EditText) login.findViewById(R.id.edt_psw)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		idle();
		return next(login, DeviceListActivity.class);
	}

	/** Picks the row at position in the device list; returns the MainActivity it opens. */
	public static MainActivity pick(DeviceListActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv_device_list);
		// performItemClick needs a view for the row, so the adapter builds one; the position also
		// serves as the row id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
		return next(list, MainActivity.class);
	}

	/** Like openMain, but hands back the controller, for tests that drive MainActivity's lifecycle. */
	public static ActivityController<MainActivity> openMainController(Map<String, Object> points) {
		// Repeats openMain's steps but builds MainActivity here, so the test keeps the controller.
		reset();
		addDevice("客厅新风", points);
		DeviceListActivity list = signIn();
		ListView lv = (ListView) list.findViewById(R.id.lv_device_list);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		idle();
		ActivityController<MainActivity> main = Robolectric
				.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		idle();
		return main;
	}

	/** Signs in with one device of these data points and opens it on MainActivity. */
	public static MainActivity openMain(Map<String, Object> points) {
		reset();
		addDevice("客厅新风", points);
		// The one device added is row 0.
		return pick(signIn(), 0);
	}
}
