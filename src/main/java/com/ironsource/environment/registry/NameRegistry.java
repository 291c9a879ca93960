/*
 * Holds a mutable list copied from the registry StringTable's decoded values, alongside a
 * DataStore instance.
 */
package com.ironsource.environment.registry;

import com.ironsource.environment.DataStore;

import java.util.ArrayList;

public final class NameRegistry {

    public final ArrayList<String> names = new ArrayList<String>(new StringTable().values);

    private final DataStore helper = new DataStore();
}
