/*
 * Drives MainActivity through device and SDK events raised by the SDK's and the device's own
 * calls. The events are a disconnect, an unbind that succeeds or fails, a missing device, and a
 * device going offline before onNewIntent. Most tests open Main on old-protocol points through
 * AppHarness. The last two reset and build Main themselves: one with no intent, one with the
 * intent the device list started.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.valnotra.hanbing.smartairpurserex.AppHarness;
import com.xpg.gokit.activity.DeviceListActivity;
import com.xtremeprog.xpgconnect.XPGWifiDevice;
import com.xtremeprog.xpgconnect.XPGWifiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Disconnect, unbind results and an offline device on onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDeviceEventsTest {

	@Test
	public void disconnectShowsNoticeAndClosesMain() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		// The disconnect comes from the device object Main holds.
		BaseActivity.xpgWifiDevice.disconnect();
		AppHarness.idle();
		assertEquals("设备连接已断开", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void unbindSuccessOpensDeviceListWithoutDisconnectNotice() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		XPGWifiSDK sdk = XPGWifiSDK.sharedInstance();
		int toasts = ShadowToast.shownToastCount();
		// The did of the connected device, so the unbind succeeds.
		sdk.unbindDevice(sdk.getUid(), sdk.getToken(), BaseActivity.xpgWifiDevice.getDid(), "");
		AppHarness.idle();
		// the disconnect that follows the unbind shows no notice of its own
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(DeviceListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Unlike a plain disconnect, a successful unbind leaves Main open.
		assertFalse(main.isFinishing());
	}

	@Test
	public void unbindFailureStaysOnMain() {
		MainActivity main = AppHarness.openMain(AppHarness.oldPoints());
		XPGWifiSDK sdk = XPGWifiSDK.sharedInstance();
		// An unknown did makes the unbind fail.
		sdk.unbindDevice(sdk.getUid(), sdk.getToken(), "no-such-did", "");
		AppHarness.idle();
		assertEquals("解除绑定失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	/** Without a chosen device Main opens the device list and closes without fault. */
	@Test
	public void withoutDeviceOpensDeviceListAndCloses() {
		AppHarness.reset();
		// Only onCreate runs, and Main already finishes there.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
		assertTrue(main.get().isFinishing());
		assertEquals(DeviceListActivity.class.getName(),
				shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		// Destroying with no device checks that teardown runs without error.
		main.destroy();
	}

	@Test
	public void newIntentWithOfflineDeviceShowsOfflineDialog() {
		AppHarness.reset();
		XPGWifiDevice device = AppHarness.addDevice("客厅新风", AppHarness.oldPoints());
		DeviceListActivity list = AppHarness.signIn();
		ListView lv = (ListView) list.findViewById(R.id.lv_device_list);
		// performItemClick with a real row view acts like a tap on row 0.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		AppHarness.idle();
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		AppHarness.idle();

		// The device goes offline only after Main is open, so the dialog comes from onNewIntent.
		device.setOnline(false);
		// A copy of the original intent, so Main receives the same device again.
		main.newIntent(new Intent(intent));
		AppHarness.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("设备不在线，请检查设备电源和网络", shadowOf(dialog).getMessage().toString());
	}
}
