/*
 * Reads exact byte counts from streams and turns four big-endian bytes into an int.
 */
package com.telnovan.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 字节工具
 */
public abstract class Bytes {

	/** 4个字节(高位在前)转int */
	public static int bytes2int(byte[] b) {
		// The masks stop sign extension: {0x00,0x00,0x01,0xff} gives 511, not -1. Bytes past index
		// 3 are ignored.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/**
	 * 读取length个字节到buffer，直到读满或流结束，返回实际读取的字节数
	 */
	public static int readInputStreamToArray(InputStream in, byte[] buffer, int length) throws IOException {
		int total = 0;
		while (total < length) {
			// read may return fewer bytes than asked, so this loops; a total below length means
			// the stream ended early.
			int n = in.read(buffer, total, length - total);
			if (n == -1) {
				break;
			}
			total += n;
		}
		return total;
	}

	/**
	 * 读取length个字节，流提前结束时只返回读到的部分；length为负时读到流结束
	 */
	public static byte[] toBytes(InputStream in, int length) throws IOException {
		if (length < 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		byte[] buffer = new byte[length];
		int read = readInputStreamToArray(in, buffer, length);
		// Copies only when short: asking for 10 and reading 6 returns a 6-byte array. Length 0
		// returns an empty array without reading.
		return read == length ? buffer : Arrays.copyOf(buffer, read);
	}
}
