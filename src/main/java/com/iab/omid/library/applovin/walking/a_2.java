package com.iab.omid.library.applovin.walking;

/**
 * The view-tree walker's result types.
 */
public final class a_2 {

    /**
     * What a walk found about one obstructing view.
     */
    public interface a_3 {
        com.iab.omid.library.applovin.internal.e_2 a();

        Iterable<String> b();
    }
}
