/*
 * Runs the device-list flow through AppHarness. The test resets it, adds two devices built from
 * oldPoints and newPoints, signs in and picks the second row. After the pick, the list activity
 * must be finishing. The picked device must be set both as BaseActivity.xpgWifiDevice and as
 * LocationApplication.controlDevice, and its MAC must be saved as the last home. Back in
 * MainActivity is then checked to start DeviceListActivity again.
 */
package com.xpg.gokit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.valnotra.hanbing.smartairpurserex.remoteapp.BaseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.LocationApplication;
import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.xtremeprog.xpgconnect.XPGWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device list shows the cloud's devices; a pick opens MainActivity on it; Back returns here. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	@Test
	public void pickOpensMainAndBackReturns() {
		AppHarness.reset();
		AppHarness.addDevice("客厅新风", AppHarness.oldPoints());
		XPGWifiDevice bedroom = AppHarness.addDevice("卧室新风", AppHarness.newPoints());

		DeviceListActivity list = AppHarness.signIn();
		ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_device_list)).getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("客厅新风", adapter.getItem(0));
		assertEquals("卧室新风", adapter.getItem(1));

		MainActivity main = AppHarness.pick(list, 1);
		assertTrue(list.isFinishing());
		assertEquals(bedroom, BaseActivity.xpgWifiDevice);
		assertEquals(bedroom.getDid(), LocationApplication.controlDevice.getDid());
		assertEquals(bedroom.getMacAddress(), Utils.getLastHome(main).getMac());
		assertEquals("5", ((TextView) main.findViewById(R.id.tv_newair)).getText().toString());

		// onKeyDown returning true means MainActivity handled Back itself; the next started intent
		// shows that it does so by starting DeviceListActivity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent back = shadowOf(main).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), back.getComponent().getClassName());
	}
}
