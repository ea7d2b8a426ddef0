/*
 * Checks that a LogThread, given a message, IP and port before start, sends the message as one UDP
 * datagram in GBK. Also checks that the static Logger methods write nothing to System.out or
 * System.err when not debugging.
 */
package com.valnotra.hanbing.logtoremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Test;

/** LogThread's UDP log datagram and Logger's silence. */
public class LogThreadTest {

	@Test
	public void sendsTheMessageAsOneDatagram() throws Exception {
		// The receiver binds an ephemeral loopback port and gives up after 5 s, so a lost datagram
		// fails the test instead of hanging it.
		try (DatagramSocket receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			receiver.setSoTimeout(5000);
			LogThread log = new LogThread("设备上线 ACCF23");
			log.setIp("127.0.0.1");
			log.setPort(receiver.getLocalPort());
			log.start();
			DatagramPacket packet = new DatagramPacket(new byte[256], 256);
			receiver.receive(packet);
			// Compared against GBK bytes, so the Chinese text must not arrive in UTF-8 or any
			// other encoding.
			assertArrayEquals("设备上线 ACCF23".getBytes(Charset.forName("GBK")),
					Arrays.copyOf(packet.getData(), packet.getLength()));
			// Waits up to 5 s for the thread to end after it has sent.
			log.join(5000);
		}
	}

	@Test
	public void loggerPrintsNothingWhileNotDebugging() {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		PrintStream sink = new PrintStream(captured);
		// Both streams write to one buffer, so a byte from any of the five calls makes its size
		// non-zero.
		System.setOut(sink);
		System.setErr(sink);
		try {
			Logger.i("tag", "i");
			Logger.e("tag", "e");
			Logger.d("tag", "d");
			Logger.print("p");
			Logger.println("l");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals(0, captured.size());
	}
}
