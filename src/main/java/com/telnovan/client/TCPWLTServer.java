/*
 * Runs a MINA TCP acceptor whose codec delivers each frame to messageReceived as a byte array. A
 * frame must be at least 8 bytes long with byte 3 equal to 3, and byte 7 selects the command.
 * Login checks the sent passcode against the configured one and records success on the session.
 * Bind replies with the passcode, and heartbeat answers with fixed bytes. Any other command goes
 * to the LocalMessageArrivedListener only after the session has logged in, and the listener's
 * non-null reply is written back.
 */
package com.telnovan.client;

import com.telnovan.apache.mina.core.service.IoHandlerAdapter;
import com.telnovan.apache.mina.core.session.IoSession;
import com.telnovan.apache.mina.filter.codec.ProtocolCodecFilter;
import com.telnovan.apache.mina.transport.socket.nio.NioSocketAcceptor;
import com.telnovan.client.mina.ByteArrayCodecFactory;
import com.telnovan.client.util.WLTUtils;

import java.net.InetSocketAddress;

/**
 * TCP 服务端 适配接入协议
 *
 */
public class TCPWLTServer extends IoHandlerAdapter {

	public static final int TCP_PORT = 12416;
	/**
	 * Command codes compared against byte 7 of a frame.
	 */
	int LOGIN_CMD = 0x08;
	int BIND_CMD = 0x06;
	int HEARTBEAT_CMD = 0x15;
	/** 会话属性：口令登录成功 */
	private static final String LOGGED_IN = "loggedIn";
	
	private String passcode;;

	NioSocketAcceptor acceptor;

	private LocalMessageArrivedListener localMsgListener;

	/**
	 * 注销关闭当前基站
	 */
	public void shutdown(){
		// Unbinding first stops new connections; dispose(true) then waits for the acceptor to
		// terminate.
		acceptor.unbind();
		acceptor.dispose(true);
	}
	
	
	public TCPWLTServer(int port, String passcode, 
			LocalMessageArrivedListener localMsgListener) 
					throws Exception {
		this.passcode = passcode;
		//设置tcp服务
		acceptor = new NioSocketAcceptor();
		// The handler and codec are set before bind, so the first connection already decodes to
		// byte[]. If bind fails, the acceptor is disposed before the exception is rethrown.
		acceptor.setHandler(this);
		acceptor.getFilterChain().addLast("byteCodec",
				new ProtocolCodecFilter(new ByteArrayCodecFactory()));
		try {
			acceptor.bind(new InetSocketAddress(port));
		} catch (Exception e) {
			acceptor.dispose();
			throw e;
		}
		//设置本地监听器
		this.localMsgListener = localMsgListener;
		System.out.println("TCP服务启动，端口：" + port);
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		byte[] msg = (byte[]) message;
		if (msg.length < 8 || msg[3] != 0x03) {// 长度不足或类型不符则丢弃
			System.out.println("invalid data...");
		} else {
			byte cmd_flag = msg[7];//命令的第二个位
			// 设置透传接入
			// 操作命令
			if (cmd_flag == LOGIN_CMD) {
				System.out.println("Local APP Login...");
				// Byte 9 gives the passcode length and the passcode starts at byte 10. new String
				// decodes it with the platform default charset.
				int passcodeLength = msg[9];
				byte[] passcodebyte = new byte[passcodeLength];
				for(int i=0;i<passcodeLength ;i++){
					passcodebyte[i] = msg[i + 10];
				}
				System.out.println("passcode received");
				if (passcode.equals(new String(passcodebyte))) {
					session.setAttribute(LOGGED_IN, Boolean.TRUE);
					session.write(WLTUtils.uniteBytes(WLTUtils.LOGIN_ORDER1,
							WLTUtils.LOGIN_ORDER2, WLTUtils.LOGIN_ORDER3,
							WLTUtils.LOGIN_ORDER4, WLTUtils.LOGIN_ORDER5_SUCCESS));
				} else {
					// A failed attempt removes the flag, so a session that had logged in loses
					// access.
					session.removeAttribute(LOGGED_IN);
					session.write(WLTUtils.uniteBytes(WLTUtils.LOGIN_ORDER1,
							WLTUtils.LOGIN_ORDER2, WLTUtils.LOGIN_ORDER3,
							WLTUtils.LOGIN_ORDER4, WLTUtils.LOGIN_ORDER5_FAILED));
				}
			} else if (cmd_flag == BIND_CMD) {//bound
				System.out.println("Local APP BOUND(已经绑定)...");
				byte[] passcodebyte = passcode.getBytes();
				// The reply carries index 3 of intToByte(5 + passcode length) as a length byte,
				// then indices 2 and 3 of intToByte(passcode length), then the raw passcode. For a
				// 6-byte passcode these come from 11 and 6.
				byte[] passcodeLength = WLTUtils.intToByte(passcodebyte.length);
				session.write(WLTUtils.uniteBytes(WLTUtils.BIND_ORDER1,
						new byte[] { WLTUtils.intToByte(5 + passcodebyte.length)[3] }, WLTUtils.BIND_ORDER3,
						WLTUtils.BIND_ORDER4, new byte[] { passcodeLength[2], passcodeLength[3] },
						passcodebyte));
			} else if (cmd_flag == HEARTBEAT_CMD) {// heartbeat
				session.write(WLTUtils.uniteBytes(WLTUtils.HEARTBEAT_ORDER1,
						WLTUtils.HEARTBEAT_ORDER2, WLTUtils.HEARTBEAT_ORDER3,
						WLTUtils.HEARTBEAT_ORDER4));// 心跳包
			} else if (session.getAttribute(LOGGED_IN) == null) {// 未登录则丢弃业务指令
				System.out.println("not logged in...");
			} else {// 透传业务指令开始
				System.out.println("BIZ CMD COMMING(业务指令)...");
				byte[] result = localMsgListener.localReceiveMsg(msg);
				// A null result from the listener means nothing is sent back.
				if(result !=null){
				session.write(result);
				}
			}
			
		}
	}
}
