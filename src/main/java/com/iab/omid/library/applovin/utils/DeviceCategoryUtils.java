/*
 * Classifies the device as a television or not, using the system configuration.
 */
package com.iab.omid.library.applovin.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.iab.omid.library.applovin.adsession.DeviceCategory;

public final class DeviceCategoryUtils
{
    /**
     * CTV when the system reports a television UI mode.
     */
    public static DeviceCategory getDeviceCategory() {
        // Masking keeps only the type bits of uiMode and drops the night-mode bits stored in the
        // same int.
        int uiModeType = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION ? DeviceCategory.CTV : DeviceCategory.OTHER;
    }
}
