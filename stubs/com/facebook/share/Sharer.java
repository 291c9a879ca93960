package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer (sign-in service, not served): the result type of a share. */
public interface Sharer {

    /**
     * Carries no post id, unlike the SDK's.
     */
    final class Result {
        public Result() {
        }
    }
}
