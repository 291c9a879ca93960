/*
 * Reports the auction stage of an ad unit as events: each method picks one AdUnitEvent constant
 * and, when the event carries data, builds a new map from decoded keys to the given values, then
 * passes both to the inherited sendEvent. The AdUnitEvents given to the constructor goes to the
 * superclass, and no state is kept here, so the calls can come in any order.
 */
package com.ironsource.mediationsdk.adunit.a;

import android.text.TextUtils;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class AuctionReporter extends BaseAdUnitReporter {

    public AuctionReporter(AdUnitEvents eventsManager) {
        super(eventsManager);
    }

    public final void auctionRequest() {
        sendEvent(AdUnitEvent.AUCTION_REQUEST);
    }

    public final void auctionResultWaterfall(String waterfall) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22188), waterfall);
        sendEvent(AdUnitEvent.AUCTION_RESULT_WATERFALL, auctionData);
    }

    public final void auctionSuccess(long duration) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22183), duration);
        sendEvent(AdUnitEvent.AUCTION_SUCCESS, auctionData);
    }

    public final void auctionFailed(long duration, int reason, String originalException) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22184), duration);
        auctionData.put(StringDecoder.decode(22185), reason);

        // The exception text is added only when it is neither null nor empty, so a failure without
        // a message still sends the duration and reason.
        if (!TextUtils.isEmpty(originalException)) {
            auctionData.put(StringDecoder.decode(22186), originalException);
        }

        sendEvent(AdUnitEvent.AUCTION_FAILED, auctionData);
    }

    public final void auctionRequestWaterfall(String waterfall) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22187), waterfall);
        sendEvent(AdUnitEvent.AUCTION_REQUEST_WATERFALL, auctionData);
    }
}
