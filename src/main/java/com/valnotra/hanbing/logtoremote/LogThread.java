/*
 * Sends each log message as one UDP datagram from its own background thread. The static Log
 * helpers wrap the text or bytes in a new LogThread and start it at once. run then opens a fresh
 * DatagramSocket, sends the payload to the host and port fields, and closes the socket in finally.
 * Socket and I/O exceptions are caught and ignored, so callers get no signal when sending fails.
 */
package com.valnotra.hanbing.logtoremote;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.Charset;

public class LogThread extends Thread {
	private String publicIp = "192.168.0.111";
	private int publicPort = 48836;;
	private DatagramSocket socket;
	private DatagramPacket packet;
	private byte[] data;
	
	public static void Log(String msg){
		new LogThread(msg).start();
	}
	
	public static void Log(byte[] msg){
		new LogThread(msg).start();
	}
	
	public LogThread(String msg) {
		// Text is encoded as GBK, so the receiving side has to decode the datagram with the same
		// charset to read it back.
		data = msg.getBytes(Charset.forName("GBK"));
	}

	public LogThread(byte[] msg) {
		data = msg;
	}

	@Override
	public void run() {
		String ip = publicIp; // 目的主机Ip
		int port = publicPort; // 目的主机端口
		SocketAddress target = new InetSocketAddress(ip, port);
		try {
			
			socket = new DatagramSocket();
			packet = new DatagramPacket(data, data.length, target);
			socket.send(packet);
		} catch (SocketException e) {

		} catch (IOException ie) {

		} finally {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		}
	}

	/**
	 * run reads the target only when the thread starts, so this setter and setIp matter only
	 * before start(). The static Log helpers start the thread immediately, so they always send to
	 * the field defaults.
	 */
	public void setPort(int port) {
		this.publicPort = port;
	}

	public void setIp(String ip) {
		this.publicIp = ip;
	}

	

}
