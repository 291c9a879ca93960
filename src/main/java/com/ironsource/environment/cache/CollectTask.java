/*
 * Fills the shared EnvironmentCache with device and app values on whatever thread runs this task.
 * The first run with a non-null context claims the cache's collected flag and stores the values
 * read only once. Every run then calls collect, which refreshes the changing values and starts the
 * advertising-info fetch. Any exception ends the run and is printed, and values already put stay
 * in the cache.
 */
package com.ironsource.environment.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.AppInfo;
import com.ironsource.environment.DeviceInfo;
import com.ironsource.environment.DeviceStatus;

import decoder.StringDecoder;

/**
 * Task to perform data collection in background
 */
public final class CollectTask implements Runnable {

    /**
     * Receives every value; its collected flag is shared by all tasks built on the same cache.
     */
    private EnvironmentCache owner;

    private Context context;

    public CollectTask(EnvironmentCache cache, Context context) {
        owner = cache;
        this.context = context;
    }

    /**
     * Collects the one-time data once, then the rest of the device info
     */
    public final void run() {
        try {
            EnvironmentCache cache = owner;
            Context context = this.context;

            // getAndSet(true) lets the one-time block run at most once per cache, even across
            // threads: the first task flips false to true and enters, and later ones read true and
            // skip. A null context skips the block without setting the flag, so a later run with a
            // context can still do it.
            if (context != null && !cache.collected.getAndSet(true)) {
                String deviceType = DeviceInfo.getDeviceTypeName(context);
                cache.put(StringDecoder.decode(14037), deviceType);

                String manufacturer = DeviceInfo.getManufacturer();
                cache.put(StringDecoder.decode(14038), manufacturer);

                String model = DeviceInfo.getModel();
                cache.put(StringDecoder.decode(14039), model);

                String osVersion = DeviceInfo.getOsVersion();
                cache.put(StringDecoder.decode(14040), osVersion);

                String systemVersion = DeviceInfo.getSystemVersion();
                String osType = null;

                // The derived value and the raw version are both stored only when the system
                // version is non-null; otherwise neither key is written.
                if (systemVersion != null) {
                    osType = systemVersion.replaceAll(StringDecoder.decode(14041), StringDecoder.decode(14042));
                    cache.put(StringDecoder.decode(14043), osType);
                    cache.put(StringDecoder.decode(14044), systemVersion);
                }

                // If getRdid returns a null object, String.valueOf stores the text null rather
                // than leaving the key out.
                String rdid = String.valueOf(DeviceInfo.getRdid());
                cache.put(StringDecoder.decode(14045), rdid);

                String udid = DeviceInfo.getUdid(context);
                if (udid != null && udid.length() > 0) {
                    cache.put(StringDecoder.decode(14046), udid);
                }

                String appVersion = AppInfo.getAppVersion(context);
                if (!TextUtils.isEmpty(appVersion)) {
                    cache.put(StringDecoder.decode(14047), appVersion);
                }

                String appName = DeviceInfo.getAppName(context);
                if (!TextUtils.isEmpty(appName)) {
                    cache.put(StringDecoder.decode(14048), appName);
                }

                String appBundleId = context.getPackageName();
                cache.put(StringDecoder.decode(14049), appBundleId);

                String isTrusted = String.valueOf(DeviceInfo.isTrusted(context));
                cache.put(StringDecoder.decode(14050), isTrusted);

                cache.put(StringDecoder.decode(14051), StringDecoder.decode(14052));

                cache.put(StringDecoder.decode(14053), Long.valueOf(AppInfo.getFirstInstallTime(context)));

                cache.put(StringDecoder.decode(14054), Long.valueOf(AppInfo.getLastUpdateTime(context)));

                cache.put(StringDecoder.decode(14055), AppInfo.getPackageDetails(context));

                Integer screenOrientation = DeviceStatus.getScreenOrientation(context);
                cache.put(StringDecoder.decode(14056), screenOrientation);

                cache.put(StringDecoder.decode(14057), DeviceStatus.getAvailableRam(context));
            }

            // Runs on every call, even when the one-time block was skipped, so the changing values
            // are refreshed each time.
            cache.collect(this.context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
