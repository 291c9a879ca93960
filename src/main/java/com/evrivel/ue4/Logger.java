package com.evrivel.ue4;

import android.util.Log;

/**
 * Writes the Facebook plugin's trace to the Android log under one tag.
 */
public class Logger
{
	private static final String TAG = "Logger";

	public void log(String message)
	{
		// Every message goes out under this one tag at debug priority.
		Log.d(TAG, message);
	}
}
