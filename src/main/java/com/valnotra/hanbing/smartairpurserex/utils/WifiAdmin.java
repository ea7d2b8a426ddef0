/*
 * Takes WifiManager from the application context once and keeps it for the object's lifetime.
 * CreateWifiInfo only builds a configuration in memory; addNetwork then registers and enables it,
 * so callers use the two in that order.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Builds Wi-Fi configurations and hands them to the system WifiManager.
 */
public class WifiAdmin {
    private WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Type 3 is WPA/WPA2 with a pre-shared key; any other type is WEP with the password as key 0,
     * or an open network when the password is empty.
     */
    public WifiConfiguration CreateWifiInfo(String SSID, String Password, int Type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, as it does the
        // passphrase and WEP key below.
        config.SSID = "\"" + SSID + "\"";
        if (Type == 3) {
            config.preSharedKey = "\"" + Password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // A null or empty password leaves key management at NONE with no WEP key, which gives
            // an open network.
            if (Password != null && Password.length() > 0) {
                config.wepKeys[0] = "\"" + Password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            }
        }
        return config;
    }

    /**
     * Adds the network and connects to it; false when the system refuses either step.
     */
    public boolean addNetwork(WifiConfiguration wcg) {
        int wcgID = mWifiManager.addNetwork(wcg);
        // The && skips enableNetwork when addNetwork returned -1; passing true asks the system to
        // disable other networks so this one is chosen.
        return wcgID != -1 && mWifiManager.enableNetwork(wcgID, true);
    }
}
