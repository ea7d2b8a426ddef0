/*
 * Checks the setters of the request parameter base classes through empty anonymous subclasses.
 * Length and format rules throw IllegalArgumentException, and accepted values appear in
 * getAllParameters. extendParams are flattened into one string. attachFile takes either an
 * existing regular file or non-empty bytes, each with a parameter name.
 */
package com.telnovan.client.dto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Request parameter rules. */
public class ReqParametersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Passes only if the action throws IllegalArgumentException; a normal return fails, and any
	 * other exception propagates.
	 */
	private static void rejects(Runnable r) {
		try {
			r.run();
			fail("accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * n x characters, used to hit a length limit exactly and to pass it by one.
	 */
	private static String chars(int n) {
		return "x".repeat(n);
	}

	@Test
	public void lengthLimitsAndCountRecord() {
		BaseReqTradeParameters trade = new BaseReqTradeParameters() {
		};
		// 64 characters is the most reqNo takes; the refused 65 leaves the stored 64 in place.
		trade.setReqNo(chars(64));
		rejects(() -> trade.setReqNo(chars(65)));
		assertEquals(chars(64), trade.getAllParameters().get("reqNo"));
		// null is accepted and clears reqNo.
		trade.setReqNo(null);
		assertNull(trade.getAllParameters().get("reqNo"));

		BaseReqWithoutProductNoParameters plain = new BaseReqWithoutProductNoParameters() {
		};
		plain.setService(chars(64));
		rejects(() -> plain.setService(chars(65)));
		// version refuses 14 characters and merchantId 21; since version was never set
		// successfully, it has no key at all.
		rejects(() -> plain.setVersion(chars(14)));
		rejects(() -> plain.setMerchantId(chars(21)));
		rejects(() -> plain.setReqNo(chars(65)));
		assertFalse(plain.getAllParameters().containsKey("version"));

		BaseBatchReqTradeParameters batch = new BaseBatchReqTradeParameters() {
		};
		batch.setBatchNo(chars(32));
		rejects(() -> batch.setBatchNo(chars(33)));
		// countRecord must be a positive whole number in digits; 0, -1, 1a and null are refused.
		batch.setCountRecord("12");
		for (String bad : new String[] { "0", "-1", "1a", null }) {
			rejects(() -> batch.setCountRecord(bad));
		}
		assertEquals("12", batch.getAllParameters().get("countRecord"));
	}

	@Test
	public void extendParamsAreKeyCaretValuePairsJoinedByBar() {
		Map<String, String> ext = new LinkedHashMap<>();
		ext.put("a", "1");
		ext.put("b", "2");
		BaseReqTradeParameters trade = new BaseReqTradeParameters() {
		};
		trade.setExtendParams(ext);
		// The empty map leaves the earlier a^1|b^2 in place. Pairs follow the map's iteration
		// order, which LinkedHashMap keeps as a then b.
		trade.setExtendParams(Collections.emptyMap());
		assertEquals("a^1|b^2", trade.getAllParameters().get("extendParams"));
		BaseBatchReqTradeParameters batch = new BaseBatchReqTradeParameters() {
		};
		batch.setExtendParams(Collections.singletonMap("k", "v"));
		assertEquals("k^v", batch.getAllParameters().get("extendParams"));
	}

	@Test
	public void attachFileNeedsAnExistingFileOrContentAndNames() throws Exception {
		BaseBatchReqParameters batch = new BaseBatchReqParameters() {
		};
		File file = tmp.newFile("batch.txt");
		// A missing path and a directory are both refused, as is a blank parameter name.
		rejects(() -> batch.attachFile(new File(tmp.getRoot(), "missing"), "f"));
		rejects(() -> batch.attachFile(tmp.getRoot(), "f"));
		rejects(() -> batch.attachFile(file, " "));
		batch.attachFile(file, "upload");
		assertEquals(file, batch.getBatchFile());
		assertEquals("upload", batch.getFileParameterName());

		// Empty bytes, an empty file name and a null parameter name are refused, and a refused
		// call keeps the earlier parameter name.
		rejects(() -> batch.attachFile(new byte[0], "b.txt", "f"));
		rejects(() -> batch.attachFile(new byte[] { 1 }, "", "f"));
		rejects(() -> batch.attachFile(new byte[] { 1 }, "b.txt", null));
		assertEquals("upload", batch.getFileParameterName());
		batch.attachFile(new byte[] { 1 }, "b.txt", "content");
		assertEquals("b.txt", batch.getBytesFileName());
		// The file's parameter name is not added to the plain parameters.
		assertFalse(batch.getAllParameters().containsKey("content"));
	}
}
