/*
 * Wraps Facebook login for native code. The constructor creates a CallbackManager and registers
 * one callback with the shared LoginManager, so success, cancel and error all end in
 * nativeFacebookSignInResult. logIn reuses an unexpired stored token at once or starts a web
 * login. The host activity must forward onActivityResult here for that login to reach the
 * callback. logOut2 clears both the login and the cached token.
 */
package com.fendador;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FirebaseFacebookLogin 
{
    private Activity activity;
	private CallbackManager callbackManager;
	
	public FirebaseFacebookLogin(Activity activity)
	{	
		this.activity = activity;
		
		callbackManager = CallbackManager.Factory.create();
		// WEB_ONLY runs the login in a web dialog instead of the installed app. It is set on the
		// process-wide LoginManager, so it applies to every later login.
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
		LoginManager.getInstance().registerCallback(callbackManager,
			new FacebookCallback<LoginResult>() 
			{
				@Override
				public void onSuccess(LoginResult loginResult) 
				{
					nativeFacebookSignInResult(true, loginResult.getAccessToken().getToken());
          
					Log.d(decoder.StringDecoder.decode(25354), decoder.StringDecoder.decode(25353));  
				}

				@Override
				public void onCancel() 
				{
					// Cancel and error both report false, with a fixed string in place of a token.
					nativeFacebookSignInResult(false, decoder.StringDecoder.decode(25355));
          
          Log.d(decoder.StringDecoder.decode(25356), decoder.StringDecoder.decode(25357)); 
				}

				@Override
				public void onError(FacebookException e) 
				{
					nativeFacebookSignInResult(false, decoder.StringDecoder.decode(25358));
          
					Log.d(decoder.StringDecoder.decode(25360), decoder.StringDecoder.decode(25359) + e);  
				}
		});

	}

	public void logIn()
	{	
		AccessToken facebookSignedInAccount = AccessToken.getCurrentAccessToken();
		// A null or expired token falls through to a fresh login. Otherwise native code is told of
		// success at once, with no UI shown.
		if (facebookSignedInAccount != null && !facebookSignedInAccount.isExpired())
		{
      Log.d(decoder.StringDecoder.decode(12363), decoder.StringDecoder.decode(12362)); 
			nativeFacebookSignInResult(true, facebookSignedInAccount.getToken());
			return;
		}
		
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(decoder.StringDecoder.decode(12364), decoder.StringDecoder.decode(12365)));
	}
	
	public void logOut2()
	{
		Log.d(decoder.StringDecoder.decode(12366), decoder.StringDecoder.decode(12367));
		LoginManager.getInstance().logOut();
		AccessToken.setCurrentAccessToken(null);
	}
	
	public native void nativeFacebookSignInResult(boolean isSignIn, String tokenId);
	
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		// Without this forwarding, the registered callback never fires after
		// logInWithReadPermissions.
		callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
