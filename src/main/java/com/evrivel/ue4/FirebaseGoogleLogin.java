/*
 * Starts Google sign-in flows from a held Activity and passes the outcome to native code. signIn
 * asks for an ID token and email under request code 10000. signInForGameServices asks for a games
 * sign-in with a server auth code under request code 10001. The host activity must forward its
 * onActivityResult here. That method matches the request code and calls nativeGoogleSignInResult
 * or nativeGoogleGameSignInResult with a success flag and the token or code. revokeAccess2 builds
 * a client with the same web client id and revokes the app's grant.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class FirebaseGoogleLogin 
{
    private Activity activity;
	
	public FirebaseGoogleLogin(Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Unlike signIn, this asks for a server auth code rather than an ID token, and the auth code
	 * is what the 10001 branch of onActivityResult hands to native code.
	 */
	public void signInForGameServices() 
	{
		// Start a sign in
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
		.requestServerAuthCode(activity.getString(R.string.web_client_id))
		.build();

		GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
		Intent intent = mGoogleSignInClient.getSignInIntent();
        // 10001 must match the games branch of onActivityResult; changing one without the other
        // means the result is silently ignored.
        activity.startActivityForResult(intent, 10001);	
	}
	
	public void signIn()
	{
		// Configure Google Sign In
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(activity.getString(R.string.web_client_id))
				.requestEmail()
				.build();

		GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		// 10000 must match the first branch of onActivityResult, which reads the ID token
		// requested above.
		activity.startActivityForResult(signInIntent, 10000);	
	}
	
	public void revokeAccess2() 
	{
		String webClientId = activity.getString(R.string.web_client_id);
		
        Log.d(decoder.StringDecoder.decode(17831), decoder.StringDecoder.decode(17830));    
        Log.d(decoder.StringDecoder.decode(17831), decoder.StringDecoder.decode(17832) + webClientId);       
        
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(webClientId)
        .requestServerAuthCode(webClientId)
        .requestEmail()
        .build();
        
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);
        // onComplete runs whether the revoke succeeded or failed, so the log line does not confirm
        // success. Binding the listener to the activity ties it to that activity's lifecycle.
        signInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener() 
				{
                    @Override
                    public void onComplete(Task task) 
					{
                        Log.d(decoder.StringDecoder.decode(28919), decoder.StringDecoder.decode(28920));
                    }
                });
	}
	
	/**
	 * Both are implemented by the loaded native library, and calling either before it is
	 * registered throws UnsatisfiedLinkError. On failure, isSignIn is false and a fixed failure
	 * string takes the place of the token.
	 */
	public native void nativeGoogleSignInResult(boolean isSignIn, String tokenId);
	public native void nativeGoogleGameSignInResult(boolean isSignIn, String tokenId);
	
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
	// These are decoded on every call, even when the request code matches neither branch and the
	// result is dropped.
	String failurePrefix = decoder.StringDecoder.decode(17833);
	String logTag = decoder.StringDecoder.decode(17834);
	String failureResult = decoder.StringDecoder.decode(17835);
	// Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
	if (requestCode == 10000) 
	{
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		try 
		{
			// Google Sign In was successful, authenticate with Firebase
			GoogleSignInAccount account = task.getResult(ApiException.class);
			nativeGoogleSignInResult(true, account.getIdToken());
		} 
		catch (ApiException e) 
		{
			// Google Sign In failed, report it to native code
			nativeGoogleSignInResult(false, failureResult);
			Log.d(logTag, failurePrefix + e.getStatusCode());
		}
	}
	else if (requestCode == 10001)
	{
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try 
			{
				// Google game services sign in was successful, pass on the server auth code
				GoogleSignInAccount account = task.getResult(ApiException.class);
				nativeGoogleGameSignInResult(true, account.getServerAuthCode());
			} 
			catch (ApiException e) 
			{
				// Google game services sign in failed, report it to native code
				nativeGoogleGameSignInResult(false, failureResult);
				Log.d(logTag, failurePrefix + e.getStatusCode());
			}
	}
    }
}
