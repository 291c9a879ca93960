/*
 * Shares the current Activity among the plugin classes and converts between WalletType values and
 * their string names. setCurrentApplicationContext stores the Activity in a static field, and the
 * getters hand that field to the wallet SDK calls.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import strings.StringDecoder;

import model.WalletType;

public class WemixUnrealPluginUtility {

    /**
     * Stays null until setCurrentApplicationContext runs. Before that, getCurrentActivity returns
     * null and getCurrentApplicationContext throws NullPointerException.
     */
    private static Activity currentActivity = null;

    /**
     * Logs the incoming type, then returns its fixed name. Any value not listed, such as NONE,
     * gets the default string, and a null walletType throws NullPointerException at the switch.
     */
    public static String convertConnectedWalletType(WalletType walletType) {

        Log.d(StringDecoder.get(28471), StringDecoder.get(28470) + walletType);

        switch (walletType) {
            case WEMIX_PLAY_APP:
                return StringDecoder.get(28473);
            case METAMASK:
                return StringDecoder.get(28474);
            case PLAY_WALLET:
                return StringDecoder.get(28475);
            case WEMIX_WALLET:
                return StringDecoder.get(28476);
            case UNA_WALLET:
                return StringDecoder.get(28477);
            default:
                return StringDecoder.get(28472);
        }
    }

    /**
     * Matches on hashCode first and confirms with equals, so a different string that shares a
     * listed hash still returns NONE. Null input throws at hashCode.
     */
    public static WalletType convertStringToWalletType(String wallet) {

        switch (wallet.hashCode()) {
            case -1698781139:
                if (wallet.equals(StringDecoder.get(28482))) {
                    return WalletType.PLAY_WALLET;
                }
                break;
            case -1186541089:
                if (wallet.equals(StringDecoder.get(28481))) {
                    return WalletType.WEMIX_PLAY_APP;
                }
                break;
            case -449736079:
                if (wallet.equals(StringDecoder.get(28480))) {
                    return WalletType.METAMASK;
                }
                break;
            case -263356857:
                if (wallet.equals(StringDecoder.get(28479))) {
                    return WalletType.WEMIX_WALLET;
                }
                break;
            case 115944:
                if (wallet.equals(StringDecoder.get(28478))) {
                    return WalletType.UNA_WALLET;
                }
                break;
            default:
                break;
        }
        return WalletType.NONE;
    }

    public static Context getCurrentActivity() {
        return currentActivity;
    }

    public static Context getCurrentApplicationContext() {
        return currentActivity.getApplicationContext();
    }

    public static void setCurrentApplicationContext(Activity currentActivity) {
        WemixUnrealPluginUtility.currentActivity = currentActivity;
    }
}
