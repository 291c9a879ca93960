/*
 * Logs integer results under fixed labels and maps each ad format to a set of decoded start, end
 * and type-name keys.
 */
package com.ironsource.sdk.config;

import com.ironsource.mediationsdk.MediationLogger;
import com.ironsource.sdk.model.AdTypes.AdFormat;

import static strings.StringDecoder.decode;

public class EventReporter {
    private MediationLogger eventLogger = new MediationLogger();

    /**
     * Each of the three report methods passes its result to the static log call with its own
     * decoded label; the label is the only difference between them.
     */
    public void reportCountOne(int result) {
        MediationLogger.log(decode(17337), result);
    }

    public void reportCountTwo(int result) {
        MediationLogger.log(decode(17338), result);
    }

    public void reportCountThree(int result) {
        MediationLogger.log(decode(17339), result);
    }

    public static final class AdTypeKeys {

        public String startKey;
        public String endKey;
        public String typeName;

        /**
         * Builds a fresh holder on every call; any other format, including null, leaves all three
         * fields null rather than failing.
         */
        public static AdTypeKeys forAdUnit(AdFormat aAdUnit) {
            final AdTypeKeys aKeys = new AdTypeKeys();

            if (aAdUnit == AdFormat.RewardedVideo) {

                aKeys.startKey = decode(14920);

                aKeys.endKey = decode(14921);

                aKeys.typeName = decode(14922);

            } else if (aAdUnit == AdFormat.Interstitial) {

                aKeys.startKey = decode(14923);

                aKeys.endKey = decode(14924);

                aKeys.typeName = decode(14925);

            } else if (aAdUnit == AdFormat.OfferWall) {
                aKeys.startKey = decode(14926);

                aKeys.endKey = decode(14927);

                aKeys.typeName = decode(14928);

            }
            return aKeys;
        }
    }
}
