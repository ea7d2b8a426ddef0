/*
 * Little-endian counterpart of Bytes.bytes2int. It needs at least four bytes and reads only the
 * first four.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

public class CommonUtils {

    /**
     * Little-endian: b[0] is the lowest byte. {minute, hour, 0, 0} gives 0xHHMM.
     */
    public static int byte2int(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}
