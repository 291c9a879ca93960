/*
 * Exposes device queries and actions to native code through a held Activity. It covers the Android
 * API level, whether the GME library is loaded, permission-rationale checks, GME init, a
 * permission request and emulator detection. Emulator results and device state reach native code
 * through the two native callbacks rather than through return values.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

class WNGamePluginJni
{
	private Activity activity;

	public WNGamePluginJni(Activity activity)
	{
		this.activity = activity;
	}

	public int getAndroidVersion()
	{
		Log.d(decoder.StringDecoder.decode(16708), decoder.StringDecoder.decode(16709));
		return Build.VERSION.SDK_INT;
	}

	public boolean isGmeLibraryLoaded()
	{
		Log.d(decoder.StringDecoder.decode(16710), decoder.StringDecoder.decode(16711));
		// With no GameActivity instance, the library counts as not loaded, and initGme below does
		// nothing.
		if (GameActivity.Get() != null)
		{
			return GameActivity.Get().IsLoadGMELibrary();
		}

		return false;
	}

	public boolean shouldShowPermissionRationale(String permission)
	{
		Log.d(decoder.StringDecoder.decode(16712), decoder.StringDecoder.decode(16713));

		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public void initGme()
	{
		Log.d(decoder.StringDecoder.decode(16714), decoder.StringDecoder.decode(16715));

		if (GameActivity.Get() != null)
		{
			GameActivity.Get().OnInitGMEJnv();
		}
	}

	public void requestPermissions()
	{
		permissions.PermissionHelper.request(activity);
	}

	public void detectEmulator()
	{
		emulator.EmulatorDetector.with(activity)
				.detect(isEmulator -> nativeDetectEmulator(isEmulator));
	}

	public void updateDeviceState(int state)
	{
		Log.d(decoder.StringDecoder.decode(16717), decoder.StringDecoder.decode(16716) + state);
		// The state value is passed through unchanged; only native code interprets it.
		nativeUpdateDeviceState(state);
	}

	public native void nativeUpdateDeviceState(int state);
	public native void nativeDetectEmulator(boolean isEmulator);
}
