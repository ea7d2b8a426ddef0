/*
 * Holds the names shared by the device provider and its clients: the authority, table and column
 * names, default sort order and MIME types.
 */
package com.valnotra.hanbing.smartairpurserex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class DevicesProvider {
    /**
     * Initial authority; DeviceContentProvider.onCreate replaces it through setUriString with one
     * built from the running package name.
     */
    public static String DEVICE_AUTHORITY = "changhe.app.wifi.device.com.valnotra.hanbing.smartairpurser.remoteapp";
    /**
     * Column names double as the ContentValues keys the provider fills with defaults; _ID comes
     * from BaseColumns.
     */
    public static final class DevicesColumns implements BaseColumns {
        public static final String TABLE_NAME = "devices";
        public static Uri CONTENT_URI = Uri.parse("content://" + DEVICE_AUTHORITY + "/devices");
        public static final String DEVICES_NAME = "name";
        public static final String DEVICES_VERSION = "version";
        public static final String DEVICES_SYSTEMID = "did";
        public static final String DEVICES_BINDUSER = "homeid";
        public static final String DEVICES_NICK = "nick";
        public static final String DEVICES_IMG = "img";
        public static final String DEVICES_ONLINE = "online";
        public static final String DEVICES_LASTTIME = "lasttime";
        public static final String DEVICES_DATATIME = "datatime";
        public static final String PARAMS_TYPE = "type";
        public static final String DEFAULT_SORT_ORDER = "lasttime desc";
    }
    
    /**
     * getType returns CONTENT_TYPE for the table URI and CONTENT_ITEM_TYPE for a row URI.
     */
    public static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.valnotra.hanbing.smartairpurser.provider";
    public static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.valnotra.hanbing.smartairpurser.provider";
    
    public static void setUriString(String authority){
    	DEVICE_AUTHORITY = authority;
    }
}
