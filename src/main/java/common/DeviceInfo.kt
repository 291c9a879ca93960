package common

import android.provider.Settings
import app.security.AppInfo

/**
 * Empty string when AppInfo holds no context or the ID is unavailable.
 */
object DeviceInfo {
    /**
     * The device's ANDROID_ID, stable for this app on this device.
     */
    fun deviceId(): String =
        AppInfo.appContext?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}
