/*
 * Keeps one MQTT connection open for a device, lets a caller send a request and block until a
 * reply with the same invokeSN comes back, and hands other incoming messages to a listener whose
 * answer is published back. The constructor connects through init, subscribes, and then starts a
 * background thread running run, which checks every 3 seconds and calls startReconnect to rebuild
 * the client when it is down. sendMsgTOWexin and messageArrived share invokeResult: the sender
 * stores a CountDownLatch under its invokeSN, and the callback swaps in the reply bytes and
 * releases the latch. shutDown disconnects and closes the client, and interrupts the thread when
 * another thread calls it.
 */
package com.telnovan.client;

import com.telnovan.bo.BaseDeviceMqMsg;
import com.telnovan.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import com.telnovan.eclipse.paho.client.mqttv3.IMqttToken;
import com.telnovan.eclipse.paho.client.mqttv3.MqttCallback;
import com.telnovan.eclipse.paho.client.mqttv3.MqttConnectOptions;
import com.telnovan.eclipse.paho.client.mqttv3.MqttException;
import com.telnovan.eclipse.paho.client.mqttv3.MqttMessage;
import com.telnovan.eclipse.paho.client.mqttv3.MqttSecurityException;
import com.telnovan.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import com.telnovan.fastjson.JSON;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TelnovanMqttClient implements MqttCallback, Runnable {
	private final Logger log = LoggerFactory.getLogger(TelnovanMqttClient.class);
	/**
	 * Replaced by a new instance on every init call and set to null by shutDown; isConnected and
	 * startReconnect test it for null before use.
	 */
	private MyMqttAsyncClient client; // 客户端实例
	private MqttConnectOptions options; // 客户端配置
	private static final int WAIT_TO_CONNECT_SECONDS = 20;// 等待时间
	private String host = "tcp://broker.example:62626"; // 服务器地址
	/**
	 * Pending calls keyed by invokeSN. The value is the caller's CountDownLatch while it waits,
	 * and becomes the raw reply payload (byte[]) once messageArrived matches it. A concurrent map
	 * is used because the caller's thread and the MQTT callback thread both read and write it.
	 */
	private ConcurrentHashMap<String, Object> invokeResult = new ConcurrentHashMap<String, Object>();
	private String username; // 用户名
	private String password; // 密码
	private String did;// 注册的DEVICE-ID
	/**
	 * Receives messages whose invokeSN matches no pending call; a non-null return is published
	 * back through returnResult.
	 */
	private RemoteMessageArrivedListener msgListener;
	private Thread reconnectThread; // 断线重连线程

	/**
	 * @param hostname
	 * @param did
	 * @param username
	 * @param password
	 * @param msgListener
	 * @throws MqttException
	 * @throws InterruptedException
	 */
	public TelnovanMqttClient(String hostname, String did, String username, String password,
			RemoteMessageArrivedListener msgListener) throws MqttException, InterruptedException {
		// Connects synchronously: an exception already on the token is thrown at once, otherwise
		// waitForCompletion blocks until the connect ends, and the subscribe happens only if the
		// client is then connected.
		try {
			if (client != null) {
				return;
			}
			// A null or blank hostname keeps the default host; for example "  " trims to empty and
			// is ignored.
			if (hostname != null && !"".equals(hostname.trim())) {
				this.host = hostname;
			}
			this.password = password;
			this.did = did;
			this.msgListener = msgListener;
			// A null username leaves the field null, and init passes it to setUserName unchanged.
			if (username != null) {
				this.username = username;
			}
			IMqttToken token = init(host, this.did, this.username, this.password);
			log.info(token.getException() + "");
			if (token.getException() != null) {
				throw token.getException();
			}
			token.waitForCompletion();
			if (client.isConnected()) {
				log.info("订阅主题为:-->" + "WEXINTODEV.PTP");
				// Subscribes at QoS 0 here, while startReconnect subscribes at QoS 2.
				client.subscribe("WEXINTODEV.PTP", 0);
			}
		} finally {
			// Placed in finally so the reconnect thread starts even when the first connect throws,
			// which leaves recovery to run.
			reconnectThread = new Thread(this);
			reconnectThread.start();
		}
	}

	/**
	 * 断开连接以及关闭回收相关变量
	 */
	public synchronized void shutDown() {
		// A clean disconnect is tried first, and a forcible one only if the client is still
		// connected. Errors are logged, not thrown, so close and the nulling always run. Called by
		// its owner, it also stops the reconnect thread; startReconnect calls it from that thread.
		if (Thread.currentThread() != reconnectThread) {
			reconnectThread.interrupt();
		}
		if (client != null) {
			// 断开连接
			try {
				client.disconnect();
			} catch (MqttException e) {
				log.error("disconnect error", e);
			}
			if (client.isConnected()) {
				try {
					client.disconnectForcibly();
				} catch (Exception e) {
					log.error("disconnect error", e);
				}
			}
			// 关闭端
			try {
				client.close();
			} catch (MqttException e) {
				log.error("close error", e);
			}
			// After this, isConnected reports false and startReconnect builds a new client.
			client = null;
		}
	}

	/**
	 * 客户端发送信息到服务器
	 * 
	 * @param msg
	 * @throws Exception
	 */
	public String sendMsgTOWexin(byte[] msg, String invokeSN) throws Exception {
		// Stays null when no reply arrives within the wait.
		String result = null;
		log.info("current invoke counts is " + invokeResult.size());
		MqttMessage mqttMessage = new MqttMessage();
		mqttMessage.setPayload(msg);
		// Checked before the latch is registered, so a refused send leaves nothing in
		// invokeResult.
		if (!client.isConnected())
			throw new Exception("MQTT dont to be connected");
		/**
		 * 通过countDownLatch.await() 实现一次同步响应
		 * 上面部分类似于HTTP的REQ部分，下面的几行类似于RESP
		 */
		CountDownLatch latch = new CountDownLatch(1);
		// The latch is stored before publishing so that a reply arriving at once still finds its
		// entry.
		invokeResult.put(invokeSN, latch);
		client.publish("DEVTOWEXINTEST", mqttMessage);
		try {
			// await gives up after 30 seconds even without a reply; its boolean result is ignored
			// and the map entry is checked below instead.
			latch.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			invokeResult.remove(invokeSN);// 取消这次调用
			// After an interrupt the pending entry is dropped and the caller gets an MqttException
			// with reason code 0.
			throw new MqttException(0);
		}
		// If messageArrived replaced the latch with the payload, the reply is decoded as UTF-8. If
		// the latch is still there, the wait timed out and null is returned. Either way the entry
		// is removed, so a reply arriving after 31 seconds finds no entry and is routed to
		// msgListener as a new message.
		if ((invokeResult != null) && (!(invokeResult.get(invokeSN) instanceof CountDownLatch))) {
			byte[] respBytes = (byte[]) invokeResult.get(invokeSN);
			invokeResult.remove(invokeSN);
			result = new String(respBytes, "utf-8");// 默认用UTF-8
		} else
			invokeResult.remove(invokeSN);
		return result;
	}

	/**
	 * Publishes on the same topic as sendMsgTOWexin; while disconnected the answer is dropped
	 * without an error.
	 */
	private void returnResult(byte[] msg) throws MqttException {
		MqttMessage mqttMessage = new MqttMessage();
		mqttMessage.setPayload(msg);
		if (client.isConnected())
			client.publish("DEVTOWEXINTEST", mqttMessage);
	}

	/**
	 * 断线重连 客户端连接失败，3秒后重新连接
	 * 
	 * 在断线的情况下，最好是设置自动重连
	 */
	@Override
	public void run() {
		// The loop runs until shutDown interrupts it. Any other exception is logged and the next 3
		// second cycle tries again.
		while (true) {
			try {
				// 判断是否连接
				if (!isConnected()) {
					log.info("try to conntect...");
					// 每隔3秒重连一次
					Thread.sleep(3000);
					// startReconnect and shutDown share the object lock, so a rebuild and a
					// shutdown called by the owner cannot interleave.
					startReconnect();
				} else {
					// 已连接时同样间隔检查，避免空转
					Thread.sleep(3000);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				log.error("connect error:", e);
			}
		}
	}

	/**
	 * 连接断开后的处理，只需要重新调用连接就可以
	 * 
	 * @return
	 * @throws Exception
	 */
	private synchronized boolean startReconnect() throws Exception {
		log.info("starting to reconnect ");
		// Checked again under the lock, since the client may have come back between run's check
		// and this call.
		if (client == null || !client.isConnected()) {
			// Releases the old client before init replaces it; called from the reconnect thread,
			// shutDown skips interrupting itself.
			shutDown();
			IMqttToken token = init(host, did, username, password);
			// 开启重试失败会返回具体exception
			if (token.getException() != null) {
				throw token.getException();
			}
			token.waitForCompletion();
			if (client.isConnected()) {
				log.info("reconnected " + "订阅主题为:-->" + "WEXINTODEV.PTP");
				client.subscribe("WEXINTODEV.PTP", 2);
			}
		}
		log.info("connected " + client.isConnected());
		// Reports the state after the attempt; run ignores the value.
		return client.isConnected();
	}

	/**
	 * 是否已经连接
	 * 
	 * @return
	 */
	public boolean isConnected() {
		// Null-safe, so it can still be called after shutDown.
		return client == null ? false : client.isConnected();
	}

	/**
	 * 初始化MQTT
	 * 
	 * @param host
	 *            host
	 * @param clientId
	 *            clientId
	 * @param userName
	 *            userName
	 * @param passWord
	 *            passWord
	 * @throws MqttSecurityException
	 * @throws MqttException
	 */
	private IMqttToken init(String host, String clientId, String userName, String passWord)
			throws MqttSecurityException, MqttException {
		// MemoryPersistence keeps in-flight message state only in memory, and clean session asks
		// the broker to drop session state, so subscriptions are made again after every connect.
		client = new MyMqttAsyncClient(host, clientId, new MemoryPersistence());
		options = new MqttConnectOptions();
		options.setCleanSession(true);
		options.setUserName(userName);
		// passWord must be non-null, because toCharArray is called on it directly.
		options.setPassword(passWord.toCharArray());
		// Both values are in seconds: 10 to establish the connection and 5 between keep-alive
		// pings.
		options.setConnectionTimeout(10);
		options.setKeepAliveInterval(5);
		// Registering this object routes connectionLost, deliveryComplete and messageArrived here
		// for every rebuilt client.
		client.setCallback(this);
		// Returns without waiting; each caller decides whether to block on the token.
		return client.connect(options);
	}

	/**
	 * 连接丢失回调，重连由后台线程负责
	 */
	@Override
	public void connectionLost(Throwable cause) {
		// Only logs; run notices the lost link through isConnected on its next 3-second cycle.
		log.info("connectionLost.");
	}

	/**
	 * 消息发送成功回调
	 */
	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		System.out.println("deliveryComplete---------" + token.isComplete());
	}

	/**
	 * 消息到达回调
	 */
	@Override
	public void messageArrived(String topicName, MqttMessage message) throws Exception {
		// Every payload is parsed as UTF-8 JSON and only invokeSN decides the route; a message
		// that parses to null or has no invokeSN is dropped.
		String recvStr = new String(message.getPayload(), "utf-8");
		BaseDeviceMqMsg resp = JSON.parseObject(recvStr, BaseDeviceMqMsg.class);
		String invokeSN = resp != null ? resp.getInvokeSN() : null;
		// invokeResult解释，如果存在invokeSN的结果返回，说明是等待结果中的，则，将结果放入等待请求结果的resp信息中
		// 如果不存在invokeResult的结果，则说明是服务器发送的新的data,则可以进行相关的业务处理，这里分配给msgListener处理，如果有结果同样返回到服务器
		if ((resp != null) && (invokeSN != null)) {
			if (invokeResult.get(invokeSN) != null) {
				CountDownLatch latch = (CountDownLatch) invokeResult.get(invokeSN);
				// The payload replaces the latch before countDown, so the woken sender already
				// finds the bytes; with the two lines swapped it could still see the latch and
				// return null.
				invokeResult.put(invokeSN, message.getPayload());
				latch.countDown();
			} else {
				String result = null;
				try {
					// Listener failures are logged and swallowed so they do not propagate out of
					// the MQTT callback.
					result = msgListener.receiveMsg(recvStr);
				} catch (Exception e) {
					log.error("receiveMsg error msg:", e);
				}
				if (result != null) {
					try {
						returnResult(result.getBytes("utf-8"));
					} catch (Exception e) {
						log.error("returnResult error msg:", e);
					}
				}
			}
		}
	}
}
