/*
 * Starts the UDP discovery responder on loopback at UDPWLTServer.UDP_PORT and sends it a 0x0003
 * datagram from an ephemeral port. It then checks that the 0x0004 reply carries did, mac and
 * productKey, each as a 2-byte length and its bytes, with productKey given twice.
 */
package com.telnovan.client;

import static org.junit.Assert.assertEquals;

import com.telnovan.client.util.WLTUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

/** The discovery responder answers a datagram with did, mac and productKey. */
public class UDPWLTServerTest {

	@Test
	public void datagramGetsDiscoveryReply() throws Exception {
		// HOST is static, so this setting holds for every later use of UDPWLTServer in the same
		// JVM.
		UDPWLTServer.HOST = "127.0.0.1";
		UDPWLTServer server = new UDPWLTServer("127.0.0.1", UDPWLTServer.UDP_PORT, "accf23001122", "did01", "pk9");
		server.startup();
		try (DatagramSocket client = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			client.setSoTimeout(5000);
			byte[] hello = WLTUtils.chatOrders("0000000303000003");
			client.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), UDPWLTServer.UDP_PORT));
			DatagramPacket reply = new DatagramPacket(new byte[256], 256);
			client.receive(reply);
			// Only the first getLength bytes of the 256-byte buffer are the reply. The 34 bytes
			// are 3 of flag and command, then 2+5 for did, 2+12 for the mac and 2+3 twice for pk9.
			String hex = WLTUtils.decodeBytesToHexString(Arrays.copyOf(reply.getData(), reply.getLength()));
			// length 0x22: the 34 bytes after it
			assertEquals("0000000322000004" + "0005" + hex("did01") + "000c" + hex("accf23001122") + "0003" + hex("pk9")
					+ "0003" + hex("pk9"), hex);
		} finally {
			// on Java 17 disconnect() waits for the receive lock, which the 5 s receive loop can hold for several rounds
			new Thread(server::shutdown).start();
		}
	}

	/**
	 * Hex of the bytes of s in the platform default charset.
	 */
	private static String hex(String s) {
		return WLTUtils.decodeBytesToHexString(s.getBytes());
	}
}
