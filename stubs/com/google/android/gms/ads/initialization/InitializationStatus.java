package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the ad network's initialization result: each adapter's status by class name. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
