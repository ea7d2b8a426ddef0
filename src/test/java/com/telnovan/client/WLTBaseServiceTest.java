package com.telnovan.client;

import static org.junit.Assert.fail;

import org.junit.Test;

public class WLTBaseServiceTest {

	@Test
	public void timeoutsMustBeAboveZeroAndWithinTenAndTwoMinutes() throws Exception {
		WLTBaseService service = new WLTBaseService((contents, charset) -> "sig", "zh_CN");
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
}
