/*
 * Checks the weather line of MainActivity's home tab. Each test starts a WeatherServer, points the
 * weather.url system property at it, and gives the shadow LocationManager a last known GPS fix at
 * 31.2, 121.5. The app saves that location, asks the server with it, saves the answer with a time
 * in shared preferences, and shows the city in tv_area. The request runs off the main thread, so
 * the tests sleep and pump the main Looper until the view changes. An answer younger than an hour
 * is reused without a request. A failing server leaves the city and the saved answer untouched.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.weather.WeatherServer;
import com.sun.net.httpserver.HttpServer;
import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Weather: location → saved → request to the weather stand-in → city on the home tab; 1 h cache; failures. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityWeatherTest {

	/**
	 * One per test, started in setUp and stopped in tearDown.
	 */
	private WeatherServer server;

	@Before
	public void setUp() throws Exception {
		server = new WeatherServer();
		// Requests from the app go to this URL. tearDown clears the property again so no later
		// test reaches a stopped server.
		System.setProperty("weather.url", server.url());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location shanghai = new Location(LocationManager.GPS_PROVIDER);
		shanghai.setLatitude(31.2);
		shanghai.setLongitude(121.5);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("weather.url");
	}

	private static String city(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tv_area)).getText().toString();
	}

	/** Lets the request thread answer: runs the main Looper until the city is shown, at most 5 s. */
	private static String awaitCity(MainActivity main, String city) throws InterruptedException {
		// 100 rounds of 50 ms make the 5 s limit. The final read is returned even when it never
		// matched, so the assertion reports what was actually shown.
		for (int i = 0; i < 100 && !city.equals(city(main)); i++) {
			Thread.sleep(50);
			AppHarness.idle();
		}
		return city(main);
	}

	@Test
	public void locationBecomesCityOnHomeTab() throws Exception {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		assertEquals("上海", awaitCity(main, "上海"));
		// The saved location keeps latitude first, while the request sends longitude first, as the
		// next line shows.
		assertEquals("31.2,121.5", Utils.getLocation(main));
		assertEquals("121.5,31.2", server.locations().get(0)); // longitude first
	}

	@Test
	public void answerYoungerThanAnHourIsUsedWithoutRequest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A saved answer with currentCity set. The home tab shows the city without its last
		// character.
		Utils.saveWeather(app, "{\"error\":0,\"status\":\"success\",\"results\":[{\"currentCity\":\"北京市\"}]}");
		ActivityController<MainActivity> controller = AppHarness.openMainController(AppHarness.oldPoints());
		MainActivity main = controller.get();
		assertEquals("北京", city(main));
		// No request reached the server, because the saved answer is less than an hour old.
		assertTrue(server.locations().isEmpty());

		// the saved answer turns 61 minutes old; coming back to the screen locates and asks again
		controller.pause().stop();
		// weather_time in the smartairpurser preferences holds when the answer was saved.
		// Backdating it by 61 minutes makes the answer stale without waiting.
		app.getSharedPreferences("smartairpurser", Context.MODE_PRIVATE).edit()
				.putLong("weather_time", System.currentTimeMillis() - 61 * 60 * 1000L).commit();
		controller.start().resume();
		assertEquals("上海", awaitCity(main, "上海"));
		assertEquals(1, server.locations().size());
	}

	@Test
	public void failedRequestLeavesScreenAsItWas() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		// Port 0 lets the system pick a free loopback port. Each request is counted and answered
		// with 503 and no body.
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		down.createContext("/", exchange -> {
			asked.incrementAndGet();
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		down.start();
		System.setProperty("weather.url", "http://127.0.0.1:" + down.getAddress().getPort() + "/weather");
		try {
			MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
			String before = city(main);
			// Waits up to 5 s for the request thread to reach the server. The main Looper is not
			// pumped here, so nothing has been handled yet.
			for (int i = 0; i < 100 && asked.get() == 0; i++) {
				Thread.sleep(50);
			}
			assertEquals(1, asked.get());
			for (int i = 0; i < 10; i++) { // the failure's answer reaches the main Looper
				Thread.sleep(50);
				AppHarness.idle();
			}
			assertEquals(before, city(main));
			// A failed request stores no answer, so the next start still asks again.
			assertNull(Utils.getWeather(main));
		} finally {
			down.stop(0);
		}
	}
}
