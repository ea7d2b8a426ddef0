package com.valnotra.hanbing.smartairpurserex.utils;

import android.util.Log;

public class Common {
	
	public static final Boolean DEBUG = true;
	public static void Log(String paramString, Boolean paramBoolean)
	{
		if(DEBUG)
		{
			// With paramBoolean true the message is written at both error and info level.
			if(paramBoolean)
				Log.e("BlueToothTool", paramString);
			Log.i("BlueToothTool", paramString);
		}
	}

}
