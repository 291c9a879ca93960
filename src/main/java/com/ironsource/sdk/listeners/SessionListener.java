package com.ironsource.sdk.listeners;

/**
 * The caller's listener stored on a request; each format casts it to its own listener.
 */
public interface SessionListener {
}
