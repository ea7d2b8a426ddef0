/*
 * Fixed values for finding and reaching modules on the local network: the limited broadcast
 * address, one UDP port and one TCP port, a search string, and app and product identifiers. It
 * also holds key names for stored values, and the KEY_PRE_ keys end in an underscore so that a
 * suffix can follow them.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

/**
 * 参数设置
 * 
 */
public class Contants {

    public static final String APP_SEARCH = "HF-A11ASSISTHREAD";
    public static final String UDP_IP = "255.255.255.255";
    public static final int UDP_PORT = 48899;
    public static final int TCP_PORT = 8899;
    public static final String GI_ID = "YOUR_APP_ID";
    public static final String GI_PRODUCT = "YOUR_PRODUCT_ID";
    public static final String GI_PRODUCT1 = "YOUR_PRODUCT_ID_1";

    public static final String KEY_MODULE_COUNT = "module_count";
    public static final String KEY_IP = "ip";
    public static final String KEY_UDP_PORT = "udp_port";
    public static final String KEY_CMD_SCAN_MODULES = "cmd_scan_modules";
    public static final String KEY_PRE_MODULEID = "moduleid_";
    public static final String KEY_PRE_IP = "ip_";
    public static final String KEY_PRE_MAC = "mac_";
    public static final String KEY_PRE_ID = "id_";
    public static final String MACHINE_TYPE = "machine_type";


}
