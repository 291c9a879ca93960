/*
 * Gathers device, app and SDK fields into one static map that getParams hands out as request
 * parameters. The constructor fills it from an AppInfo and DeviceParams, and setCustomData adds
 * one more entry. Because the map is static, all instances share it, and a later construction
 * overwrites the same keys.
 */
package com.ironsource.sdk.report;

import android.content.Context;

import com.ironsource.request.ParamsProvider;
import com.ironsource.sdk.utils.DeviceParams;
import com.ironsource.sdk.utils.SDKUtils;

import decoder.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class SdkInfoParams implements ParamsProvider {
    private static Map params = new HashMap();

    public static void setCustomData(String customData) {
        params.put(StringDecoder.decode(26379), SDKUtils.encodeString(customData));
    }

    @Override
    public final Map<String, Object> getParams() {
        // Returns the live map rather than a snapshot, so entries added later by setCustomData
        // appear in it.
        return params;
    }

    /**
     * Nine text fields go through SDKUtils.encodeString; the API level, the app version and two
     * constant key-value pairs are stored as they are. app.context must be non-null, since its
     * package name and device data are read.
     */
    private SdkInfoParams(AppInfo app) {
        Context context = app.context;
        DeviceParams deviceInfo = DeviceParams.from(context);
        params.put(StringDecoder.decode(26364), SDKUtils.encodeString(deviceInfo.osType));
        params.put(StringDecoder.decode(26365), SDKUtils.encodeString(deviceInfo.osVersion));
        params.put(StringDecoder.decode(26366), deviceInfo.apiLevel);
        params.put(StringDecoder.decode(26367), SDKUtils.encodeString(deviceInfo.manufacturer));
        params.put(StringDecoder.decode(26368), SDKUtils.encodeString(deviceInfo.model));
        params.put(StringDecoder.decode(26369), SDKUtils.encodeString(context.getPackageName()));
        params.put(StringDecoder.decode(26370), SDKUtils.encodeString(app.userId));
        params.put(StringDecoder.decode(26371), SDKUtils.encodeString(app.appKey));
        params.put(StringDecoder.decode(26372), SDKUtils.encodeString(DeviceParams.getLanguage()));
        params.put(StringDecoder.decode(26373), SDKUtils.encodeString(app.mediationType));
        params.put(StringDecoder.decode(26374), StringDecoder.decode(26375));
        params.put(StringDecoder.decode(26376), StringDecoder.decode(26377));
        params.put(StringDecoder.decode(26378), com.ironsource.environment.AppInfo.getAppVersion(app.context));
    }

    /**
     * The byte argument is ignored; this is the public way to run the private constructor.
     */
    public SdkInfoParams(AppInfo appInfo, byte b) {
        this(appInfo);
    }

    public static final class AppInfo {
        public String appKey;
        public String mediationType;
        public String userId;
        public Context context;
    }
}
