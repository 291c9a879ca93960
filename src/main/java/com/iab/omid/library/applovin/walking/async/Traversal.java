package com.iab.omid.library.applovin.walking.async;

/**
 * The walk tasks' shared parts.
 */
public final class Traversal {

    /**
     * Holds the last state a task compared against.
     */
    public interface TraversalDataProvider {
        org.json.JSONObject a();

        /**
         * Replaces the stored state; the diff task calls it before sending.
         */
        void a(org.json.JSONObject state);
    }
}
