package com.iab.omid.library.applovin.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends a_2 {
    public f_2(b.b_2 callback, HashSet<String> filterSet, JSONObject jsonMessage, long timeMsLimit) {
        super(callback, filterSet, jsonMessage, timeMsLimit);
    }

    @Override
    protected String doInBackground(Object... params) {
        // When the new state equals the last stored state nothing is sent; otherwise the stored
        // state is replaced first so later comparisons see it.
        if (com.iab.omid.library.applovin.utils.c_2.h(d, b.a())) {
            return null;
        } else {
            b.a(d);
            return d.toString();
        }
    }

    @Override
    protected void onPostExecute(String message) {
        // A null or empty result means the state was unchanged, so sessions get no message.
        if (!TextUtils.isEmpty(message)) {
            b(message);
        }
        super.onPostExecute(message);
    }

    private void b(String message) {
        com.iab.omid.library.applovin.internal.c_2 adSessionManager = com.iab.omid.library.applovin.internal.c_2.c();
        if (adSessionManager != null) {
            for (com.iab.omid.library.applovin.adsession.a_2 adSession : adSessionManager.b()) {
                if (c.contains(adSession.c())) {
                    adSession.d().b(message, e);
                }
            }
        }
    }
}
