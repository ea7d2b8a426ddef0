/*
 * Checks that MyTimerTask, run on a java.util.Timer thread, sends message 102 to its handler,
 * starts a Wi-Fi scan and then sends 101. A scan-results receiver and a main-Looper handler both
 * append to one list. The test pumps the Looper until three entries arrive or ten seconds pass.
 * The scan broadcast's position relative to the two messages is not checked, only that the
 * broadcast happened.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/** The scan timer task tells its handler 102, scans, then tells it 101. */
@RunWith(RobolectricTestRunner.class)
public class MyTimerTaskTest {

	@Test
	public void postsBeforeAndAfterAScan() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = new ArrayList<ScanResult>();
		// One scan result is given to the shadow WifiManager so that the scan has something to
		// report.
		results.add(ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[ESS]", -40, 2437));
		shadowOf(wifi).setScanResults(results);
		final List<String> seen = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				seen.add("scan");
			}
		}, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(Integer.toString(msg.what));
			}
		};

		Timer timer = new Timer();
		timer.schedule(new MyTimerTask(app, handler), 0);
		long deadline = System.currentTimeMillis() + 10000;
		// Three entries are expected, two messages and one broadcast; the 10 s deadline stops a
		// missing one from hanging the test.
		while (seen.size() < 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Cancelling the timer ends its thread, so nothing runs after the test.
		timer.cancel();
		assertTrue(seen.toString(), seen.contains("scan"));
		seen.remove("scan");
		assertEquals(List.of("102", "101"), seen);
	}
}
