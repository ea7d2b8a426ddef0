/*
 * Builds and reads LAN protocol messages at byte level: hex, bit and int conversions, plus the
 * fixed pieces of the replies, which uniteBytes joins in order.
 */
package com.telnovan.client.util;

/**
 * 局域网协议工具：hex/bit/byte转换和应答报文片段。
 * 报文格式：包头 00 00 00 03，长度(其后字节数)，flag 00，2字节命令字，数据。
 */
public class WLTUtils {

	/** 包头 */
	public static final byte[] ORDER1 = { 0x00, 0x00, 0x00, 0x03 };
	/** flag */
	public static final byte[] ORDER3 = { 0x00 };
	/** 设备发现应答命令 0x0004 */
	public static final byte[] ORDER4 = { 0x00, 0x04 };

	/** 登录应答 0x0009：包头，长度4，flag，命令字，结果(0成功 1失败) */
	public static final byte[] LOGIN_ORDER1 = ORDER1;
	/**
	 * Length 4 counts flag 1 + command 2 + result 1. Joined in order, the success reply is 00 00
	 * 00 03 04 00 00 09 00.
	 */
	public static final byte[] LOGIN_ORDER2 = { 0x04 };
	public static final byte[] LOGIN_ORDER3 = ORDER3;
	public static final byte[] LOGIN_ORDER4 = { 0x00, 0x09 };
	public static final byte[] LOGIN_ORDER5_SUCCESS = { 0x00 };
	public static final byte[] LOGIN_ORDER5_FAILED = { 0x01 };

	/** 获取passcode应答 0x0007：包头，长度(5+passcode长度)，flag，命令字，2字节passcode长度，passcode */
	public static final byte[] BIND_ORDER1 = ORDER1;
	/**
	 * There is no length constant here because the length varies: a 6-byte passcode gives 5 + 6 =
	 * 11.
	 */
	public static final byte[] BIND_ORDER3 = ORDER3;
	public static final byte[] BIND_ORDER4 = { 0x00, 0x07 };

	/** 心跳应答 0x0016：包头，长度3，flag，命令字 */
	public static final byte[] HEARTBEAT_ORDER1 = ORDER1;
	/**
	 * Length 3 is just the flag plus the command, with no data.
	 */
	public static final byte[] HEARTBEAT_ORDER2 = { 0x03 };
	public static final byte[] HEARTBEAT_ORDER3 = ORDER3;
	public static final byte[] HEARTBEAT_ORDER4 = { 0x00, 0x16 };

	/** hex字符串转字节，如"ffa1"转{0xff,0xa1} */
	public static byte[] chatOrders(String hex) {
		// Two characters per byte: "0a10" gives {0x0a, 0x10}. An odd last character is dropped,
		// and non-hex text throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** 字节转小写hex字符串 */
	public static String decodeBytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(decodeByteToHexString(b));
		}
		return sb.toString();
	}

	/** 一个字节转两位小写hex */
	public static String decodeByteToHexString(byte b) {
		// Masking first matters: byte 0xa0 is -96, which toHexString would print as ffffffa0.
		String hex = Integer.toHexString(b & 0xff);
		return hex.length() == 1 ? "0" + hex : hex;
	}

	/** 8位bit字符串转字节，如"10100000"转0xa0 */
	public static byte BitToByte(String bits) {
		// parseInt("10100000", 2) is 160, and the cast keeps the low 8 bits, giving 0xa0 (-96).
		return (byte) Integer.parseInt(bits, 2);
	}

	/** 字节转8位bit字符串 */
	public static String byteToBit(byte b) {
		StringBuilder sb = new StringBuilder(8);
		for (int i = 7; i >= 0; i--) {
			// Only the lowest bit of each shift is kept, so sign extension of negative bytes
			// doesn't matter.
			sb.append((b >> i) & 0x01);
		}
		return sb.toString();
	}

	/** int转4字节，高位在前 */
	public static byte[] intToByte(int i) {
		// 258 gives {0, 0, 1, 2}, which Bytes.bytes2int reads back.
		return new byte[] { (byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i };
	}

	/** 按顺序拼接字节数组 */
	public static byte[] uniteBytes(byte[]... parts) {
		// Sums the lengths first, so the result is allocated only once.
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] result = new byte[length];
		int pos = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, result, pos, part.length);
			pos += part.length;
		}
		return result;
	}
}
