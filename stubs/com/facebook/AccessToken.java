/*
 * Keeps the current token in a static field; setting it calls the trackers directly on the
 * caller's thread, not through a local broadcast as the SDK does.
 */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's access token (sign-in service, not served). A login result
 * makes the current token; changing it tells the started AccessTokenTrackers.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> grantedPermissions;
    private final Date expires;

    public AccessToken(String token, String userId, Collection<String> grantedPermissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.grantedPermissions = Collections.unmodifiableSet(new HashSet<>(grantedPermissions));
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = accessToken;
        }
        if (old == null ? accessToken != null : accessToken == null || !old.token.equals(accessToken.token)
                || !Objects.equals(old.grantedPermissions, accessToken.grantedPermissions)) {
            AccessTokenTracker.tell(old, accessToken);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return grantedPermissions;
    }

    public boolean isExpired() {
        return expires != null && !new Date().before(expires);
    }
}
