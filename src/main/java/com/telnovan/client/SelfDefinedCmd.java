/*
 * Holds fixed hex frames for power on, power off and search, and turns them into bytes through
 * WLTUtils.chatOrders. It does the same for a set frame built by the caller. Startup and set also
 * print the resulting bytes as hex, and BizCmdConverter calls these methods through one shared
 * instance.
 */
package com.telnovan.client;

import com.telnovan.client.util.WLTUtils;

/**
 * 自定义cmd
 *
 */
public class SelfDefinedCmd {
	/**
	 * 关机命令
	 */
	public final static String ORDER_POWEROFF = "ffa1011111ef";
	public final static String ORDER_POWERON = "ffa1011010ef";
	public final static String SEARCH = "ff11011111ef";
	public byte[] startupMachine() {
		//发送启动指令
		byte[] startup = WLTUtils.chatOrders(ORDER_POWERON);
		System.out.println(WLTUtils.decodeBytesToHexString(startup));
		return startup;
	}
	
	public  byte[] search(){
		return WLTUtils.chatOrders(SEARCH);
	}
	
	public byte[] shutdownMachine(){
		return WLTUtils.chatOrders(SelfDefinedCmd.ORDER_POWEROFF);
	}
	
	public byte[] doSet(String setCmd){
		
		byte[] set = WLTUtils.chatOrders(setCmd);
		System.out.println(WLTUtils.decodeBytesToHexString(set));
		return set;
	
	}

	public static void main(String[] args) {
		(new SelfDefinedCmd()).startupMachine();

	}
}
