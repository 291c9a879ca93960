package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in service, not served). A login starts the
 * login screen for a result (REQUEST_CODE) asking for the permissions; the host's result intent
 * carries the token, the user id and the granted permissions (and may carry the expiry time), which
 * make the current AccessToken and a LoginResult for the callbacks registered on the
 * CallbackManager that gets the result.
 */
public final class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_PUBLISH = "publish";
    public static final String EXTRA_AUDIENCE = "audience";
    public static final String EXTRA_BEHAVIOR = "behavior";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EXPIRES = "expires";

    private static final LoginManager instance = new LoginManager();

    /**
     * WEB_ONLY is the one behavior this stub has, so it is the default, unlike the SDK, whose
     * default is NATIVE_WITH_FALLBACK.
     */
    private LoginBehavior loginBehavior = LoginBehavior.WEB_ONLY;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) ->
                CallbackManager.deliver(resultCode, data, callback, LoginManager::finishLogin));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, false);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, true);
    }

    public void logOut() {
        // Clears only the current token, unlike the SDK's logOut, which also sets the current
        // Profile to null.
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Activity activity, Collection<String> permissions, boolean publish) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions))
                .putExtra(EXTRA_PUBLISH, publish)
                .putExtra(EXTRA_AUDIENCE, defaultAudience.name())
                .putExtra(EXTRA_BEHAVIOR, loginBehavior.name()), REQUEST_CODE);
    }

    private static LoginResult finishLogin(Intent data) {
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null) {
            throw new FacebookException("Login result without an access token");
        }
        List<String> granted = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        Set<String> grantedSet = granted == null ? new HashSet<>() : new HashSet<>(granted);
        AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID), grantedSet,
                data.hasExtra(EXTRA_EXPIRES) ? new Date(data.getLongExtra(EXTRA_EXPIRES, 0)) : null);
        AccessToken.setCurrentAccessToken(accessToken);
        // The denied set is always empty here, unlike the SDK, which lists the asked-for
        // permissions that were not granted.
        return new LoginResult(accessToken, grantedSet, new HashSet<>());
    }
}
