/*
 * Plain mutable holder with a getter and setter for each field and no checks, so any value,
 * including null, is kept as given. cip uses the WifiCipherType enum nested in SettingFramLayout,
 * which ties this class to that layout class.
 */
package com.valnotra.hanbing.smartairpurserex.voinfor;

import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout;

/**
 * One row of the Wi-Fi list (RSSIadapter sets it as the row's tag). type: 1 connected,
 * 0 connecting, -1 otherwise.
 */
public class WifiInforVo {
    private int type;
    private String caps;
    private String ssid;
    private String networkType;
    private SettingFramLayout.WifiCipherType cip;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCaps() {
        return caps;
    }

    public void setCaps(String caps) {
        this.caps = caps;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public SettingFramLayout.WifiCipherType getCip() {
        return cip;
    }

    public void setCip(SettingFramLayout.WifiCipherType cip) {
        this.cip = cip;
    }
}
