/*
 * Runs TCPWLTServer on a free local port with passcode "pc-4711" and a business handler, then
 * talks to it over one socket in a fixed order: passcode request, a command before login, a failed
 * login, another command, heartbeat, a good login and a business command. The handler records what
 * reaches it, so the test shows that only the command sent after a successful login gets through
 * and that the handler's return value becomes the reply.
 */
package com.telnovan.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.telnovan.client.util.WLTUtils;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The LAN TCP server's login, passcode, heartbeat and business passthrough. */
public class TCPWLTServerTest {

	/**
	 * Writes the frame and blocks until exactly replyLength bytes arrive; the socket's 5 s timeout
	 * ends the wait if fewer come.
	 */
	private static byte[] send(Socket s, String hex, int replyLength) throws Exception {
		OutputStream out = s.getOutputStream();
		out.write(WLTUtils.chatOrders(hex));
		out.flush();
		byte[] reply = new byte[replyLength];
		new DataInputStream(s.getInputStream()).readFully(reply);
		return reply;
	}

	@Test
	public void loginBindHeartbeatAndPassthrough() throws Exception {
		int port;
		// Binding port 0 and closing the socket yields a port that was free a moment ago; another
		// process could still take it before the server binds.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AtomicReference<String> business = new AtomicReference<>();
		// The handler stores the hex of each business frame and answers with a fixed 0x0091 frame,
		// which the client must read back unchanged.
		TCPWLTServer server = new TCPWLTServer(port, "pc-4711", msg -> {
			business.set(WLTUtils.decodeBytesToHexString(msg));
			return WLTUtils.chatOrders("0000000303000091");
		});
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(5000);
			// 0x0006 asks for the passcode: reply 0x0007 with length 5 + 7, a 2-byte passcode length and the passcode
			String reply = WLTUtils.decodeBytesToHexString(send(s, "0000000303000006", 17));
			assertEquals("000000030c0000070007" + WLTUtils.decodeBytesToHexString("pc-4711".getBytes()), reply);
			// Hex from index 20 on is the passcode: 8 bytes of header and command (16 chars) and
			// the 2-byte length (4 chars) come before it.
			String passcode = reply.substring(20);
			// business commands before a login, or after a failed one, are dropped unanswered (each sent on its own)
			s.getOutputStream().write(WLTUtils.chatOrders("000000030600009002aabb"));
			// No reply is expected, so the sleep gives the server time to handle and drop the
			// frame before the next write.
			Thread.sleep(200);
			String wrong = WLTUtils.decodeBytesToHexString("pc-4712".getBytes());
			// Login 0x0008 with a wrong passcode is answered 0x0009 with result 01, while the good
			// login below gets 00.
			assertArrayEquals(WLTUtils.chatOrders("000000030400000901"), send(s, "000000030c0000080007" + wrong, 9));
			s.getOutputStream().write(WLTUtils.chatOrders("000000030600009002aabb"));
			Thread.sleep(200);
			// Heartbeat 0x0015 is answered 0x0016 even when not logged in.
			assertArrayEquals(WLTUtils.chatOrders("0000000303000016"), send(s, "0000000303000015", 8));
			assertEquals(null, business.get());
			assertArrayEquals(WLTUtils.chatOrders("000000030400000900"), send(s, "000000030c0000080007" + passcode, 9));
			assertArrayEquals(WLTUtils.chatOrders("0000000303000091"), send(s, "000000030600009002aabb", 8));
			assertEquals("000000030600009002aabb", business.get());
		} finally {
			// Shut down in finally so the port and server threads are released even when an
			// assertion fails.
			server.shutdown();
		}
	}
}
