package com.evrivel.ue4;

import android.util.Log;

/**
 * Writes the Facebook plugin's trace to the Android log under one tag.
 */
public class Logger2
{
	private static final String TAG = "Logger2";

	public void log(String message)
	{
		Log.d(TAG, message);
	}
}
