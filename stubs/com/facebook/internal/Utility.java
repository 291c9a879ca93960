package com.facebook.internal;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's internal utility (sign-in service, not served): the user's "me"
 * object, answered from the cache for a token already asked about, else from the Graph.
 */
public final class Utility {

    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    private static final Map<String, JSONObject> meByToken = new HashMap<>();

    private Utility() {
    }

    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        JSONObject cached;
        synchronized (meByToken) {
            cached = meByToken.get(accessToken);
        }
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        // Asks for "me" without sending accessToken or a field list, unlike the SDK, which sends
        // the token with the request.
        GraphRequest.newGraphPathRequest(null, "me", response -> {
            JSONObject me = response.getJSONObject();
            if (response.getError() != null || me == null) {
                callback.onFailure(new FacebookException(response.getError() == null ? "no user" : response.getError().getErrorMessage()));
                return;
            }
            synchronized (meByToken) {
                meByToken.put(accessToken, me);
            }
            callback.onSuccess(me);
        }).executeAsync();
    }

    public static void clearGraphMeCache() {
        synchronized (meByToken) {
            meByToken.clear();
        }
    }
}
