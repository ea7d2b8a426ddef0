/*
 * Checks both directions of BizCmdConverter. receivedMsgConvert turns an app passthrough frame,
 * built from hex by WLTUtils.chatOrders, into a device command or null. deviceMsgConvert rebuilds
 * a device search report as an app status frame. Results are compared as lower-case hex from
 * WLTUtils.decodeBytesToHexString.
 */
package com.telnovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telnovan.client.util.WLTUtils;

import org.junit.Test;

/** App passthrough messages to device commands and device reports back. */
public class BizCmdConverterTest {

	// header, length, flag, command 0x0090, then action, attr flags 1 and 0, data
	private static String convert(String hex) {
		// A null result means the converter dropped the frame; it is passed on as null so tests
		// can use assertNull.
		byte[] out = BizCmdConverter.receivedMsgConvert(WLTUtils.chatOrders(hex));
		return out == null ? null : WLTUtils.decodeBytesToHexString(out);
	}

	@Test
	public void appMessagesBecomeDeviceCommands() {
		// Action 01 with attr flags 0001 touches only power: data 01 gives the power-on command
		// and 00 the power-off one.
		assertEquals(SelfDefinedCmd.ORDER_POWERON, convert("0000000310000090" + "01" + "0001" + "01"));
		assertEquals(SelfDefinedCmd.ORDER_POWEROFF, convert("0000000310000090" + "01" + "0001" + "00"));
		// set: modes 00, new air 3 / vent 5, date 19-06-01, on 08:30, off 17:00 (BCD hours sent as 0x08, 0x11), checksum 9e
		assertEquals("ffaa09" + "00" + "35" + "190601" + "08" + "30" + "11" + "00" + "9e" + "ef",
				convert("0000000310000090" + "01" + "0000" + "00" + "03" + "05" + "190601" + "08" + "30" + "17" + "00"));
		// Action 02 maps to the search command.
		assertEquals(SelfDefinedCmd.SEARCH, convert("0000000303000090" + "02"));
		// The same header with no action byte gives null.
		assertNull(convert("0000000303000090"));
		// a set with a length below 0x10 is dropped
		assertNull(convert("000000030f000090" + "01" + "0001" + "01"));
	}

	@Test
	public void deviceSearchReportBecomesAppStatus() {
		// A raw search report as the device sends it, starting ffa0 and ending ef.
		byte[] report = WLTUtils.chatOrders("ffa015850011133900000000000000003a3a4a4800000000e8ef");
		assertEquals("00000003" + "17" + "0002" + "b0" + "00" + "00" + "111339" + "00000000" + "00" + "3a3a4a48"
				+ "0000" + "0000" + "0000", WLTUtils.decodeBytesToHexString(BizCmdConverter.deviceMsgConvert(report)));
		// anything but a search report passes through unchanged
		byte[] other = WLTUtils.chatOrders("ffa1011010ef");
		// assertEquals on arrays compares identity, so this proves the same array object is
		// returned.
		assertEquals(other, BizCmdConverter.deviceMsgConvert(other));
	}
}
