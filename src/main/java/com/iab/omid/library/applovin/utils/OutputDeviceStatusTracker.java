/*
 * Keeps the last output-device status reported by a broadcast in one static field, which starts as
 * UNKNOWN. a(Context) registers a receiver that updates that field. a() reads it, but reports
 * UNKNOWN on any device whose category is not CTV.
 */
package com.iab.omid.library.applovin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import strings.StringDecoder;

public class OutputDeviceStatusTracker
{
    private static OutputDeviceStatus a;
    
    public static OutputDeviceStatus a() {
        if (DeviceCategoryUtils.getDeviceCategory() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return OutputDeviceStatusTracker.a;
    }
    
    public static void a(@NonNull final Context context) {
        // Each call registers a new receiver, and every receiver writes the same static field.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (StringDecoder.decode(22972).equals(intent.getAction())) {
                    // A missing extra yields -1, which takes the default branch with any other
                    // unlisted value and leaves the status unchanged; 1 sets UNKNOWN and 0 sets
                    // NOT_DETECTED.
                    switch (intent.getIntExtra(StringDecoder.decode(19614), -1)) {
                        default: {
                            break;
                        }
                        case 1: {
                            OutputDeviceStatusTracker.a = OutputDeviceStatus.UNKNOWN;
                            break;
                        }
                        case 0: {
                            OutputDeviceStatusTracker.a = OutputDeviceStatus.NOT_DETECTED;
                            break;
                        }
                    }
                }
            }
        }, new IntentFilter(StringDecoder.decode(22972)));
    }
    
    static {
        OutputDeviceStatusTracker.a = OutputDeviceStatus.UNKNOWN;
    }
}
