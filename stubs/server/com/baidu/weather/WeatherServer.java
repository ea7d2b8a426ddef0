/*
 * Stand-in for the Baidu weather API (http://api.map.baidu.com/telematics/v3/weather), which
 * cannot be had. For tests and runs only; it listens on a loopback port. A GET with
 * location=lon,lat is answered as JSON, {"error":0,"status":"success","results":[{"currentCity":...}]},
 * with the nearest city of a small table; a request without a readable location gets an error
 * answer without results.
 */
package com.baidu.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherServer {

	/** name, longitude, latitude */
	private static final Object[][] CITIES = { { "北京市", 116.40, 39.90 }, { "上海市", 121.47, 31.23 },
			{ "广州市", 113.26, 23.13 }, { "成都市", 104.07, 30.57 }, { "哈尔滨市", 126.53, 45.80 } };

	private final HttpServer server;
	/** the location parameter of every request taken, in arrival order */
	private final List<String> locations = new CopyOnWriteArrayList<String>();

	public WeatherServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/telematics/v3/weather", this::handle);
		server.start();
	}

	/** the API's URL on this server, for the app's weather.url setting */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/telematics/v3/weather";
	}

	public List<String> locations() {
		return locations;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String location = null;
		String query = exchange.getRequestURI().getRawQuery();
		// Only the location parameter is read, so the ak key and output format go unchecked, while
		// Baidu's API refuses a request without a valid ak.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("location=")) {
				location = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
			}
		}
		locations.add(String.valueOf(location));
		JSONObject answer = new JSONObject();
		try {
			String city = nearest(location);
			if (city == null) {
				answer.put("error", -3).put("status", "No result available");
			} else {
				// Each result holds only currentCity, whereas Baidu's API also returns the day's
				// data such as pm25, index and weather_data.
				answer.put("error", 0).put("status", "success")
						.put("results", new JSONArray().put(new JSONObject().put("currentCity", city)));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The table's city nearest to "lon,lat", or null when it cannot be read. */
	private static String nearest(String location) {
		String[] parts = location == null ? new String[0] : location.split(",");
		if (parts.length != 2) {
			return null;
		}
		double lon;
		double lat;
		try {
			lon = Double.parseDouble(parts[0]);
			lat = Double.parseDouble(parts[1]);
		} catch (NumberFormatException e) {
			return null;
		}
		String best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Object[] city : CITIES) {
			double dLon = lon - (Double) city[1];
			double dLat = lat - (Double) city[2];
			double distance = dLon * dLon + dLat * dLat;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = (String) city[0];
			}
		}
		return best;
	}
}
