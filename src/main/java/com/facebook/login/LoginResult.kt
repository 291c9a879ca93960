/*
 * Holds the outcome of a login: the access token, an optional authentication token, and the
 * permissions granted and denied in this request.
 */
package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {

    /**
     * For callers with no authentication token; it passes null for that field explicitly.
     */
    constructor(
        token: AccessToken,
        grantedPermissions: Set<String>,
        deniedPermissions: Set<String>
    ) : this(
        accessToken = token, authenticationToken = null,
        recentlyGrantedPermissions = grantedPermissions,
        recentlyDeniedPermissions = deniedPermissions
    )
}
