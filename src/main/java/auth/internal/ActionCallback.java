/*
 * Callback contract that adds a no-argument completion signal to the inherited error-status
 * callback.
 */
package auth.internal;

public interface ActionCallback extends StatusCallback {
    void onComplete();
}
