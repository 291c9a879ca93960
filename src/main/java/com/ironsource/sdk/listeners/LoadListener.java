package com.ironsource.sdk.listeners;

/**
 * The caller's listener handed to initWithListener, startSession and showBanner.
 */
public interface LoadListener {
}
