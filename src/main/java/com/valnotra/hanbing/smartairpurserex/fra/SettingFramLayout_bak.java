/*
 * Another settings screen that draws on-off images and a mode label from the static fields of
 * MachineStatus, and changes those fields when the user touches a toggle. A touch flips one
 * MachineStatus flag, sends the new value through activity.sendJson under a key chosen by
 * MachineStatus.isNewProt, and then redraws every toggle through initData. updateConfig redraws
 * from the same shared state when the fragment is attached, and also moves the lightness bar.
 * Clicks open the home list, a lazily created clock dialog or the modes screen, or close the main
 * activity.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.ModesActivity;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;
import com.valnotra.hanbing.smartairpurserex.view.SettimeClock;
import com.valnotra.hanbing.smartairpurserex.view.WiperSwitch;

public class SettingFramLayout_bak extends SerialFrament implements View.OnClickListener, WiperSwitch.OnChangedListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	public final static String ORDER_RECEIVER = WifiManager.RSSI_CHANGED_ACTION;//指令接受广播信号
	public final static String WIFISTATECHANGED = WifiManager.WIFI_STATE_CHANGED_ACTION;//WIFI状态改变广播信号

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.framlayot_setting, null);
		init(v);
		initData();
		return v;
	}
	
	

	private void initData() {
		// fu_power is only assigned in init, so null means the views have not been created yet.
		// Because init assigns all of these views together, checking one covers all of them.
		if (fu_power != null) {
			crmode.setText(getModeText(getActivity()));
			// Each image shows toggle_on when its MachineStatus flag is true. Note that dian_power
			// reads fr_power and hot_img reads fr_type.
			fu_power.setImageResource(MachineStatus.fu_power ? R.drawable.toggle_on : R.drawable.toggle_off);
			dian_power.setImageResource(MachineStatus.fr_power ? R.drawable.toggle_on : R.drawable.toggle_off);
			hot_img.setImageResource(MachineStatus.fr_type ? R.drawable.toggle_on : R.drawable.toggle_off);
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setName(SettingFramLayout.class.getName());
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() { 
				return false;
			}
		});
	}


	/**
	 * The toggles use touch listeners instead of click listeners, so they react on the press
	 * itself; the brightness bar reports through onProgressChanged.
	 */
	private void init(View v) {
		lightness = (SeekBar) v.findViewById(R.id.lightness);

		fu_power = (ImageView) v.findViewById(R.id.fu_power);
		dian_power = (ImageView) v.findViewById(R.id.dian_power);
		
		runmode = (RelativeLayout) v.findViewById(R.id.runmode);
		menu_clock = (FrameLayout) v.findViewById(R.id.menu_clock);
		crmode = (TextView) v.findViewById(R.id.crmode);
		
		hot_text = (TextView) v.findViewById(R.id.dian_hot_text);
		hot_img = (ImageView) v.findViewById(R.id.dian_hot_img);
		
		v.findViewById(R.id.homelist_btn).setOnClickListener(this);
		hotLay = (LinearLayout) v.findViewById(R.id.dian_hot);
		hotLay.setOnTouchListener(this);
		dian_power.setOnTouchListener(this);
		fu_power.setOnTouchListener(this);
		runmode.setOnClickListener(this);
		menu_clock.setOnClickListener(this); 
		lightness.setOnSeekBarChangeListener(this);
		v.findViewById(R.id.logout).setOnClickListener(this);
	}

	private SeekBar lightness;
	private ImageView fu_power;
	private ImageView dian_power;
	private RelativeLayout runmode;
	private FrameLayout menu_clock;
	private TextView crmode;
	private TextView hot_text;
	private ImageView hot_img;
	private LinearLayout hotLay;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homelist_btn:
			getMainActivity().showSelectHome();
			break;
		case R.id.menu_clock:
			// The clock dialog is built only once, on the first click, and is then reused for
			// every later click.
			if (clock == null) {
				clock = new SettimeClock(activity);
			}
			clock.show();
			break;
		case R.id.runmode:
			Intent intent = new Intent(getActivity(), ModesActivity.class);
			getActivity().startActivity(intent); 
			break;
		case R.id.logout:
			// Logging out closes the main activity at once, without a confirmation dialog.
			getMainActivity().finish(true);
			break;
		default:
			break;
		}
	}
	

	private SettimeClock clock;

	@Override
	public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
	}

	/**
	 * Only ACTION_DOWN changes state, so each press toggles exactly once and not on move or up
	 * events. Returning false passes every event on to the view's own touch handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.fu_power:
					// The flag is flipped before sending, so the new value goes out. For example,
					// if fu_power is false it becomes true and ("anion_sw", true) is sent.
					MachineStatus.fu_power = !MachineStatus.fu_power;
					if (MachineStatus.isNewProt) {
						activity.sendJson("anion_sw", MachineStatus.fu_power);
					}else{
						activity.sendJson("anion_sw", MachineStatus.fu_power);
					}
					break;
				case R.id.dian_hot:
					// dian_hot toggles fr_type. The key is "heat_sw" when isNewProt is true and
					// "manual_auto_heat" when it is not.
					MachineStatus.fr_type = !MachineStatus.fr_type;
					if (MachineStatus.isNewProt) {
						activity.sendJson("heat_sw", MachineStatus.fr_type);
					}else{
						activity.sendJson("manual_auto_heat", MachineStatus.fr_type);
					}
					break;
				case R.id.dian_power:
					MachineStatus.fr_power = !MachineStatus.fr_power;
					if (MachineStatus.isNewProt) {
						activity.sendJson("heat_sw", MachineStatus.fr_power);
					}else{
						activity.sendJson("heat_sw", MachineStatus.fr_power);
					}
					break;
				default:
					break;
				}
				// Runs for every ACTION_DOWN, including on unmatched ids, and redraws all toggles
				// from the updated MachineStatus.
				initData();
			}
		return false;
	}



	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user send a value. The setProgress call in updateConfig reports
		// fromUser as false, so a refresh does not send a command back.
		if (fromUser) {
			MachineStatus.lightness = progress;
			sendLightNess(MachineStatus.lightness);
		}
	}



	private void sendLightNess(int indexLight) {
	}

	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}



	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	

	public enum WifiCipherType {
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
	}



	@Override
	public void updateConfig() {
		// The isAdded check is needed because getModeText calls getActivity(), which returns null
		// when the fragment is detached. The lightness check covers the case where the fragment is
		// attached but its view does not exist yet.
		if (isAdded()) {
			initData();
			if (lightness != null) {
				lightness.setProgress(MachineStatus.lightness);
			}
		}
	}

	/**
	 * Maps MachineStatus.mode to a label string. For example, 3 gives mode_cleaner, while 4, or
	 * any other value not listed, falls back to mode_smart just as 0 does.
	 */
	private String getModeText(Context context) {
		String modeText;
		switch (MachineStatus.mode) {
		case 0:
			modeText = getActivity().getResources().getString(R.string.mode_smart);
			break;
		case 1:
			modeText = getActivity().getResources().getString(R.string.mode_clock);
			break;
		case 2:
			modeText = getActivity().getResources().getString(R.string.mode_hand);
			break;
		case 3:
			modeText = getActivity().getResources().getString(R.string.mode_cleaner);
			break;
		case 5:
			modeText = getActivity().getResources().getString(R.string.mode_water);
			break;
		case 6:
			modeText = getActivity().getResources().getString(R.string.mode_slient);
			break;
		default:
			modeText = getActivity().getResources().getString(R.string.mode_smart);
			break;
		}
		return modeText;
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Asks the host for current status on every resume, and the reply can refresh the screen
		// through updateConfig.
		activity.QueryStatus();
	}
}
