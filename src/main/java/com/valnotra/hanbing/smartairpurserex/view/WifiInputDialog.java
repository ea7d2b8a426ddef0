/*
 * Dialog that shows a network's SSID and security type and takes a password. Once the password
 * passes validation, it hands a configuration built by WifiAdmin back to that same WifiAdmin and
 * closes. setWifiAdmin must be called before the connect button is tapped, because onClick uses
 * wifiAdmin without a null check.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.WifiAdmin;

public class WifiInputDialog extends Dialog implements
		android.view.View.OnClickListener, android.widget.

		CompoundButton.OnCheckedChangeListener {
	/**
	 * Only compared against WIFICIPHER_WPA when the network is added; the displayed type text
	 * comes from the separate type string.
	 */
	private SettingFramLayout.WifiCipherType typeid;
	private String ssid, type;
	private TextView wifiTitle, typeView, cancelT, sureT;
	private EditText pwdInput;
	private CheckBox checkBox;
	private WifiAdmin wifiAdmin;

	public WifiInputDialog(Context context, String ssid, SettingFramLayout.WifiCipherType id,
			String type) {
		super(context,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		typeid = id;
		this.ssid = ssid;
		this.type = type;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.connectwifidialog, null);
		wifiTitle = (TextView) layout.findViewById(R.id.wifititle);
		typeView = (TextView) layout.findViewById(R.id.wifitype);
		pwdInput = (EditText) layout.findViewById(R.id.wifipwd);
		checkBox = (CheckBox) layout.findViewById(R.id.dpwd);
		cancelT = (TextView) layout.findViewById(R.id.wlancancel);
		sureT = (TextView) layout.findViewById(R.id.wlanconnect);
		wifiTitle.setText(ssid);
		typeView.setText(type);
		cancelT.setOnClickListener(this);
		sureT.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(this);

		setContentView(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setWifiAdmin(WifiAdmin admin) {
		wifiAdmin = admin;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wlancancel:
			cancel();
			break;
		case R.id.wlanconnect:
			String pwd = String.valueOf(pwdInput.getText());
			// The checks run in order, and only the first failure shows a toast, leaving the
			// dialog open. "abc123" fails the length check, while "pass word1" has 10 characters
			// but fails the letters-and-digits pattern.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getContext(), R.string.wlanpwd_nw_null, Toast.LENGTH_SHORT).show();
			} else if (pwd.length() < 8) {
				Toast.makeText(getContext(), R.string.wlanpwd_nw8, Toast.LENGTH_SHORT).show();
			} else if (!pwd.matches("^[A-Za-z0-9]+$")) {
				Toast.makeText(getContext(), R.string.wlanpwd_nw, Toast.LENGTH_SHORT).show();
			} else {
				// The cipher code is 3 for WPA and 2 for any other type. The pattern already
				// forbids whitespace, so trimming can only change the SSID.
				wifiAdmin.addNetwork(wifiAdmin.CreateWifiInfo( ssid.trim(), pwd
						.trim(), typeid == SettingFramLayout.WifiCipherType.WIFICIPHER_WPA ? 3
						: 2));
				cancel();
			}
			break;
		}
	}
}
