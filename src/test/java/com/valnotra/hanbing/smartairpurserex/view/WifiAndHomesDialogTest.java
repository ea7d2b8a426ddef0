/*
 * Exercises WifiInputDialog, RSSIadapter and HomesSelectDialog against Robolectric's shadow
 * WifiManager and ConnectivityManager. The password test submits rejected passwords and checks the
 * toast and that nothing is saved; it then uses connect to get one accepted and to read the
 * WifiConfiguration that WifiAdmin added. The scan test fakes four scan results and a connected
 * Wi-Fi, then checks each adapter row's text, icon and tag. The homes test checks that the list
 * shows IPs until one home is saved as current.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout.WifiCipherType;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.utils.WifiAdmin;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.valnotra.hanbing.smartairpurserex.voinfor.WifiInforVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi password dialog and the scan list, and the homes dialog. */
@RunWith(RobolectricTestRunner.class)
public class WifiAndHomesDialogTest {

	private Activity activity;
	private WifiManager wifi;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Each password is typed and submitted in turn. The last one must be accepted, since the
	 * dialog has to be closed afterwards, and the newest saved configuration is taken as the one
	 * it created.
	 */
	private WifiConfiguration connect(WifiCipherType type, String... passwords) {
		WifiInputDialog dialog = new WifiInputDialog(activity, "Home", type, "WPA2");
		dialog.setWifiAdmin(new WifiAdmin(activity));
		dialog.show();
		EditText pwd = (EditText) dialog.findViewById(R.id.wifipwd);
		for (String p : passwords) {
			pwd.setText(p);
			dialog.findViewById(R.id.wlanconnect).performClick();
		}
		assertFalse(dialog.isShowing());
		List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
		return saved.get(saved.size() - 1);
	}

	@Test
	public void passwordChecksThenTheNetworkGoesToWifiAdmin() {
		WifiInputDialog dialog = new WifiInputDialog(activity, "Home", WifiCipherType.WIFICIPHER_WPA, "WPA2");
		dialog.setWifiAdmin(new WifiAdmin(activity));
		dialog.show();
		EditText pwd = (EditText) dialog.findViewById(R.id.wifipwd);
		// Each bad password is paired with the toast it must raise: empty, too short ("abc123" has
		// 6 characters), one containing a space, and one with non-ASCII characters. The last two
		// share one message.
		String[] bad = { "", "abc123", "abc 12345", "密码12345678" };
		int[] messages = { R.string.wlanpwd_nw_null, R.string.wlanpwd_nw8, R.string.wlanpwd_nw, R.string.wlanpwd_nw };
		for (int i = 0; i < bad.length; i++) {
			pwd.setText(bad[i]);
			dialog.findViewById(R.id.wlanconnect).performClick();
			assertEquals(bad[i], activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		// No rejected password may reach WifiManager.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());

		CheckBox show = (CheckBox) dialog.findViewById(R.id.dpwd);
		show.setChecked(true);
		// The checkbox switches the field between visible and masked password input; the class
		// bits stay TYPE_CLASS_TEXT both ways.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		show.setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		dialog.dismiss();

		WifiConfiguration wpa = connect(WifiCipherType.WIFICIPHER_WPA, "Abcd1234");
		// The SSID and the key are stored wrapped in double quotes, the form WifiConfiguration
		// uses for ASCII values.
		assertEquals("\"Home\"", wpa.SSID);
		assertEquals("\"Abcd1234\"", wpa.preSharedKey);
		assertTrue(wpa.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(shadowOf(wifi).isNetworkEnabled(wpa.networkId));

		// "short" (5 characters) is refused first. The accepted WEP key then goes quoted into
		// wepKeys[0], with key management NONE.
		WifiConfiguration wep = connect(WifiCipherType.WIFICIPHER_WEP, "short", "Wep12345");
		assertEquals("\"Wep12345\"", wep.wepKeys[0]);
		assertTrue(wep.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	private static ScanResult scan(String ssid, String caps, int level) {
		// The BSSID ends in 50 plus the SSID length, so "Home" (4 characters) gets :54, the BSSID
		// used by the connection info below.
		return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (50 + ssid.length()), caps, level, 2437);
	}

	@Test
	public void scanListPutsTheConnectedNetworkFirst() {
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(scan("Guest", "[ESS]", -40),
				scan("Home", "[WPA2-PSK-CCMP][ESS]", -20), scan("Old", "[WEP][ESS]", -80),
				scan("Far", "[WPA-PSK-TKIP][ESS]", -105))));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setBSSID("00:11:22:33:44:54");
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

		RSSIadapter adapter = new RSSIadapter(activity);
		// The count stays 0 until notifyDataSetChanged, so the adapter loads the scan results
		// there and not in its constructor.
		assertEquals(0, adapter.getCount());
		adapter.notifyDataSetChanged();
		String[] ssids = { "Home", "Guest", "Old", "Far" };
		// Icons follow signal level: -20 dBm gets _4, -40 gets _3, -80 gets _1 and -105 gets the
		// plain icon.
		int[] icons = { R.drawable.device_list_wifi_4, R.drawable.device_list_wifi_3, R.drawable.device_list_wifi_1,
				R.drawable.device_list_wifi };
		// Status: the connected network reads as connected, "[ESS]" alone reads as open, and both
		// WEP and WPA read as personal.
		int[] states = { R.string.wifi_connectted, R.string.wifi_open, R.string.wifi_persional, R.string.wifi_persional };
		WifiCipherType[] cips = { WifiCipherType.WIFICIPHER_WPA, WifiCipherType.WIFICIPHER_NOPASS,
				WifiCipherType.WIFICIPHER_WEP, WifiCipherType.WIFICIPHER_WPA };
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < 4; i++) {
			android.view.View row = adapter.getView(i, null, null);
			assertEquals(ssids[i], ((TextView) row.findViewById(R.id.wifi_ssid)).getText().toString());
			assertEquals(activity.getString(states[i]), ((TextView) row.findViewById(R.id.wifi_status)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.wifi_ico);
			assertEquals(ssids[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			WifiInforVo vo = (WifiInforVo) row.getTag();
			// Type 1 marks the connected network's tag, and -1 marks every other row.
			assertEquals(i == 0 ? 1 : -1, vo.getType());
			assertEquals(cips[i], vo.getCip());
		}
		// "[IBSS]", which names none of WEP, WPA or ESS, maps to WIFICIPHER_INVALID.
		assertEquals(WifiCipherType.WIFICIPHER_INVALID, adapter.getSecurity("[IBSS]"));
	}

	@Test
	public void homesDialogListsIpsAndLabelsTheCurrentHome() {
		List<HomeMachineInfor> homes = Arrays.asList(new HomeMachineInfor("127.0.0.21", "ACCF2301", "d1", "客厅"),
				new HomeMachineInfor("127.0.0.22", "ACCF2302", "d2", "卧室"));
		HomesSelectDialog dialog = new HomesSelectDialog(activity, true, null);
		ListView list = (ListView) dialog.findViewById(R.id.lists);
		dialog.addItems(homes);
		assertEquals("127.0.0.21", list.getAdapter().getItem(0));
		assertEquals("127.0.0.22", list.getAdapter().getItem(1));

		// addItems is called again after the save so the rows are rebuilt. The saved home's row
		// then reads the homecurrent label instead of its IP, and the count stays 2.
		Utils.saveHome(activity, homes.get(1));
		dialog.addItems(homes);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("127.0.0.21", list.getAdapter().getItem(0));
		assertEquals(activity.getString(R.string.homecurrent), list.getAdapter().getItem(1));
	}
}
