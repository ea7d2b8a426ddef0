/*
 * Starts a mosquitto process on a free loopback port and checks TelnovanMqttClient against a plain
 * Paho MqttAsyncClient acting as the far side. The peer listens on DEVTOWEXINTEST, where the
 * client publishes, and answers on WEXINTODEV.PTP, where the client listens. sendMsgTOWexin must
 * return the answer whose invokeSN matches its request. A message the client did not ask for must
 * go to the listener passed to its constructor instead, and the listener's return value is
 * published back. tearDown stops the client, the peer and the broker in that order, skipping
 * whatever was never created.
 */
package com.telnovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telnovan.eclipse.paho.client.mqttv3.MqttAsyncClient;
import com.telnovan.eclipse.paho.client.mqttv3.MqttMessage;
import com.telnovan.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import com.telnovan.fastjson.JSON;
import com.telnovan.fastjson.JSONObject;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** TelnovanMqttClient against a mosquitto broker started on a free loopback port. */
public class TelnovanMqttClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by startBroker and destroyed in tearDown, so no broker process outlives a test.
	 */
	private Process broker;
	private MqttAsyncClient peer;
	private TelnovanMqttClient client;

	@After
	public void tearDown() throws Exception {
		if (client != null) client.shutDown();
		if (peer != null) peer.disconnect().waitForCompletion();
		if (broker != null) broker.destroy();
	}

	private int startBroker() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File conf = tmp.newFile("mosquitto.conf");
		Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
		String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
		// Output is discarded so the broker never blocks on a pipe nobody reads.
		broker = new ProcessBuilder(exe, "-c", conf.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return port;
			} catch (Exception notYet) {
				Thread.sleep(50);
			}
		}
		throw new AssertionError("mosquitto did not start");
	}

	@Test
	public void repliesMatchTheirCallerByInvokeSnAndServerMessagesAreAnsweredThroughTheListener() throws Exception {
		String url = "tcp://127.0.0.1:" + startBroker();
		// the other side: answers each request {"invokeSN","q"} on WEXINTODEV.PTP with the upper-cased q
		BlockingQueue<String> fromDevice = new LinkedBlockingQueue<>();
		peer = new MqttAsyncClient(url, "wexin-peer", new MemoryPersistence());
		peer.connect().waitForCompletion();
		// Every payload is queued, but only those with a q field are answered, so the listener's
		// reply (which has none) is recorded without a response.
		peer.subscribe("DEVTOWEXINTEST", 1, (topic, m) -> {
			String text = new String(m.getPayload(), StandardCharsets.UTF_8);
			fromDevice.add(text);
			JSONObject json = JSON.parseObject(text);
			if (json.containsKey("q")) {
				JSONObject answer = new JSONObject();
				answer.put("invokeSN", json.getString("invokeSN"));
				answer.put("a", json.getString("q").toUpperCase());
				peer.publish("WEXINTODEV.PTP", answer.toJSONString().getBytes(StandardCharsets.UTF_8), 0, false);
			}
		}).waitForCompletion();
		BlockingQueue<String> toListener = new LinkedBlockingQueue<>();
		// The listener records each server-initiated message and answers with the same invokeSN
		// and done set to true.
		client = new TelnovanMqttClient(url, "dev-1", "dev", "pw", msg -> {
			toListener.add(msg);
			return "{\"invokeSN\":\"" + JSON.parseObject(msg).getString("invokeSN") + "\",\"done\":true}";
		});
		// Checked straight after construction, so the constructor itself must leave the client
		// connected.
		assertTrue(client.isConnected());

		String reply = client.sendMsgTOWexin("{\"invokeSN\":\"sn-1\",\"q\":\"ping\"}".getBytes(StandardCharsets.UTF_8), "sn-1");
		assertEquals("PING", JSON.parseObject(reply).getString("a"));
		// The reply went to the waiting caller, not to the listener.
		assertEquals(0, toListener.size());

		peer.publish("WEXINTODEV.PTP", new MqttMessage("{\"invokeSN\":\"srv-1\",\"cmd\":\"06\"}".getBytes(StandardCharsets.UTF_8)));
		String arrived = toListener.poll(10, TimeUnit.SECONDS);
		assertNotNull(arrived);
		assertEquals("06", JSON.parseObject(arrived).getString("cmd"));
		String answer;
		// The queue still holds the earlier sn-1 request, so entries are skipped until the one
		// containing done arrives.
		do {
			answer = fromDevice.poll(10, TimeUnit.SECONDS);
			assertNotNull("listener answer not published", answer);
		} while (!answer.contains("done"));
		assertEquals("srv-1", JSON.parseObject(answer).getString("invokeSN"));

		// shutDown also ends the reconnect thread
		client.shutDown();
		// Waits up to 40 × 50 ms = 2 s for every thread to leave TelnovanMqttClient.run.
		for (int i = 0; i < 40 && reconnectThreadRuns(); i++) Thread.sleep(50);
		assertFalse(reconnectThreadRuns());
	}

	/**
	 * True while some live thread has a frame of TelnovanMqttClient's run method in its stack, as
	 * seen through Thread.getAllStackTraces.
	 */
	private static boolean reconnectThreadRuns() {
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(TelnovanMqttClient.class.getName()) && f.getMethodName().equals("run")));
	}
}
