/*
 * Reads a stored orientation setting. Only when it maps to the third orientation does it ask the
 * ad manager's web controller to run a script built from fixed parameters. It returns whether that
 * branch ran without an exception.
 */
package com.ironsource.sdk.orientation;

import android.app.Activity;

import com.ironsource.sdk.ads.SdkAdManager;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.model.AdTypes;
import com.ironsource.sdk.utils.SharedPreferencesManager;

import strings.StringDecoder;

public final class OrientationHelper {

    public static boolean applyOrientation(Activity activity) {
        // The stored value is parsed as an int: 0 maps to FIRST, 1 to SECOND and anything else to
        // THIRD. A stored string that is not numeric makes parseInt throw before the try block is
        // reached.
        int value = Integer.parseInt(SharedPreferencesManager.getInstance().preferences.getString(StringDecoder.decode(5230), StringDecoder.decode(5231)));
        int orientationValue = value == 0 ? AdTypes.Orientation.FIRST : (value == 1 ? AdTypes.Orientation.SECOND : AdTypes.Orientation.THIRD);
        // Only a value mapped to THIRD takes the case branch; any other falls to default and
        // returns false.
        switch (orientationValue) {

            case AdTypes.Orientation.THIRD:
                try {
                    WebController webController = (WebController) (SdkAdManager.getInstance(activity).controller).webController;
                    if (webController != null) {
                        String params = StringDecoder.decode(5232);
                        String result = WebController.buildParams(StringDecoder.decode(5233), params, null, null, null, null, null, null, null, false);
                        webController.runScript(WebController.buildScript(StringDecoder.decode(5234), result));
                    }
                    // True is returned even when no web controller exists, so it means no
                    // exception occurred, not that a script ran.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            default:
                return false;
        }
    }

}
