package com.iab.omid.library.ironsrc.a;

import android.content.Context;
import android.os.Handler;

/**
 * Makes the volume observers.
 */
public class e_2 {
    public d_2 a(Handler handler, Context context, a_2 ratioCalculator, c_2 listener) {
        return new d_2(handler, context, ratioCalculator, listener);
    }
}
