package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// Opens the welcome screen for any broadcast delivered here, since the action is not
		// checked.
		Intent welcome = new Intent(context,WelcomeActivity.class);
		// a receiver context has no task of its own
		welcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(welcome);
	}
	
}
