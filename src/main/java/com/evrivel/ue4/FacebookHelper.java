/*
 * Bridges a native game layer to the Facebook Android SDK. Each public method first checks that
 * the SDK has finished its asynchronous start-up, and most also check for a current unexpired
 * access token. It then starts a login, a permission request, a dialog or a Graph request, and
 * returns whether that was started. Results arrive later in SDK callbacks, which report back
 * through the matching native method along with the shared requestId field, so a newer call
 * replaces the id that an earlier pending callback will report. Dialog and login results reach
 * those callbacks only after the activity forwards them to handleActivityResult, which needs
 * initTrackers to have created callbackManager first. While loginInProgress is set, the token and
 * profile trackers stay silent so that login reports only through its own path.
 */
package com.evrivel.ue4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.Utility;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookHelper
{
	private GameActivity activity;
	private Logger	logger;
	/**
	 * Set only from the SDK initialize callback, which may run after the constructor returns;
	 * until then isSdkReady reports false and the guarded methods log and fail.
	 */
	private boolean sdkReady = false;

	/**
	 * Null until initTrackers runs; every dialog and LoginManager callback is registered against
	 * it, and handleActivityResult feeds activity results into it.
	 */
	public CallbackManager callbackManager;
	public AccessTokenTracker accessTokenTracker;
	public ProfileTracker profileTracker;

	/**
	 * Replaced by each sendInvite call; holds the dialog whose callback reports invite results.
	 */
	public GameRequestDialog gameRequestDialog; 

	/**
	 * True from the start of login until a login outcome is reported to native code; the trackers
	 * skip their native notifications while it is set.
	 */
	public boolean loginInProgress = false;
	/**
	 * Callbacks read this field when they fire instead of capturing their own argument, so they
	 * report whatever id was stored last; logout resets it to 0.
	 */
	public Integer requestId;
	/**
	 * Kept by login so that completeLogin can restart login with the same permission string.
	 */
	public String permissions;

	/**
	 * Implemented in the native library; these two are called from the tracker callbacks, only
	 * outside a login.
	 */
	public native void nativeFacebookOnProfileChange(String name);
	public native void nativeFacebookOnAccessTokenChange(String accessToken);

	/**
	 * Each completion method below receives the request id and a success flag, and some also carry
	 * result text or an error message.
	 */
	public native void nativeFacebookOnLoginComplete(int requestId, boolean success, String accessToken, String userId, String userName, String errorMessage);
	public native void nativeFacebookOnLogoutComplete(int requestId, boolean success);
	public native void nativeFacebookOnReadFriendsComplete(int requestId, boolean success, String friendsListUtf8, String errorMessage);
	public native void nativeFacebookOnOpenGraphPostComplete(int requestId, boolean success);
	public native void nativeFacebookOnQueryUserInfoComplete(int requestId, boolean success, String[] userIds, String usersStringUtf8, String errorMessage);
	public native void nativeFacebookOnSendInviteComplete(int requestId, boolean success, String inviteIds, String errorMessage);
	public native void nativeFacebookOnShareLinkContentComplete(int requestId, boolean success);
	public native void nativeFacebookOnSharePhotoContentComplete(int requestId, boolean success);
	public native void nativeFacebookOnSharePostComplete(int requestId, boolean success);
	public native void nativeFacebookOnWriteAchievementsComplete(int requestId, boolean success);
	public native void nativeFacebookOnFlushLeaderboardsComplete(int requestId, boolean success);
	public native void nativeFacebookOnAppInviteComplete(int requestId, boolean success);
	public native void nativeFacebookOnRequestNewPublishPermissionsComplete(int requestId, boolean success);
	public native void nativeFacebookOnRequestNewReadPermissionsComplete(int requestId, boolean success);

	/**
	 * SDK initialization starts right away, but the SDK becomes usable only once its callback
	 * fires; initTrackers must still be called separately before any login, permission or dialog
	 * method.
	 */
	public FacebookHelper(GameActivity inActivity, Logger inLogger)
	{
		activity = inActivity;
		logger = inLogger;
		requestId = 0;
		initSdk();
	}

	/**
	 * Passes the application context to the SDK and sets sdkReady from the completion callback, so
	 * readiness is asynchronous rather than immediate.
	 */
	private void initSdk()
	{
		logger.log(strings.StringDecoder.decode(17843));
		FacebookSdk.sdkInitialize(activity.getApplicationContext(), new FacebookSdk.InitializeCallback() 
		{
			@Override
			public void onInitialized()
			{
				sdkReady = true;
				logger.log(strings.StringDecoder.decode(8166));
			}
		});
	}

	/**
	 * Creates the callback manager and both trackers; their callbacks only forward changes that
	 * happen while no login is running.
	 */
	public void initTrackers()
	{
		logger.log(strings.StringDecoder.decode(17844));
		callbackManager = CallbackManager.Factory.create();

		accessTokenTracker = new AccessTokenTracker()
		{
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) 
			{
				// A null token, as after logout, is never forwarded; only non-null tokens outside
				// a login reach native code.
				if (currentAccessToken != null)
				{
					if (!loginInProgress)
					{
						logger.log(strings.StringDecoder.decode(8551));
						nativeFacebookOnAccessTokenChange(currentAccessToken.getToken());
					}
				}
			}
		};

		profileTracker = new ProfileTracker()
		{
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) 
			{
				if (newProfile != null)
				{
					if (!loginInProgress)
					{
						logger.log(strings.StringDecoder.decode(8544));
						String userName = newProfile.getName();
						// Falls back to a decoded default when the profile has no name, so native
						// code never receives null here.
						if (userName == null) 
						{
							userName = strings.StringDecoder.decode(8545);
						}
						nativeFacebookOnProfileChange(userName);
					}
				}
			}
		};
	}

	/**
	 * Returns true only when the dialog was shown; it returns false when the SDK is not ready,
	 * when AppInviteDialog.canShow() is false, or when building throws. The outcome comes later
	 * through nativeFacebookOnAppInviteComplete.
	 */
	public boolean showAppInviteDialog(int inRequestId, String appLinkUrlUtf8, String previewImageUrlUtf8)
	{
		logger.log(strings.StringDecoder.decode(17845));
		requestId = inRequestId;
		if (isSdkReady())
		{
			try
			{
				AppInviteContent.Builder content = new AppInviteContent.Builder().setApplinkUrl(appLinkUrlUtf8);
				// An empty preview URL leaves the preview unset; a null argument throws here and
				// is caught below, so the method returns false.
				if (previewImageUrlUtf8.length() > 0)
				{
					content.setPreviewImageUrl(previewImageUrlUtf8);
				}
				AppInviteDialog dialog = new AppInviteDialog(activity);
				// When the dialog cannot be shown, control falls through to return false without
				// calling native code.
				if (AppInviteDialog.canShow())
				{
					dialog.registerCallback(callbackManager, new FacebookCallback() 
					{
						@Override
						public void onCancel()
						{
							logger.log(strings.StringDecoder.decode(9532));
							nativeFacebookOnAppInviteComplete(requestId, false);
						}
						@Override
						public void onError(FacebookException error)
						{
							logger.log(strings.StringDecoder.decode(9533));
							nativeFacebookOnAppInviteComplete(requestId, false);
						}
						@Override
						public void onSuccess(Object userData)
						{
							logger.log(strings.StringDecoder.decode(9531));
							nativeFacebookOnAppInviteComplete(requestId, true);
						}
					});
					AppInviteDialog.show(activity, content.build());
					return true;
				}
			}
			catch (Exception e)
			{
				logger.log(strings.StringDecoder.decode(17846) + e.toString());
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17847));
		}
		return false;
	}

	/**
	 * Queues an asynchronous Graph POST to a fixed decoded path, carrying leaderboardBehavior as
	 * an integer parameter and one fixed string parameter. True means it was queued, and the
	 * callback judges success only by whether the response carries an error.
	 */
	public boolean flushLeaderboards(int inRequestId, int leaderboardBehavior)
	{
		logger.log(strings.StringDecoder.decode(17848));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			// An expired token is treated like a missing one: nothing is sent and false is
			// returned.
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					GraphRequest.Callback postRequestCallback = new GraphRequest.Callback()
					{
						@Override
						public void onCompleted(GraphResponse resp)
						{
							FacebookRequestError graphResponseError = resp.getError();
							if (graphResponseError != null)
							{
								logger.log(strings.StringDecoder.decode(8325) + resp.getError().getErrorMessage());
							}
							nativeFacebookOnFlushLeaderboardsComplete(requestId, (graphResponseError == null));
						}
					};

					GraphRequest openGraphPostRequest = GraphRequest.newPostRequest(
						accessToken,
						strings.StringDecoder.decode(17849),
						null, 
						postRequestCallback);

					// The request was created with no parameters, so its bundle is read, extended
					// and written back before executeAsync sends it.
					Bundle params = openGraphPostRequest.getParameters();
					params.putInt(strings.StringDecoder.decode(17850), leaderboardBehavior);
					params.putString(strings.StringDecoder.decode(17851), strings.StringDecoder.decode(17852));
					openGraphPostRequest.setParameters(params);
					openGraphPostRequest.executeAsync();
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17853) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17854));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17855));
		}
		return false;
	}

	/**
	 * Returns the current token string, or the decoded default when the SDK is not ready, no token
	 * exists, the token is expired, or the lookup throws.
	 */
	public String getAccessToken()
	{
		logger.log(strings.StringDecoder.decode(17856));
		String accessToken = strings.StringDecoder.decode(17857);
		try
		{
			if (isSdkReady())
			{
				AccessToken facebookToken = AccessToken.getCurrentAccessToken();
				if (facebookToken != null && !facebookToken.isExpired())
				{
					accessToken = facebookToken.getToken();
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17858));
			}
		}
		catch (Exception e)
		{
			logger.log(strings.StringDecoder.decode(17859));
		}

		return accessToken;
	}

	/**
	 * Same rules as getAccessToken, but it returns the token's user id, falling back to its own
	 * decoded default.
	 */
	public String getUserId()
	{
		logger.log(strings.StringDecoder.decode(17860));
		String userId = strings.StringDecoder.decode(17861);
		try
		{
			if (isSdkReady())
			{
				AccessToken facebookToken = AccessToken.getCurrentAccessToken();
				if (facebookToken != null && !facebookToken.isExpired())
				{
					userId = facebookToken.getUserId();
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17862));
			}
		}
		catch (Exception e)
		{
			logger.log(strings.StringDecoder.decode(17863));
		}

		return userId;
	}

	/**
	 * Requires both the flag set by initSdk's callback and FacebookSdk.isInitialized(); most
	 * public methods check this before doing anything.
	 */
	public boolean isSdkReady()
	{
		logger.log(strings.StringDecoder.decode(17928));
		return (sdkReady && FacebookSdk.isInitialized());
	}

	/**
	 * Returns false without touching the SDK while initTrackers has not run; otherwise the manager
	 * dispatches the result to the callback registered for that request code.
	 */
	public boolean handleActivityResult(int requestCode, int responseCode, Intent data)
	{
		logger.log(strings.StringDecoder.decode(17929));
		return callbackManager != null && callbackManager.onActivityResult(requestCode, responseCode, data);
	}

	/**
	 * The null checks let this run safely even when initTrackers was never called.
	 */
	public void stopTrackers()
	{
		logger.log(strings.StringDecoder.decode(17930));
		if (accessTokenTracker != null)
		{
			accessTokenTracker.stopTracking();
		}

		if (profileTracker != null)
		{
			profileTracker.stopTracking();
		}
	}

	/**
	 * Runs with loginInProgress set, either from login when a valid token already exists or from
	 * the LoginManager success callback. With an unexpired token it fetches the user's own Graph
	 * data and reports from that reply. Otherwise it reports failure at once, with decoded
	 * placeholders for the token, id and name.
	 */
	private void completeLogin()
	{
		logger.log(strings.StringDecoder.decode(17836));
		boolean success = false;
		String errorMessage = strings.StringDecoder.decode(17839);
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				success = true;
				errorMessage = strings.StringDecoder.decode(17837);
				// Asynchronous: the method returns right after this call, and the outcome is
				// reported only from onSuccess or onFailure.
				Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(), 
					new Utility.GraphMeRequestWithCacheCallback() 
				{
					@Override
					public void onSuccess(final JSONObject userInfo)
					{
						// A reply without the user id key retries the login below.
						if (userInfo.has(strings.StringDecoder.decode(8326)))
						{
							// A missing name becomes a decoded default instead of null.
							String userName = userInfo.optString(strings.StringDecoder.decode(8327), null);
							if (userName == null) 
							{
								userName = strings.StringDecoder.decode(8328);
							}
							// Cleared before the native call so that tracker events fired
							// afterwards reach native code again.
							loginInProgress = false;
							nativeFacebookOnLoginComplete(requestId, true, accessToken.getToken(), accessToken.getUserId(), userName, strings.StringDecoder.decode(8329));
						}
						else
						{
							// Clearing the token makes the following login call find no current
							// token and take the interactive LoginManager branch, reusing the
							// stored requestId and permissions.
							AccessToken.setCurrentAccessToken(null);
							// Try to continue anyway...
							login(requestId, permissions);
						}
					}

					@Override
					public void onFailure(final FacebookException exception)
					{
						// A failed user-info request takes the same path: the token is dropped and
						// an interactive login is started.
						AccessToken.setCurrentAccessToken(null);
						// Try to continue anyway...
						login(requestId, permissions);
					}
				});
				return;
			}
			else
			{
				// A missing or expired token reports a different decoded message; when the SDK is
				// not ready, the initial message is kept.
				errorMessage = strings.StringDecoder.decode(17838);
			}
		}
		// Reached only when no asynchronous request was started, because that branch returns
		// early.
		if (!success)
		{
			loginInProgress = false;
			nativeFacebookOnLoginComplete(requestId, false, strings.StringDecoder.decode(17842), strings.StringDecoder.decode(17840), strings.StringDecoder.decode(17841), errorMessage);
		}
	}

	/**
	 * Returns true once a login has been started, not completed; the result comes through
	 * nativeFacebookOnLoginComplete. The id and permissions are stored first, so completeLogin and
	 * the callbacks can use them, including for a restart.
	 */
	public boolean login(int inRequestId, String inPermissions)
	{
		logger.log(strings.StringDecoder.decode(17864));
		boolean success = false;
		if (isSdkReady())
		{
			try
			{
				logger.log(strings.StringDecoder.decode(17865));

				requestId = inRequestId;
				permissions = inPermissions;
				success = true;
				loginInProgress = true;

				AccessToken accessToken = AccessToken.getCurrentAccessToken();
				// An unexpired token skips the login UI and goes straight to fetching user info.
				if (accessToken != null && !accessToken.isExpired())
				{
					logger.log(strings.StringDecoder.decode(17866));
					completeLogin();
				}
				else
				{
					// LoginManager is a shared instance, so this web-only behaviour stays set for
					// later logins and permission requests.
					LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
					LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() 
					{
						@Override
						public void onCancel()
						{
							logger.log(strings.StringDecoder.decode(8462));
							loginInProgress = false;
							nativeFacebookOnLoginComplete(requestId, false, strings.StringDecoder.decode(8465), strings.StringDecoder.decode(8466), strings.StringDecoder.decode(8463), strings.StringDecoder.decode(8464));
						}
						@Override
						public void onError(FacebookException e)
						{
							logger.log(strings.StringDecoder.decode(8467));
							loginInProgress = false;
							nativeFacebookOnLoginComplete(requestId, false, strings.StringDecoder.decode(8469), strings.StringDecoder.decode(8470), strings.StringDecoder.decode(8471), strings.StringDecoder.decode(8468) + e.toString());
						}
						@Override
						public void onSuccess(Object data)
						{
							logger.log(strings.StringDecoder.decode(8461));
							completeLogin();
						}
					});
					// Splits the string on a decoded separator pattern, and duplicates collapse in
					// the set; TextUtils.split turns an empty string into an empty array, so no
					// permissions are requested.
					Set<String> perms = new HashSet<String>(Arrays.asList(TextUtils.split(inPermissions, strings.StringDecoder.decode(17867))));
					LoginManager.getInstance().logInWithReadPermissions(activity, perms);
				}
			}
			catch (Exception e)
			{
				// Any exception clears the in-progress flag and makes the method return false; no
				// native login callback is made in that case.
				logger.log(strings.StringDecoder.decode(17868));
				loginInProgress = false;
				success = false;
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17869));
		}
		return success;
	}

	/**
	 * Reports success synchronously right after logOut returns; it reports false when the SDK is
	 * not ready or the try block throws. Unlike the other methods, it passes the argument id, not
	 * the requestId field, which it resets to 0.
	 */
	public boolean logout(int inRequestId)
	{
		logger.log(strings.StringDecoder.decode(17870));
		boolean isSuccess = false;
		if (isSdkReady())
		{
			try
			{
				requestId = 0;
				LoginManager.getInstance().logOut();
				nativeFacebookOnLogoutComplete(inRequestId, true);
				isSuccess = true;
			}
			catch (Exception e)
			{
				logger.log(strings.StringDecoder.decode(17871));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17872));
		}

		if (!isSuccess)
		{
			nativeFacebookOnLogoutComplete(inRequestId, false);
		}
		return isSuccess;
	}

	/**
	 * Queues an asynchronous Graph POST to the caller's path with caller-supplied string
	 * parameters; true means it was queued, not that it succeeded.
	 */
	public boolean postOpenGraph(int inRequestId, String postRequestPath, String[] keys, String[] values, boolean sendDescription)
	{
		logger.log(strings.StringDecoder.decode(17874));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					GraphRequest openGraphPostRequest = GraphRequest.newPostRequest(
						accessToken,
						postRequestPath,
						null, 
						new GraphRequest.Callback()
					{
						@Override
						public void onCompleted(GraphResponse resp)
						{
							FacebookRequestError graphResponseError = resp.getError();
							if (graphResponseError != null)
							{
								logger.log(strings.StringDecoder.decode(8173) + resp.getError().getErrorMessage());
							}
							nativeFacebookOnOpenGraphPostComplete(requestId, (graphResponseError == null));
						}
					});

					Bundle params = openGraphPostRequest.getParameters();
					// Keys and values are paired by index only when the arrays have equal length;
					// keys {a, b} with values {x} add no parameters at all, yet the request is
					// still sent.
					if (keys.length == values.length)
					{
						for (int idx = 0; idx < keys.length; idx++)
						{
							params.putString(keys[idx], values[idx]);
						}
					}
					// With sendDescription set, a decoded default is added under a decoded key
					// unless the caller already supplied that key, so the caller's value wins.
					if (sendDescription && !params.containsKey(strings.StringDecoder.decode(17873)))
					{
						params.putString(strings.StringDecoder.decode(17873), strings.StringDecoder.decode(17875));
					}
					openGraphPostRequest.setParameters(params);
					openGraphPostRequest.executeAsync();
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17876) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17877));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17878));
		}

		return false;
	}

	/**
	 * Only the first id forms the Graph path; the whole array is handed back to native code along
	 * with the raw response. An empty array logs and returns false without sending anything.
	 */
	public boolean queryUserInfo(int inRequestId, String[] userIds)
	{
		logger.log(strings.StringDecoder.decode(17879));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					if (userIds.length > 0)
					{
						GraphRequest queryUserInfoRequest = GraphRequest.newGraphPathRequest(
							accessToken,
							strings.StringDecoder.decode(17880) + userIds[0], 
							new GraphRequest.Callback()
						{
							@Override
							public void onCompleted(GraphResponse resp)
							{
								// Both strings start as the same decoded default; on error the
								// message replaces errorString, otherwise the raw response body
								// replaces usersString.
								String usersString = strings.StringDecoder.decode(8553);
								String errorString = strings.StringDecoder.decode(8553);
								FacebookRequestError graphResponseError = resp.getError();
								if (graphResponseError != null)
								{
									logger.log(strings.StringDecoder.decode(8554) + resp.getError().getErrorMessage());
									errorString = resp.getError().getErrorMessage();
								}
								else
								{
									usersString = resp.getRawResponse();
								}
								// userIds is captured from the method argument, while requestId is
								// read from the shared field when the response arrives.
								nativeFacebookOnQueryUserInfoComplete(requestId, (graphResponseError == null), userIds, usersString, errorString);
							}
						});

						Bundle params = queryUserInfoRequest.getParameters();
						params.putString(strings.StringDecoder.decode(17881), strings.StringDecoder.decode(17882));
						queryUserInfoRequest.setParameters(params);
						queryUserInfoRequest.executeAsync();
						return true;
					}
					else
					{
						logger.log(strings.StringDecoder.decode(17883));
					}
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17884) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17885));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17886));
		}

		return false;
	}

	/**
	 * Requests the user's friends asynchronously and returns true once the request is queued; the
	 * list and any error message come back through nativeFacebookOnReadFriendsComplete.
	 */
	public boolean readFriends(int inRequestId, String friendsFields)
	{
		logger.log(strings.StringDecoder.decode(17887));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(
						accessToken,
						new GraphRequest.GraphJSONArrayCallback()
					{
						@Override
						public void onCompleted(JSONArray array,
							GraphResponse resp)
						{
							// The friends array is wrapped in an object under a decoded key; when
							// the array is null, native code receives the text of an empty object,
							// {}.
							JSONObject responseObject = new JSONObject();
							if (array != null)
							{
								try
								{
									responseObject.put(strings.StringDecoder.decode(9520), array);
								}
								catch (Exception e)
								{
									logger.log(strings.StringDecoder.decode(9521) + e.toString());
								}
							}
							FacebookRequestError graphResponseError = resp.getError();
							// The decoded default is sent when there is no error; otherwise the
							// response's error message replaces it.
							String errorMessage = strings.StringDecoder.decode(9522);
							if (graphResponseError != null)
							{
								errorMessage = resp.getError().getErrorMessage();
							}
							nativeFacebookOnReadFriendsComplete(requestId, (graphResponseError == null), responseObject.toString(), errorMessage);
						}
					});

					Bundle params = friendsRequest.getParameters();
					// The caller's field list is added unless it equals a decoded sentinel string,
					// in which case no field parameter is set.
					if (!friendsFields.equals(strings.StringDecoder.decode(17888)))
					{
						params.putString(strings.StringDecoder.decode(17889), friendsFields);
					}
					// A fixed integer, 5000, is put under another decoded key on every call.
					params.putInt(strings.StringDecoder.decode(17890), 5000);
					friendsRequest.setParameters(params);
					friendsRequest.executeAsync();
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17891) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17892));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17893));
		}
		return false;
	}

	/**
	 * Returns true whenever the SDK is ready, whether or not a request was needed. When the
	 * current token already holds every requested permission, it reports success synchronously
	 * without any UI. This check looks only at the granted permissions, not at expiry.
	 */
	public boolean requestPublishPermissions(int inRequestId, String permissions, String audience)
	{
		logger.log(strings.StringDecoder.decode(17894));
		requestId = inRequestId;
		if (isSdkReady())
		{
			// String.split treats the decoded separator as a pattern; unlike TextUtils.split, it
			// turns an empty input into a single empty entry, so the set is never empty.
			List<String> permissionList = Arrays.asList(permissions.split(strings.StringDecoder.decode(17895)));
			Set<String> permissionSet = new HashSet<String>(permissionList);
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			// With no token, everything must be requested. With a token, one missing permission is
			// enough: a token granting {a} with a request for {a, b} fails containsAll, so the
			// dialog is shown.
			boolean addPermissions = (accessToken != null) ? (!accessToken.getPermissions().containsAll(permissionSet)) : true;

			if (addPermissions)
			{
				// FRIENDS is the fallback for any audience string that matches neither decoded
				// value.
				DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
				if (audience.equals(strings.StringDecoder.decode(17896)))
				{
					defaultAudience = DefaultAudience.ONLY_ME;
				}
				else if (audience.equals(strings.StringDecoder.decode(17897)))
				{
					defaultAudience = DefaultAudience.EVERYONE;
				}
				// Set on the shared LoginManager, so this audience stays in effect for later
				// logins.
				LoginManager.getInstance().setDefaultAudience(defaultAudience);
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() 
				{
					@Override
					public void onCancel()
					{
						logger.log(strings.StringDecoder.decode(8556));
						nativeFacebookOnRequestNewPublishPermissionsComplete(requestId, false);
					}
					@Override
					public void onError(FacebookException e)
					{
						logger.log(strings.StringDecoder.decode(8557));
						nativeFacebookOnRequestNewPublishPermissionsComplete(requestId, false);
					}
					@Override
					public void onSuccess(Object data)
					{
						logger.log(strings.StringDecoder.decode(8555));
						nativeFacebookOnRequestNewPublishPermissionsComplete(requestId, true);
					}
				});
				LoginManager.getInstance().logInWithPublishPermissions(activity, permissionSet);
			}
			else
			{
				nativeFacebookOnRequestNewPublishPermissionsComplete(requestId, true);
			}
			return true;
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17898));
		}
		return false;
	}

	/**
	 * Same flow as requestPublishPermissions, but it asks for read permissions and leaves the
	 * audience unchanged; without the SDK it returns false.
	 */
	public boolean requestReadPermissions(int inRequestId, String permissions)
	{
		logger.log(strings.StringDecoder.decode(17899));
		requestId = inRequestId;
		if (isSdkReady())
		{
			// String.split turns an empty permission string into one empty entry, and duplicates
			// collapse in the set.
			List<String> permissionList = Arrays.asList(permissions.split(strings.StringDecoder.decode(17900)));
			Set<String> permissionSet = new HashSet<String>(permissionList);
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			boolean addPermissions = (accessToken != null) ? (!accessToken.getPermissions().containsAll(permissionSet)) : true;

			if (addPermissions)
			{
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() 
				{
					@Override
					public void onCancel()
					{
						logger.log(strings.StringDecoder.decode(8559));
						nativeFacebookOnRequestNewReadPermissionsComplete(requestId, false);
					}
					@Override
					public void onError(FacebookException e)
					{
						logger.log(strings.StringDecoder.decode(8560));
						nativeFacebookOnRequestNewReadPermissionsComplete(requestId, false);
					}
					@Override
					public void onSuccess(Object data)
					{
						logger.log(strings.StringDecoder.decode(8558));
						nativeFacebookOnRequestNewReadPermissionsComplete(requestId, true);
					}
				});
				LoginManager.getInstance().logInWithReadPermissions(activity, permissionSet);
			}
			else
			{
				// Every requested permission is already granted, so success is reported before the
				// method returns true.
				nativeFacebookOnRequestNewReadPermissionsComplete(requestId, true);
			}
			return true;
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17901));
		}
		return false;
	}

	/**
	 * Shows a game request dialog with the message and recipients; true means the dialog was
	 * shown, and the result arrives through nativeFacebookOnSendInviteComplete.
	 */
	public boolean sendInvite(int inRequestId, String inviteMessage, String recipients)
	{
		logger.log(strings.StringDecoder.decode(17902));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					// The new dialog replaces any earlier one kept in the field.
					gameRequestDialog = new GameRequestDialog(activity);
					gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() 
					{
						@Override
						public void onCancel()
						{
							logger.log(strings.StringDecoder.decode(9485));
							nativeFacebookOnSendInviteComplete(requestId, false, strings.StringDecoder.decode(9486), strings.StringDecoder.decode(9487));
						}
						@Override
						public void onError(FacebookException e)
						{
							logger.log(strings.StringDecoder.decode(9488));
							nativeFacebookOnSendInviteComplete(requestId, false, strings.StringDecoder.decode(9489), strings.StringDecoder.decode(9490));
						}
						@Override
						public void onSuccess(GameRequestDialog.Result result)
						{
							logger.log(strings.StringDecoder.decode(9482));
							List<String> inviteIds = result.getRequestRecipients();
							// Recipient ids from the result are joined with a decoded separator
							// into one string for native code.
							String inviteIdsString = TextUtils.join(strings.StringDecoder.decode(9483), inviteIds);
							nativeFacebookOnSendInviteComplete(requestId, true, inviteIdsString, strings.StringDecoder.decode(9484));
						}
					});
					GameRequestContent content = new GameRequestContent.Builder()
						.setMessage(inviteMessage)
						.setTo(recipients)
						.build();
					gameRequestDialog.show(content);
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17903) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17904));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17905));
		}
		return false;
	}

	/**
	 * Shows the share dialog for a link; true means it was shown, and the outcome arrives through
	 * nativeFacebookOnShareLinkContentComplete.
	 */
	public boolean shareLink(int inRequestId, String contentUrlUtf8)
	{
		logger.log(strings.StringDecoder.decode(17906));
		requestId = inRequestId;
		if (isSdkReady())
		{
			try
			{
				ShareLinkContent.Builder content = new ShareLinkContent.Builder();
				// An empty URL builds link content without a content URL; a null argument throws
				// and is caught below, returning false.
				if (contentUrlUtf8.length() > 0)
				{
					Uri contentUrl = Uri.parse(contentUrlUtf8);
					content.setContentUrl(contentUrl);
				}

				ShareDialog dialog = new ShareDialog(activity);
				dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() 
				{
					@Override
					public void onCancel()
					{
						logger.log(strings.StringDecoder.decode(9449));
						nativeFacebookOnShareLinkContentComplete(requestId, false);
					}
					@Override
					public void onError(FacebookException e)
					{
						logger.log(strings.StringDecoder.decode(9450));
						nativeFacebookOnShareLinkContentComplete(requestId, false);
					}
					@Override
					public void onSuccess(Sharer.Result data)
					{
						logger.log(strings.StringDecoder.decode(9448));
						nativeFacebookOnShareLinkContentComplete(requestId, true);
					}
				});

				// AUTOMATIC lets the SDK choose how the share dialog is presented.
				dialog.show(content.build(), ShareDialog.Mode.AUTOMATIC);
				return true;
			}
			catch (Exception e)
			{
				logger.log(strings.StringDecoder.decode(17907) + e.toString());
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17908));
		}

		return false;
	}

	/**
	 * Wraps the bitmap as the only photo of the share content and shows the share dialog; true
	 * means it was shown, and the result arrives through
	 * nativeFacebookOnSharePhotoContentComplete.
	 */
	public boolean sharePhoto(int inRequestId, Bitmap photo, int pictureWidth, int pictureHeight)
	{
		logger.log(strings.StringDecoder.decode(17909));
		requestId = inRequestId;
		if (isSdkReady())
		{
			try
			{
				SharePhoto sharePhoto = new SharePhoto.Builder()
					.setBitmap(photo)
					.build();
				SharePhotoContent content = new SharePhotoContent.Builder()
					.addPhoto(sharePhoto)
					.build();
				ShareDialog dialog = new ShareDialog(activity);
				dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() 
				{
					@Override
					public void onCancel()
					{
						logger.log(strings.StringDecoder.decode(9557));
						nativeFacebookOnSharePhotoContentComplete(requestId, false);
					}
					@Override
					public void onError(FacebookException e)
					{
						logger.log(strings.StringDecoder.decode(9558));
						nativeFacebookOnSharePhotoContentComplete(requestId, false);
					}
					@Override
					public void onSuccess(Sharer.Result data)
					{
						logger.log(strings.StringDecoder.decode(9556));
						nativeFacebookOnSharePhotoContentComplete(requestId, true);
					}
				});
				dialog.show(content, ShareDialog.Mode.AUTOMATIC);
				return true;
			}
			catch (Exception e)
			{
				logger.log(strings.StringDecoder.decode(17910) + e.toString());
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17911));
		}

		return false;
	}

	/**
	 * Sends text and a URL through the Graph API. With a photo, the request becomes a photo upload
	 * to one decoded path; otherwise it is a plain post to another. Both receive the same two
	 * string parameters.
	 */
	public boolean sharePost(int inRequestId, String postText, String postUrl, Bitmap photo, int pictureWidth, int pictureHeight)
	{
		logger.log(strings.StringDecoder.decode(17912));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					GraphRequest.Callback postRequestCallback = new GraphRequest.Callback()
					{
						@Override
						public void onCompleted(GraphResponse resp)
						{
							FacebookRequestError graphResponseError = resp.getError();
							if (graphResponseError != null)
							{
								logger.log(strings.StringDecoder.decode(8552) + resp.getError().getErrorMessage());
							}
							nativeFacebookOnSharePostComplete(requestId, (graphResponseError == null));
						}
					};

					GraphRequest postRequest;

					// A null photo selects the plain post request; the upload request passes the
					// bitmap itself.
					if (photo != null)
					{
						postRequest = GraphRequest.newUploadPhotoRequest(
							accessToken,
							strings.StringDecoder.decode(17913),
							photo, 
							null, 
							null, 
							postRequestCallback);
					}
					else
					{
						postRequest = GraphRequest.newPostRequest(
							accessToken,
							strings.StringDecoder.decode(17914),
							null, 
							postRequestCallback);
					}

					// Parameters are added after the request is built, so they apply equally to
					// the upload and the plain post.
					Bundle params = postRequest.getParameters();
					params.putString(strings.StringDecoder.decode(17915), postText);
					params.putString(strings.StringDecoder.decode(17916), postUrl);
					postRequest.setParameters(params);
					postRequest.executeAsync();
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17917) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17918));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17919));
		}

		return false;
	}

	/**
	 * Posts achievementDataString under a decoded key, plus one fixed decoded parameter, to a
	 * fixed decoded path. Success is judged only by whether the response carries an error.
	 */
	public boolean writeAchievements(int inRequestId, String achievementDataString)
	{
		logger.log(strings.StringDecoder.decode(17920));
		requestId = inRequestId;
		if (isSdkReady())
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			// Without an unexpired token, nothing is sent, native code is not called, and false is
			// returned.
			if (accessToken != null && !accessToken.isExpired())
			{
				try
				{
					GraphRequest.Callback postRequestCallback = new GraphRequest.Callback()
					{
						@Override
						public void onCompleted(GraphResponse resp)
						{
							FacebookRequestError graphResponseError = resp.getError();
							if (graphResponseError != null)
							{
								logger.log(strings.StringDecoder.decode(8177) + resp.getError().getErrorMessage());
							}
							nativeFacebookOnWriteAchievementsComplete(requestId, (graphResponseError == null));
						}
					};

					GraphRequest postRequest = GraphRequest.newPostRequest(
						accessToken,
						strings.StringDecoder.decode(17921),
						null, 
						postRequestCallback);

					Bundle params = postRequest.getParameters();
					params.putString(strings.StringDecoder.decode(17922), achievementDataString);
					params.putString(strings.StringDecoder.decode(17923), strings.StringDecoder.decode(17924));
					postRequest.setParameters(params);
					postRequest.executeAsync();
					return true;
				}
				catch (Exception e)
				{
					logger.log(strings.StringDecoder.decode(17925) + e.toString());
				}
			}
			else
			{
				logger.log(strings.StringDecoder.decode(17926));
			}
		}
		else
		{
			logger.log(strings.StringDecoder.decode(17927));
		}
		return false;
	}
}
