package com.valnotra.hanbing.smartairpurserex.utils;

import android.util.Log;

public class Common {
	
	public static final Boolean DEBUG = true;
	public static void Log(String msg, Boolean alsoAsError)
	{
		if(DEBUG)
		{
			// With alsoAsError true the message is written at both error and info level.
			if(alsoAsError)
				Log.e("BlueToothTool", msg);
			Log.i("BlueToothTool", msg);
		}
	}

}
