package com.facebook;

/** Stand-in for the Facebook SDK's OpenID authentication token (sign-in service, not served): a type only. */
public final class AuthenticationToken {
}
