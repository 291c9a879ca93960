/*
 * Keeps one shared map of environment values that CollectTask and collect fill and that other code
 * reads through the public data field. Every value goes through put, which drops null keys or
 * values and turns Booleans into 1 or 0, so the map never holds a Boolean. collect stores the
 * changing device values on the caller's thread and starts fetchAdvertisingId, which writes two
 * more entries from a separate thread. A later put under the same key overwrites the earlier
 * value, and no method here removes entries.
 */
package com.ironsource.environment.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.DeviceInfo;
import com.ironsource.environment.DeviceStatus;
import com.ironsource.network.NetworkInfo;

import decoder.StringDecoder;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that gathers and stores environment data, partly in background
 */
final public class EnvironmentCache {

    /**
     * Holds the singleton instance
     */
    public static final class Holder {

        /**
         * Created when Holder is first used, so the cache comes into being only once code reaches
         * Holder.instance.
         */
        public static volatile EnvironmentCache instance = new EnvironmentCache();
    }

    /**
     * Set once the one-time data has been collected
     */
    AtomicBoolean collected = new AtomicBoolean(false);

    /**
     * Set while the background fetch is running
     */
    AtomicBoolean collecting = new AtomicBoolean(false);

    /**
     * Thread safe HashMap used as a temporary storage
     */
    public ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<String, Object>();

    /**
     * Private constructor
     */
    private EnvironmentCache() {
    }

    /**
     * Starts fetching the advertising info on a background thread
     */
    private void fetchAdvertisingId(final Context context) {
        // Skips starting a thread while an earlier fetch still has the flag set; that thread
        // clears the flag when it ends.
        if (collecting.get()) {
            return;
        }

        try {
            collecting.set(true);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (context != null) {
                            try {
                                // The result is read as an array holding the id at index 0 and the
                                // flag text at index 1. A null or shorter array throws, the catch
                                // just below handles it, and the cache is left unchanged.
                                final String[] advertisingId = DeviceInfo.getAdvertisingInfo(context);
                                String id = advertisingId[0];
                                // Boolean.valueOf on text gives true only for true in any letter
                                // case; null or any other text gives false, which put stores as 0.
                                Boolean isLAT = Boolean.valueOf(advertisingId[1]);
                                // Both entries are written only for a non-empty id, so an empty id
                                // leaves any earlier id and flag in place.
                                if (!TextUtils.isEmpty(id)) {
                                    put(StringDecoder.decode(13162), id);
                                    put(StringDecoder.decode(13163), isLAT);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Cleared whatever the outcome, since both inner blocks catch Exception, so a
                    // later collect can start a new fetch.
                    collecting.set(false);
                }
            }).start();
        } catch (Exception exception) {
            exception.printStackTrace();
            // If creating or starting the thread throws, the flag is reset here because the
            // thread's own reset will never run.
            collecting.set(false);
        }
    }

    /**
     * Gathers the device info into the temporary storage
     */
    public void collect(final Context context) {
        if (context == null) {
            return;
        }

        // Started first so the background fetch overlaps the rest of the work done on this thread.
        fetchAdvertisingId(context);

        // The language is stored upper-cased, so en is stored as EN; an empty language writes
        // nothing.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            put(StringDecoder.decode(8125), language.toUpperCase());
        }

        String deviceType = DeviceInfo.getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            put(StringDecoder.decode(8126), deviceType);
        }

        String connectionType = NetworkInfo.getConnectionType(context);
        // Stored only when the type is non-empty and differs from one decoded value, which is kept
        // out of the cache.
        if (!TextUtils.isEmpty(connectionType) && !connectionType.equals(StringDecoder.decode(8127))) {
            put(StringDecoder.decode(8128), connectionType);
        }

        Boolean isWifi = NetworkInfo.isWifi(context);
        // Put without a check because put itself drops a null, and a Boolean is stored as 1 or 0.
        put(StringDecoder.decode(8129), isWifi);

        String carrierName = DeviceInfo.getCarrierName(context);
        if (!TextUtils.isEmpty(carrierName)) {
            put(StringDecoder.decode(8130), carrierName);
        }

        Float deviceVolumeNormalized = DeviceInfo.getDeviceVolume(context);
        put(StringDecoder.decode(8131), deviceVolumeNormalized);

        // String.valueOf keeps this key present even for a null object, stored as the text null;
        // the screen size, density and CPU ABI values below behave the same way.
        String timezone = String.valueOf(DeviceInfo.getTimeZone());
        put(StringDecoder.decode(8132), timezone);

        Integer deviceHeight = DeviceInfo.getDeviceHeight();
        put(StringDecoder.decode(8133), deviceHeight);

        Integer deviceWidth = DeviceInfo.getDeviceWidth();
        put(StringDecoder.decode(8134), deviceWidth);

        String screenSize = String
            .valueOf(DeviceInfo.getScreenSize());
        put(StringDecoder.decode(8135), screenSize);

        String screenDensity = String
            .valueOf(DeviceInfo.getScreenDensity());
        put(StringDecoder.decode(8136), screenDensity);

        Integer airplaneModeActive = DeviceStatus.getAirplaneModeState(context);
        put(StringDecoder.decode(8137), airplaneModeActive);

        Integer bluetoothEnabled = DeviceStatus.getBluetoothState(context);
        put(StringDecoder.decode(8138), bluetoothEnabled);

        Boolean isRooted = DeviceInfo.isRooted();
        put(StringDecoder.decode(8139), isRooted);

        Boolean gpsEnabled = DeviceInfo.isGpsEnabled(context);
        put(StringDecoder.decode(8140), gpsEnabled);

        Integer locationType = DeviceInfo.getLocationType(context);
        put(StringDecoder.decode(8141), locationType);

        Boolean isMockLocation = DeviceInfo.isMockLocation(context);
        put(StringDecoder.decode(8142), isMockLocation);

        Boolean isManualLocation = DeviceInfo.isManualLocation(context);
        put(StringDecoder.decode(8143), isManualLocation);

        Boolean isOnExternalStorage = DeviceInfo.isOnExternalStorage();
        put(StringDecoder.decode(8144), isOnExternalStorage);

        String cpuAbi = String.valueOf(DeviceInfo.getCpuAbi());
        put(StringDecoder.decode(8145), cpuAbi);

        Integer availableStorage = DeviceInfo.getAvailableStorage(context);
        put(StringDecoder.decode(8146), availableStorage);

        Boolean isCharging = DeviceInfo.isCharging(context);
        put(StringDecoder.decode(8147), isCharging);

        put(StringDecoder.decode(8148), DeviceInfo.getContextDetails(context));

        put(StringDecoder.decode(8149), DeviceInfo.getRuntimeDetails());
    }

    /**
     * Puts specific key-value pair to the temporary storage, booleans are stored as 1 or 0
     */
    public void put(String key, Object value) {
        // Null keys or values are dropped quietly; ConcurrentHashMap would reject either with an
        // exception.
        if (key == null || value == null) {
            return;
        }

        try {
            if (value instanceof Boolean) {
                // A Boolean becomes Integer 1 or 0, for example true is stored as 1 and false as
                // 0.
                value = Integer.valueOf(((Boolean) value) ? 1 : 0);
            }
            data.put(key, value);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
