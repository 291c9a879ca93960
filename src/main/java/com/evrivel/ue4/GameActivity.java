/*
 * Main activity: it loads the native libraries and creates the login, tracking and plugin helpers,
 * which native code reaches through the static Get(). onCreate must load UE4 first. The voice
 * library is optional, and its load result gates OnInitGMEJnv. Activity results go to the Facebook
 * helper and both Firebase logins, and onDestroy stops the trackers and clears the static
 * instance.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fendador.FirebaseFacebookLogin;
import com.valdaria.wemixsdk.plugin.unreal.WemixUnrealPluginUtility;

/**
 * The launcher activity: loads the engine's native library and hosts the plugin objects the
 * engine calls into.
 */
public class GameActivity extends Activity
{
	private static final String TAG = "GameActivity";

	private static GameActivity instance;

	private boolean bLoadGMELibrary;
	boolean bGMEInitialized;

	WNGamePluginJni wnGamePluginJni;
	FirebaseGoogleLogin firebaseGoogleLogin;
	FacebookHelper facebookHelper;
	FirebaseFacebookLogin firebaseFacebookLogin;

	public static GameActivity Get()
	{
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Loaded without a catch, so a missing engine library makes onCreate fail.
		System.loadLibrary("UE4");
		try
		{
			System.loadLibrary("gme");
			bLoadGMELibrary = true;
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.e(TAG, "voice library not loaded: " + e.getMessage());
		}
		// Set before the helpers are built, so Get() already returns this activity while they are
		// constructed.
		instance = this;

		wnGamePluginJni = new WNGamePluginJni(this);
		facebookHelper = new FacebookHelper(this, new Logger());
		facebookHelper.initTrackers();
		firebaseGoogleLogin = new FirebaseGoogleLogin(this);
		firebaseFacebookLogin = new FirebaseFacebookLogin(this);
		WemixUnrealPluginUtility.setCurrentApplicationContext(this);
	}

	public boolean IsLoadGMELibrary()
	{
		return bLoadGMELibrary;
	}

	public void OnInitGMEJnv()
	{
		// The voice SDK can only start once its library is loaded.
		bGMEInitialized = bLoadGMELibrary;
		Log.d(TAG, "voice SDK init: " + bGMEInitialized);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.handleActivityResult(requestCode, resultCode, data);
		firebaseGoogleLogin.onActivityResult(requestCode, resultCode, data);
		firebaseFacebookLogin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		facebookHelper.stopTrackers();
		// Clears the static only if no newer activity has replaced it, for example when a
		// recreated instance ran onCreate before this onDestroy.
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}
}
