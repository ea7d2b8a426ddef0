/*
 * onResume asks mCenter for the bound devices each time the screen shows. The answer arrives in
 * didDiscovered, which rebuilds the device list and the adapter labels in the same order, so a
 * clicked row index picks the matching device. A click and the automatic pick both go through
 * loginDevice. The result arrives in didLogin, which records the device in three places, then
 * opens MainActivity and closes this screen.
 */
package com.xpg.gokit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valnotra.hanbing.smartairpurserex.remoteapp.BaseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LocationApplication;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices bound to the signed-in account. A pick logs into the device, makes it the
 * controlled device and the last home, and opens MainActivity. Opened with "come" = false, it
 * picks the last home by itself when the list holds it.
 */
public class DeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ArrayAdapter<String> adapter;
	private List<XPGWifiDevice> devices = new ArrayList<XPGWifiDevice>();
	private boolean autoOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_device_list);
		ListView list = (ListView) getView(R.id.lv_device_list);
		adapter = new ArrayAdapter<String>(this, R.layout.item_device, R.id.tv_device_name);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// The extra defaults to true, so an intent without "come" never opens a device by itself.
		autoOpen = !getIntent().getBooleanExtra("come", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so returning to this screen refreshes the list.
		mCenter.cGetBoundDevices();
	}

	@Override
	protected void didDiscovered(int error, List<XPGWifiDevice> devicesList) {
		// A non-zero error keeps the previous list and labels as they were.
		if (error != 0) {
			return;
		}
		// The list is copied, so later changes to the list passed in cannot shift row indexes away
		// from the adapter labels.
		devices = new ArrayList<XPGWifiDevice>(devicesList);
		adapter.clear();
		for (XPGWifiDevice device : devices) {
			String name = device.getProductName();
			// A device with an empty product name is listed by its MAC address instead.
			adapter.add(TextUtils.isEmpty(name) ? device.getMacAddress() : name);
		}
		if (autoOpen) {
			// Cleared before the lookup, so the automatic pick is tried on the first successful
			// discovery only, even when the last home is not found.
			autoOpen = false;
			HomeMachineInfor last = Utils.getLastHome(this);
			XPGWifiDevice device = last == null ? null : findDeviceByMac(last.getMac(), last.getDid());
			if (device != null) {
				loginDevice(device);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		loginDevice(devices.get(position));
	}

	private void loginDevice(XPGWifiDevice device) {
		// The listener is attached before cLoginDevice so that no callback for this login is
		// missed.
		device.setListener(deviceListener);
		mCenter.cLoginDevice(device);
	}

	@Override
	protected void didLogin(XPGWifiDevice device, int result) {
		// On failure the screen stays open with its list, so the user can pick again.
		if (result != 0) {
			Toast.makeText(this, R.string.fail_login_device, Toast.LENGTH_SHORT).show();
			return;
		}
		// The device is stored in xpgWifiDevice, in LocationApplication.controlDevice and as the
		// saved last home, so later screens and the next automatic pick all find it.
		xpgWifiDevice = device;
		HomeMachineInfor home = new HomeMachineInfor(device.getIPAddress(), device.getMacAddress(),
				device.getDid(), device.getProductName());
		LocationApplication.controlDevice = home;
		Utils.saveHome(this, home);
		Intent intent = new Intent(this, MainActivity.class);
		// A MainActivity below this screen is brought back (onNewIntent) instead of a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// This screen is closed, so Back from MainActivity does not return to the list.
		finish();
	}
}
