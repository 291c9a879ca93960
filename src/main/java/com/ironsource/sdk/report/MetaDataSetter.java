/*
 * Maps one header of a RequestInfo to an ad format or a rewarded flag. It also forwards consent,
 * user id, extra data and mediation type to MetaData under fixed keys through MetaData's static
 * set method.
 */
package com.ironsource.sdk.report;

import com.ironsource.mediationsdk.MetaData;
import com.ironsource.sdk.model.AdTypes;
import com.ironsource.sdk.model.RequestInfo;

import decoder.StringDecoder;

import org.json.JSONObject;

public class MetaDataSetter {
    private MetaData metaData;

    /**
     * Any present header value picks a format. Text that Boolean.parseBoolean reads as true, such
     * as "TRUE", gives RewardedVideo, and any other text gives Interstitial. A null request,
     * header map or header returns defaultFormat.
     */
    public static AdTypes.AdFormat resolveAdFormat(RequestInfo requestInfo, AdTypes.AdFormat defaultFormat) {
        if (requestInfo != null && requestInfo.headers != null
                && requestInfo.headers.get(StringDecoder.decode(24233)) != null) {
            return Boolean.parseBoolean(requestInfo.headers.get(StringDecoder.decode(24233))) ? AdTypes.AdFormat.RewardedVideo : AdTypes.AdFormat.Interstitial;
        }
        return defaultFormat;
    }

    public MetaDataSetter() {
        metaData = new MetaData();
    }

    public void setConsent(Boolean value) {
        MetaData.set(StringDecoder.decode(26360), value);
    }

    public void setUserId(String value) {
        MetaData.set(StringDecoder.decode(26361), value);
    }

    public void setExtraData(JSONObject value) {
        MetaData.set(StringDecoder.decode(26362), value);
    }


    public void setMediationType(String value) {
        MetaData.set(StringDecoder.decode(26363), value);
    }

    /**
     * Unlike resolveAdFormat, does not check requestInfo.headers for null, so a null map throws.
     */
    public static boolean isRewardedEnabled(RequestInfo requestInfo) {
        // A null requestInfo or an absent header gives false; otherwise the result is true only
        // for text equal to "true" ignoring case.
        return !(requestInfo == null ||
                requestInfo.headers.get(StringDecoder.decode(24233)) == null)
                && Boolean.parseBoolean(requestInfo.headers.get(StringDecoder.decode(24233)));
    }
}
