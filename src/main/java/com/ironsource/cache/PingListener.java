package com.ironsource.cache;

import java.util.ArrayList;

/**
 * Receives the batch handed to a {@link PingTask} and whether the server answered 200.
 */
public interface PingListener {
    /**
     * batch is a raw ArrayList, so its element type is not checked.
     */
    void onResult(ArrayList batch, boolean ok);
}
