/*
 * On each resume it attaches the base's forwarding listener to the shared device, and skips this
 * while no device is set.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

/**
 * Base of the screens that control the device: the one in front receives its callbacks.
 */
public class ControlBaseActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		if (xpgWifiDevice != null) {
			xpgWifiDevice.setListener(deviceListener);
		}
	}
}
