package com.ironsource.mediationsdk.adunit.a;

import java.util.Map;

/**
 * Supplies extra data merged into every event of an ad unit; never returns null.
 */
public interface ExtraDataProvider {
    /**
     * Keys returned here overwrite caller keys of the same name in the payload.
     */
    Map getExtraData(AdUnitEvent event);
}
