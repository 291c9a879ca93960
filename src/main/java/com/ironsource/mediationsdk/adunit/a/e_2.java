package com.ironsource.mediationsdk.adunit.a;

import android.text.TextUtils;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports auction request, result and waterfall events.
 */
public final class e_2 extends f_2 {

    public e_2(d_2 eventsManager) {
        super(eventsManager);
    }

    public final void a() {
        a(b.AUCTION_REQUEST);
    }

    public final void b(String waterfall) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22188), waterfall);
        b(b.AUCTION_RESULT_WATERFALL, auctionData);
    }

    public final void a(long duration) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22183), duration);
        b(b.AUCTION_SUCCESS, auctionData);
    }

    /**
     * The exception key is added only when the text is non-empty, so a null or "" exception leaves
     * that field out of the payload.
     */
    public final void a(long duration, int reason, String originalException) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22184), duration);
        auctionData.put(StringDecoder.decode(22185), reason);

        if (!TextUtils.isEmpty(originalException)) {
            auctionData.put(StringDecoder.decode(22186), originalException);
        }

        b(b.AUCTION_FAILED, auctionData);
    }

    public final void a(String waterfall) {
        Map auctionData = new HashMap();
        auctionData.put(StringDecoder.decode(22187), waterfall);
        b(b.AUCTION_REQUEST_WATERFALL, auctionData);
    }
}
