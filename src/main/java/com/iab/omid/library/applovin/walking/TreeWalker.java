package com.iab.omid.library.applovin.walking;

/**
 * The view-tree walker's result types.
 */
public final class TreeWalker {

    /**
     * What a walk found about one obstructing view.
     */
    public interface WalkResult {
        com.iab.omid.library.applovin.internal.FriendlyObstructionInfo getObstructionInfo();

        /**
         * Exposed as an Iterable, so callers read the reasons in iteration order only.
         */
        Iterable<String> getReasons();
    }
}
