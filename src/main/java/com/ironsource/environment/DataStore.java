package com.ironsource.environment;

/**
 * Held by NameRegistry beside its names; it stores nothing of its own.
 */
public final class DataStore {
}
