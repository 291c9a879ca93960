package com.facebook;

/** Stand-in for the Facebook SDK's result callback (sign-in service, not served). */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
