/*
 * A settings screen fragment that inflates the setting layout and sends every click from its four
 * setting buttons and its title-bar menu icon to one onClick switch. Most buttons start another
 * screen of the app, the network button opens the system Wi-Fi settings, and the menu icon asks
 * for confirmation before closing the main activity. init must run on the newly inflated view
 * before any click can arrive, because it both finds the views and registers this fragment as
 * their listener. Each time the screen resumes, it asks the inherited activity reference to query
 * the machine's status.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.MachineChooseActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.OfenSettingActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.remoteapp.TimeSettingActivity;
import com.valnotra.hanbing.smartairpurserex.utils.APKVersionCodeUtils;
import com.valnotra.hanbing.smartairpurserex.view.ExitDialog;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;

public class SettingFramLayout extends SerialFrament implements View.OnClickListener {
	/**
	 * 指令接受广播信号
	 */
	public final static String ORDER_RECEIVER = WifiManager.RSSI_CHANGED_ACTION;
	/**
	 * WIFI状态改变广播信号
	 */
	public final static String WIFISTATECHANGED = WifiManager.WIFI_STATE_CHANGED_ACTION;


	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with no parent, so the fragment framework attaches the returned
		// view itself.
		View v = inflater.inflate(R.layout.framlayot_setting, null);
		init(v);
		initData();
		return v;
	}
	
	

	private void initData() {
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setName(SettingFramLayout.class.getName());
		// Returning false from queueIdle removes this handler after its first idle call.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				return false;
			}
		});
	}


	/**
	 * Every id looked up here must exist in framlayot_setting; a missing one yields null and the
	 * listener calls below would throw NullPointerException.
	 */
	private void init(View v) {
		btnOfenSetting = (Button) v.findViewById(R.id.btn_ofensetting);
		btnMachineSetting = (Button) v.findViewById(R.id.btn_machiesetting);
		btnNetSetting = (Button) v.findViewById(R.id.btn_netsetting);
		btnTimeSetting = (Button) v.findViewById(R.id.btn_timesetting);

		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		ibBack = (ImageButton) v.findViewById(R.id.iv_back);
		ibMenu = (ImageButton) v.findViewById(R.id.iv_menu);
		tvVersion = (TextView) v.findViewById(R.id.tvVersion);

		btnOfenSetting.setOnClickListener(this);
		btnMachineSetting.setOnClickListener(this);
		btnNetSetting.setOnClickListener(this);
		btnTimeSetting.setOnClickListener(this);

		// The menu icon shows the sign-out image and, through the listener set below, opens the
		// exit dialog. The back icon is hidden.
		ibMenu.setVisibility(View.VISIBLE);
		ibMenu.setImageResource(R.drawable.signout);
		tvVersion.setVisibility(View.VISIBLE);
		// The version name is read through APKVersionCodeUtils, with the host activity as the
		// context.
		tvVersion.setText("vo："+APKVersionCodeUtils.getVerName(getActivity()));
		ibBack.setVisibility(View.GONE);
		tvTitle.setText(getActivity().getResources().getString(R.string.menu_setting));

		ibMenu.setOnClickListener(this);
	}

	private Button btnMachineSetting;
	private Button btnTimeSetting;
	private Button btnOfenSetting;
	private Button btnNetSetting;
	private ImageButton ibBack;
	private ImageButton ibMenu;
	private TextView tvTitle;
	private TextView tvVersion;

	@Override
	public void onClick(View v) {
		// Only the five views registered in init send clicks here, and any other id is ignored.
		switch (v.getId()) {
		case R.id.iv_menu:
			// Confirming finishes the main activity through finish(true); cancelling takes no
			// action here.
			ExitDialog d = new ExitDialog(getActivity(),R.style.Dialog, new ExitDialog.LeaveMyDialogListener() {
				@Override
				public void onOk() {
					getMainActivity().finish(true);
				}

				@Override
				public void onCancel() {
				}
			});
			d.show();
			break;
		case R.id.btn_ofensetting:
			startActivity(new Intent(getActivity(), OfenSettingActivity.class));
			break;
		case R.id.btn_machiesetting:
			startActivity(new Intent(getActivity(), MachineChooseActivity.class));
			break;
		case R.id.btn_netsetting:
			// An implicit intent to the system Wi-Fi settings rather than to one of this app's
			// activities.
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(wifiSettingsIntent);
			break;
		case R.id.btn_timesetting:
			startActivity(new Intent(getActivity(), TimeSettingActivity.class));
			break;
		default:
			break;
		}
	}


	public enum WifiCipherType {
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
	}

	

	/**
	 * Left empty: none of the views set up in init show machine state.
	 */
	@Override
	public void updateConfig() {

	} 


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Requests fresh status from the host every time this screen becomes visible again.
		activity.QueryStatus();
	}
}
