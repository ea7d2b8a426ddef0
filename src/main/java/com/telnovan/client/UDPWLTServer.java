package com.telnovan.client;

import com.telnovan.client.util.WLTUtils;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * UDP广播，接受来自设备的请求， 并向设备发送服务器资源信息
 */
public class UDPWLTServer extends Thread {

	private final Logger log = LoggerFactory.getLogger(UDPWLTServer.class);
	
	public static final int UDP_PORT = 12414;
	
	public static String HOST = "255.255.255.255";
	
	/**
	 * Written by the receive thread and read by isRunning from other threads, hence volatile; 1
	 * means the loop is active.
	 */
	private volatile int isRun = 0;
	
	private InetAddress group;
	
	private DatagramSocket socket;

	public UDPWLTServer(String host, int port, String mac,String did,String productKey) throws Exception {

		// Resolved once, so every reply goes to this broadcast address rather than to the sender's
		// address.
		group = InetAddress.getByName(HOST);

		// Binding the fixed port here makes the constructor throw if another socket already holds
		// it.
		socket = new DatagramSocket(UDP_PORT);
		socket.setBroadcast(true);

		// Gives receive a 5-second timeout, so the loop wakes periodically; timeouts are swallowed
		// and the wait resumes.
		socket.setSoTimeout(5000);
		this.productKey=productKey;
		this.mac=mac;
		this.did=did;
		
	}

    
	
	private String productKey;
	
	private String mac;
	
	private String did;

	public void shutdown() {
		// Closing the socket makes a blocked receive throw; the loop then logs the exception and
		// rethrows it, and the thread ends.
		socket.disconnect();
		socket.close();
	}

	public void startup() throws Exception {
		// Thread.start runs run() on a new thread; calling startup a second time throws
		// IllegalThreadStateException.
		start();
    }
    
	public boolean isRunning(){
		return isRun == 1 ;
	}
	@Override
    public void run() {
		try {
			log.error("started udp server" );
			// Any exception escaping the loop, including the one caused by shutdown, is only
			// logged here, after which the thread ends.
			doStartUDPServer();
		} catch (Exception e) {
		    log.error("starting failed"  ,e);
		}
    }

	private void doStartUDPServer() throws Exception {
	
		byte[] buf = new byte[1024];
		while (true) {
			isRun = 1;
			try {
				// The same 1024-byte buffer is reused for every packet; longer datagrams are cut
				// to that size.
				DatagramPacket recv = new DatagramPacket(buf, buf.length);
				try {
					socket.receive(recv);
				} catch (SocketTimeoutException timeout) {
					continue;
				}
				byte[] data = recv.getData();
				if (data.length == 0)
					continue;
				InetAddress remote = recv.getAddress();
				if (remote == null)
					continue;
				
				// getData returns the whole shared buffer, so only getLength bytes are copied to
				// isolate this datagram.
				byte[] message = new byte[recv.getLength()];
				 System.arraycopy(buf, 0, message, 0, recv.getLength());

				System.out.println(recv.getAddress());
				System.out.println(recv.getPort());
				// 回复发往广播地址，端口取自请求方
				sendBack(group, recv.getPort(), message);
				

			} catch (Exception e) {
			    log.error("udp server stoped"  ,e);
				// Any failure other than a timeout marks the server stopped and closes the socket
				// before rethrowing, so the server cannot resume.
				isRun = 0;
				shutdown();
				throw e;
			}
		}
		
	}

	public void sendBack(InetAddress callbackAddr, int port, byte[] recv) throws Exception {
		byte[] callbackData = getCallBackData(recv);

		DatagramPacket msgPacket = new DatagramPacket(callbackData,
				callbackData.length, callbackAddr, port);
		if (socket != null) {
			try {
				// Send errors are logged and swallowed, so the receive loop keeps running after an
				// IOException here.
				socket.send(msgPacket);
			} catch (IOException e) {
			    log.error("udp msg send"  ,e);
			}
		}
	}

	// 封装数据并返回
	public byte[] getCallBackData(byte[] revMsg) throws Exception {
		// Builds the second header byte from 11 plus the byte lengths of did, mac and productKey,
		// with productKey counted twice because it appears twice in the packet; each term and the
		// sum pass through element 3 of WLTUtils.intToByte.
		byte[] ORDER2 = { WLTUtils.intToByte((WLTUtils.intToByte(11))[3]+(WLTUtils.intToByte(did.getBytes().length))[3]+
				(WLTUtils.intToByte(mac.getBytes().length))[3]+(WLTUtils.intToByte(productKey.getBytes().length))[3]+(WLTUtils.intToByte(productKey.getBytes().length))[3])[3]};
		// Each variable field is preceded by a two-byte length whose first byte is always 0.
		byte[] ORDER5 = { 0,(WLTUtils.intToByte(did.getBytes().length))[3]};// did长度
		byte[] ORDER7 = { 0,(WLTUtils.intToByte(mac.getBytes().length))[3] };// mac长度
		byte[] ORDER9 = { 0,(WLTUtils.intToByte(productKey.getBytes().length))[3] };// productKey长度
		byte[] ORDER10 = productKey.getBytes();
		byte[] ORDER11 = { 0, (WLTUtils.intToByte(productKey.getBytes().length))[3] };// productKey长度
		byte[] ORDER12 = productKey.getBytes();
		// Packet order is ORDER1, the computed ORDER2, ORDER3 and ORDER4, then did, mac and
		// productKey each after its length, then productKey again after its own length; lengths
		// and content both come from getBytes with the platform default charset.
		return WLTUtils.uniteBytes(WLTUtils.ORDER1, ORDER2, WLTUtils.ORDER3,
				WLTUtils.ORDER4, ORDER5,did.getBytes(), ORDER7, mac.getBytes(),ORDER9, ORDER10, ORDER11,
				ORDER12);
	}

	
	
}
