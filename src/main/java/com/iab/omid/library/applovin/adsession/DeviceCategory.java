package com.iab.omid.library.applovin.adsession;

/**
 * CTV for a television, OTHER for any other device.
 */
public enum DeviceCategory {
    /**
     * DeviceCategoryUtils picks one of these from the system UI mode type.
     */
    CTV,
    OTHER
}
