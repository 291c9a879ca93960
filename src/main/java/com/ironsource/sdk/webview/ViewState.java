/*
 * Holds four boolean entries that toJson turns into a JSON object and that JsBridge reads and
 * rewrites. Both flags are set to 4 before the map's initializer runs, so the first two entries
 * start false (4 is not 0), like the other two.
 */
package com.ironsource.sdk.webview;

import decoder.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public final class ViewState {
    HashMap values;
    int backEnabledFlag;
    int forwardEnabledFlag;

    public final JSONObject toJson() {
        return new JSONObject(this.values);
    }

    ViewState() {
        this.backEnabledFlag = 4;
        this.forwardEnabledFlag = 4;
        this.values = new HashMap() {
            {
                this.put(StringDecoder.decode(13119), ViewState.this.backEnabledFlag == 0);
                this.put(StringDecoder.decode(13120), ViewState.this.forwardEnabledFlag == 0);
                this.put(StringDecoder.decode(15170), false);
                this.put(StringDecoder.decode(15171), false);
            }
        };
    }
}
