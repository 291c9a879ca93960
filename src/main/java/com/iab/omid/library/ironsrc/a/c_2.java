package com.iab.omid.library.ironsrc.a;

/**
 * Receives the volume ratio whenever it changes.
 */
public interface c_2 {
    void a(float volume);
}
