/*
 * TimerTask that, on each run on the timer's thread, sends message 102 to the handler, starts a
 * Wi-Fi scan, waits about two seconds and then sends message 101. If the sleep is interrupted, the
 * interruption is ignored and 101 is sent at once.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.TimerTask;

public class MyTimerTask extends TimerTask {
    private Handler handler;
    private Context context;

    public MyTimerTask(Context context,Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    public void run() {
        handler.sendEmptyMessage(102);
        WifiManager wifiMg = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        wifiMg.startScan();

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e1) {
        }
        handler.sendEmptyMessage(101);
    }
}
