/*
 * Output device state: either not detected or unknown.
 */
package com.iab.omid.library.applovin.adsession;

public enum OutputDeviceStatus {
    NOT_DETECTED,
    UNKNOWN
}
