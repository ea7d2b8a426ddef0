/*
 * Starts a local TelnovanGatewayServer with a keystore built by
 * KeystoreSignProviderTest.makeKeystore and publishes its URL in the telnovan.gateway property. It
 * then runs the example class's calls in a fixed order. The test checks the recorded request
 * paths, language, non-empty signature and answers. It then makes two direct getCustInfo calls,
 * one correctly signed with en_US and one signed over different bytes. tearDown undoes everything:
 * the service, the server, the property, the keystore file and its directory.
 */
package com.mireren.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnovan.client.TelnoVanHttpService;
import com.telnovan.client.dto.app.CustInfoReqDTO;
import com.telnovan.client.dto.app.CustInfoRspDTO;
import com.telnovan.client.security.KeystoreSignProvider;
import com.telnovan.client.security.KeystoreSignProviderTest;
import com.telnovan.gateway.TelnovanGatewayServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The library's example caller (TelnoVanHttpServiceTest) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TelnoVanHttpServiceExampleTest {

	/**
	 * A relative path, so the keystore lands under the working directory; tearDown deletes it.
	 */
	private final File p12 = new File("sdcard/p.p12");
	private TelnovanGatewayServer gateway;

	@After
	public void tearDown() throws Exception {
		TelnoVanHttpService.destory();
		// The gateway may be null when the test failed before creating it; the other cleanup steps
		// still run.
		if (gateway != null) {
			gateway.stop();
		}
		System.clearProperty("telnovan.gateway");
		p12.delete();
		// File.delete removes a directory only when it is empty, so this succeeds only once the
		// keystore file is gone.
		p12.getParentFile().delete();
	}

	@Test
	public void exampleCallsReachTheGatewaySignedAndAnswersComeBack() throws Exception {
		p12.getParentFile().mkdirs();
		gateway = new TelnovanGatewayServer(KeystoreSignProviderTest.makeKeystore(p12, "KEYSTORE_PASSWORD"));
		// Set before the example is created and initialised, so its calls go to this server.
		System.setProperty("telnovan.gateway", gateway.url());

		TelnoVanHttpServiceTest example = new TelnoVanHttpServiceTest();
		example.init();
		example.testLogin();
		example.testNear();
		example.testGetHistoryRecords();
		example.testGetWithdraws();
		example.getTelValCode();
		example.chargeFee();
		example.saveChargeFeeResult();
		example.withdraw();
		example.saveWithdraw();
		example.lentThread();
		example.lentCDB();
		example.zlent();
		example.getDeviceNo();

		List<String> paths = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> r : gateway.received()) {
			// The common prefix is stripped so requests compare by endpoint name alone.
			paths.add(r.getKey().replace("/telnovan/gateway/", ""));
			assertEquals("zh_CN", r.getValue().get("language"));
			assertFalse(r.getValue().get("signatureInfo").isEmpty());
		}
		// The order follows the calls above; lentThread, lentCDB and zlent all post to lent.htm,
		// hence three entries.
		assertEquals(List.of("login.htm", "getNearInfo.htm", "getHistoryRecords.htm", "getWithdrawsInfo.htm",
				"getTelValidCode.htm", "chargeFee.htm", "chargeResult.htm", "withdraw.htm", "withdrawResult.htm",
				"lent.htm", "lent.htm", "lent.htm", "getDeviceNo.htm"), paths);
		// One SUCCESS answer for each of the 13 example calls.
		assertEquals(Collections.nCopies(13, "SUCCESS"), gateway.answers());
		Map<String, String> login = gateway.received().get(0).getValue();
		assertEquals("3205", login.get("valCode"));
		// Index 11 is the twelfth request, the third lent.htm post.
		assertEquals("C00000001", gateway.received().get(11).getValue().get("chargerId"));
		// the example logs the login answer: the DTO as the gateway filled it
		String logged = ShadowLog.getLogsForTag("TAG").get(0).msg;
		assertTrue(logged, logged.contains("LoginRspDTO") && logged.contains("\"errorCode\":\"SUCCESS\"")
				&& logged.contains("\"reqNo\":\"" + login.get("reqNo") + "\""));

		// the twelfth call, and one whose signature does not match what is sent
		KeystoreSignProvider signer = new KeystoreSignProvider("PKCS12", p12.getPath(),
				"KEYSTORE_PASSWORD".toCharArray(), null, "KEYSTORE_PASSWORD".toCharArray());
		CustInfoReqDTO req = new CustInfoReqDTO();
		req.setTelNo("13000000001");
		req.setReqNo("r-1");
		// The gateway URL is passed to the constructor here instead of coming from the property.
		CustInfoRspDTO ok = new TelnoVanHttpService(signer, "en_US", gateway.url()).getCustInfo(req);
		assertEquals("SUCCESS", ok.getErrorCode());
		assertEquals("r-1", ok.getReqNo());
		// Index 13 is the first request after the 13 example calls, and its language comes from
		// the constructor argument.
		assertEquals("en_US", gateway.received().get(13).getValue().get("language"));

		req.setReqNo("r-2");
		// This signer ignores the request content and always signs the fixed bytes "telNo=1", so
		// the signature cannot match the request sent.
		CustInfoRspDTO bad = new TelnoVanHttpService((c, cs) -> signer.sign("telNo=1".getBytes(), cs), "zh_CN",
				gateway.url()).getCustInfo(req);
		assertEquals("FAIL", bad.getErrorCode());
		// Even when rejected, the answer keeps the request's reqNo, and its failure details name
		// the signatureInfo field.
		assertEquals("r-2", bad.getReqNo());
		assertTrue(bad.getFailureDetails().contains("signatureInfo"));
	}
}
