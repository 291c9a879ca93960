/*
 * Watches system settings for changes and turns the music stream's current and maximum volume into
 * a ratio through the injected calculator. It reports that ratio to the listener's a(float).
 * start() reads and reports the ratio once before registering. onChange reports only when the
 * ratio differs from the last value kept in e, so settings changes that leave the volume alone
 * produce no report.
 */
package com.iab.omid.library.ironsrc.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import strings.StringDecoder;

public final class VolumeObserver extends ContentObserver {
    private final Context a;
    private final AudioManager b;
    private final VolumeRatioCalculator c;
    private final VolumeChangeListener d;
    private float e;

    public VolumeObserver(Handler handler, Context context, VolumeRatioCalculator ratioCalculator, VolumeChangeListener listener) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService(StringDecoder.decode(22487));
        this.c = ratioCalculator;
        this.d = listener;
    }

    private float c() {
        int volume = b.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return c.calculate(volume, maxVolume);
    }

    private void d() {
        d.a(e);
    }

    public final void start() {
        // e is set before registering, so the first onChange compares against the start-time ratio
        // rather than 0.
        e = c();
        d();
        // Registration covers descendant URIs too, so any settings change triggers a recheck;
        // callers must pair this with stop() to unregister.
        a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    /**
     * This only unregisters, and e keeps its last value. A later start() overwrites e with a fresh
     * reading and reports it.
     */
    public final void stop() {
        a.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float volumeRatio = c();

        if (a(volumeRatio)) {
            e = volumeRatio;

            d();
        }
    }

    private boolean a(float volumeRatio) {
        // This uses exact float inequality, so any difference, however small, counts as a change.
        return volumeRatio != e;
    }
}
