/*
 * Checks WLTBaseService, built with a lambda that always signs "sig" and locale zh_CN. Its two
 * timeout setters must reject null and out-of-range values with GatewayClientException. A failing
 * request must log parameter names to System.err but not their values. mapToObjectWithUrlParams
 * must split a query string into a map.
 */
package com.telnovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class WLTBaseServiceTest {

	@Test
	public void timeoutsMustBeAboveZeroAndWithinTenAndTwoMinutes() throws Exception {
		WLTBaseService service = new WLTBaseService((contents, charset) -> "sig", "zh_CN");
		// 600 s for the response and 120 s for the connection are accepted as upper bounds.
		service.setResponseTimeoutSeconds(600);
		service.setConnectionTimeoutSeconds(120);
		for (Integer bad : new Integer[] { null, 0, 601 }) {
			try {
				service.setResponseTimeoutSeconds(bad);
				fail("response timeout " + bad + " accepted");
			} catch (GatewayClientException expected) {
			}
		}
		for (Integer bad : new Integer[] { null, -1, 121 }) {
			try {
				service.setConnectionTimeoutSeconds(bad);
				fail("connection timeout " + bad + " accepted");
			} catch (GatewayClientException expected) {
			}
		}
	}

	@Test
	public void requestLogsNamesParametersButNotTheirValues() throws Exception {
		WLTBaseService service = new WLTBaseService((contents, charset) -> "sig", "zh_CN");
		Map<String, String> parameters = new HashMap<>();
		parameters.put("password", "s3cret-pw");
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// System.err is swapped for a UTF-8 buffer and restored in finally, so later tests log
		// normally.
		System.setErr(new PrintStream(log, true, "UTF-8"));
		try {
			// Nothing is expected to listen on loopback port 1, so the call fails with
			// GatewayClientException after logging the request.
			service.sendNonbatchInfo(parameters, 0, false, "http://127.0.0.1:1/", "POST", String.class);
			fail("no gateway there");
		} catch (GatewayClientException expected) {
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString("UTF-8").contains("password"));
		assertFalse(log.toString("UTF-8").contains("s3cret-pw"));
	}

	@Test
	public void urlParamsKeepEmptyValuesAndEqualsSignsInValues() {
		// c has no '=' and still maps to the empty string; only the first '=' splits, so d keeps
		// "x=y".
		Map<String, String> map = WLTBaseService.mapToObjectWithUrlParams("a=1&b=&c&d=x=y");
		assertEquals("1", map.get("a"));
		assertEquals("", map.get("b"));
		assertEquals("", map.get("c"));
		assertEquals("x=y", map.get("d"));
	}
}
