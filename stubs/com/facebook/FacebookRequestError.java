package com.facebook;

/** Stand-in for the Facebook SDK's Graph error (sign-in service, not served). */
public final class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
