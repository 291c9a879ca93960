package com.iab.omid.library.ironsrc.a;

/**
 * Makes the volume ratio calculators.
 */
public class b {
    public a_2 a() {
        return new a_2();
    }
}
