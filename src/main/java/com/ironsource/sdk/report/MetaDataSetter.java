package com.ironsource.sdk.report;

import com.ironsource.mediationsdk.l_2;

import decoder.StringDecoder;

import org.json.JSONObject;

public class MetaDataSetter {
    private l_2 metaData;

    /**
     * Uses the request flag to choose RewardedVideo or Interstitial; if the request, its map or
     * the flag is absent, returns defaultFormat.
     */
    public static com.ironsource.sdk.g.d_2.e_2 resolveAdFormat(com.ironsource.sdk.g.c_2 requestInfo, com.ironsource.sdk.g.d_2.e_2 defaultFormat) {
        if (requestInfo != null && requestInfo.d != null
                && requestInfo.d.get(StringDecoder.decode(26358)) != null) {
            // Boolean.parseBoolean treats any text other than "true", case ignored, as false,
            // which gives Interstitial.
            return Boolean.parseBoolean(requestInfo.d.get(StringDecoder.decode(26358))) ? com.ironsource.sdk.g.d_2.e_2.RewardedVideo : com.ironsource.sdk.g.d_2.e_2.Interstitial;
        }
        return defaultFormat;
    }

    public MetaDataSetter() {
        metaData = new l_2();
    }

    public void setConsent(Boolean value) {
        l_2.a(StringDecoder.decode(26360), value);
    }

    public void setUserId(String value) {
        l_2.a(StringDecoder.decode(26361), value);
    }

    public void setExtraData(JSONObject value) {
        l_2.a(StringDecoder.decode(26362), (Object) value);
    }


    public void setMediationType(String value) {
        l_2.a(StringDecoder.decode(26363), value);
    }

    /**
     * Unlike resolveAdFormat, does not check requestInfo.d for null, so a null map throws.
     */
    public static boolean isRewardedEnabled(com.ironsource.sdk.g.c_2 requestInfo) {
        return !(requestInfo == null ||
                requestInfo.d.get(StringDecoder.decode(26359)) == null)
                && Boolean.parseBoolean(requestInfo.d.get(StringDecoder.decode(26359)));
    }
}
