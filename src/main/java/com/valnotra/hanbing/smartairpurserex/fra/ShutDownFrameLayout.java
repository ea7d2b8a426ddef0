/*
 * A power screen with a single button whose label, and the prompt above it, follow
 * MachineStatus.power. A click posts a SendJsonDateEvent on the default EventBus, using key
 * "sys_sw" or "air_power" depending on isNewProt, with 0 to switch off and 1 to switch on. The
 * click then disables the button and sets bNeedUpdate to false, which blocks updateConfig
 * refreshes. Five seconds later, showPowerOff or showPowerOn writes the final text and power flag,
 * enables the button again and lets refreshes through once more.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.SendJsonDateEvent;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;
import com.ypy.eventbus.EventBus;

public class ShutDownFrameLayout extends SerialFrament implements View.OnClickListener, View.OnTouchListener{

	private Button btnShutDown;
	private TextView tvQuestion;    
	private int id = -1;
	/**
	 * Stays false for the five seconds after a click, so status refreshes arriving meanwhile
	 * cannot overwrite the pending state or enable the button again.
	 */
	private boolean bNeedUpdate = true;//影响控件刷新
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.framlayot_shutdown, null);
		initView(v);
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setName(ShutDownFrameLayout.class.getName());
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the host for current status on every resume.
		activity.QueryStatus();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}

	

	private void initView(View v) {
		btnShutDown = (Button) v.findViewById(R.id.btn_shutdown);
		tvQuestion = (TextView) v.findViewById(R.id.textView1);
		btnShutDown.setOnClickListener(this);
		// Sets the label to the current power state as soon as the views exist; isAdded() is
		// already true during onCreateView.
		updateConfig();
	}

	@Override
	public void onClick(View v) {
		// The branch follows the state before the click: power true sends 0 (switch off), and
		// power false sends 1 (switch on).
		if (MachineStatus.power) {		
			if (MachineStatus.isNewProt) {
				EventBus.getDefault().post(new SendJsonDateEvent("sys_sw", 0));
			}else{
				EventBus.getDefault().post(new SendJsonDateEvent("air_power", 0));
			}
			bNeedUpdate = false;
			// The Handler is bound to the looper of the thread that handles the click. If the
			// fragment is detached before the delay ends, showPowerOff skips the view changes, but
			// bNeedUpdate is still reset to true.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showPowerOff();
					bNeedUpdate = true;
				}
			}, 5000);
		}else{
			if (MachineStatus.isNewProt) {
				EventBus.getDefault().post(new SendJsonDateEvent("sys_sw", 1));
			}else{
				EventBus.getDefault().post(new SendJsonDateEvent("air_power", 1));
			}
			bNeedUpdate = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showPowerOn();
					bNeedUpdate = true;
				}
			}, 5000);
		}
		// The flag is flipped right away. showPowerOff or showPowerOn sets it again when the
		// delay ends.
		MachineStatus.power = !MachineStatus.power;
		// The button stays disabled during the delay, because updateConfig only enables it again
		// once bNeedUpdate is true.
		btnShutDown.setEnabled(false);
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	
	@Override
	public void updateConfig() {
		if (isAdded() && bNeedUpdate) {
			LogUtils.d("updateconfig power1 is "+MachineStatus.power);
			// When power is true the screen shows the shutdowning prompt and clock_sure followed
			// by shutdown; when it is false it shows the open prompt and clock_sure followed by
			// openpower.
			if (MachineStatus.power) {
				tvQuestion.setText(this.getActivity().getResources().getString(R.string.shutdowning));
				btnShutDown.setText(this.getActivity().getResources().getString(R.string.clock_sure)+this.getActivity().getResources().getString(R.string.shutdown));
			}else{
				tvQuestion.setText(this.getActivity().getResources().getString(R.string.open));
				btnShutDown.setText(this.getActivity().getResources().getString(R.string.clock_sure)+this.getActivity().getResources().getString(R.string.openpower));
			}
			btnShutDown.setEnabled(true);
		}
	}

	/**
	 * Shows the same text as updateConfig's power-off branch, and also sets MachineStatus.power to
	 * false whatever the machine has reported since the click.
	 */
	public void showPowerOff(){
		if (isAdded()) {
			tvQuestion.setText(this.getActivity().getResources().getString(R.string.open));
			btnShutDown.setText(this.getActivity().getResources().getString(R.string.clock_sure)+this.getActivity().getResources().getString(R.string.openpower));
			MachineStatus.power = false;
			Log.i("textShow", "切换开关状态 ："+String.valueOf(MachineStatus.power));
			btnShutDown.setEnabled(true);
		}
	}
	/**
	 * Mirrors showPowerOff for the power-on state and sets MachineStatus.power to true.
	 */
	public void showPowerOn(){
		if (isAdded()) {
			tvQuestion.setText(this.getActivity().getResources().getString(R.string.shutdowning));
			btnShutDown.setText(this.getActivity().getResources().getString(R.string.clock_sure)+this.getActivity().getResources().getString(R.string.shutdown));
			MachineStatus.power = true;
			Log.i("textShow", "切换开关状态 ："+String.valueOf(MachineStatus.power));
			btnShutDown.setEnabled(true);
		}
	}
}
