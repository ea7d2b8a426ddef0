/*
 * Fragment for the service screen. It inflates its layout, wires the call button to open the
 * dialer, and asks the host for status each time it resumes.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;

/**
 * Service screen. Its button opens the phone's dialer with the service number filled in.
 */
public class CallFrameLayout extends SerialFrament implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_* attributes on the XML root are not applied.
		View v = inflater.inflate(R.layout.framlayot_call, null);
		v.findViewById(R.id.btn_call).setOnClickListener(this);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setName(CallFrameLayout.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the front, not only on the first display.
		activity.QueryStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			// ACTION_DIAL only fills in the number; the user places the call.
			String number = getActivity().getResources().getString(R.string.call_trouble_clientphone);
			// startActivity throws ActivityNotFoundException if no app handles ACTION_DIAL.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			break;
		default:
			break;
		}
	}

	/**
	 * This screen shows no machine status, so there is nothing to refresh.
	 */
	@Override
	public void updateConfig() {
	}
}
