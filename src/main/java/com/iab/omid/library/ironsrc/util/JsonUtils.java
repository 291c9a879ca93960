/*
 * Writes fields into org.json objects and compares the view-tree JSON that the walk tasks produce.
 * Pixel values become density-independent units through the shared static density. That density
 * starts from the system resources, and init(context) replaces it. init also supplies the
 * WindowManager that screen-size lookups need. Failed puts are logged or printed, never thrown.
 * jsonEquals compares two trees in four stages, and recurses into child objects.
 */
package com.iab.omid.library.ironsrc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iab.omid.library.ironsrc.b.FriendlyObstructionInfo;
import com.iab.omid.library.ironsrc.walking.TreeWalker.WalkResult;

public class JsonUtils {

    /**
     * Stays null until init gets a non-null context. Until then, putScreenSize writes 0 for both
     * dimensions.
     */
    private static WindowManager windowManager;
    /**
     * Package-visible and shared by every conversion, so a later init changes the units of all
     * rects and screen sizes built after it.
     */
    static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * These are the same four decoded keys that createRect writes, so numbersMatch compares rect
     * geometry.
     */
    private static String[] comparedKeys = new String[]{StringDecoder.decode(32571), StringDecoder.decode(32572), StringDecoder.decode(32569), StringDecoder.decode(32570)};

    public static void init(Context context) {
        // A null context is ignored, and the previous density and WindowManager are kept.
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(32574));
        }
    }

    /**
     * The json argument goes to getScreenSize but is not read there. Only the two dimensions are
     * written.
     */
    public static void putScreenSize(JSONObject json) {
        ScreenSize screenSize = getScreenSize(json);
        try {
            json.put(StringDecoder.decode(32575), screenSize.width);
            json.put(StringDecoder.decode(32576), screenSize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Converts a pixel value to density-independent units.
    static float toDp(int pixelSize) {
        return pixelSize / density;
    }

    private static ScreenSize getScreenSize(JSONObject json) {
        float width = 0;
        float height = 0;

        // getRealSize reports the full display in pixels. For example, 1080 px at density 2.625
        // becomes about 411.4 dp.
        if (windowManager != null) {
            Point out = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(out);

            width = toDp(out.x);
            height = toDp(out.y);
        }

        return new ScreenSize(width, height);
    }

    static class ScreenSize {
        final float width;
        final float height;

        ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Each call adds data to the end of one array under a fixed decoded key, so repeated calls
     * build a list in call order.
     */
    public static void appendToArray(JSONObject json, JSONObject data) {
        String arrayName = StringDecoder.decode(32586);

        try {
            JSONArray array = json.optJSONArray(arrayName);

            // The array is created and attached the first time, then reused on later calls.
            if (array == null) {
                array = new JSONArray();
                json.put(arrayName, array);
            }

            array.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the obstruction reasons as a string array, plus three fields of the obstruction info.
     */
    public static void putTraversalData(JSONObject json, WalkResult TraversalResult) {
        // The info is dereferenced without a null check, so the walk result must carry obstruction
        // info. Otherwise a NullPointerException escapes, because the catch handles only
        // JSONException.
        FriendlyObstructionInfo info = TraversalResult.getObstructionInfo();
        JSONArray array = new JSONArray();
        for (String obstructionReason : TraversalResult.getReasons()) {
            array.put(obstructionReason);
        }

        try {
            json.put(StringDecoder.decode(32577), array);
            json.put(StringDecoder.decode(32578), info.getClassName());
            json.put(StringDecoder.decode(32579), info.getPurpose());
            json.put(StringDecoder.decode(32580), info.getDescription());
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(32581), ex);
        }
    }

    public static void putSessionName(JSONObject json, String name) {
        try {
            json.put(StringDecoder.decode(32582), name);
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(32583), ex);
        }
    }

    public static void putSessionId(JSONObject json, String sessionId) {
        try {
            json.put(StringDecoder.decode(32587), sessionId);
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(32588), ex);
        }
    }

    public static void putField(JSONObject json, String fieldName, Object value) {
        try {
            json.put(fieldName, value);
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(32584) + fieldName + StringDecoder.decode(32585), ex);
        }
    }

    /**
     * Each argument is divided by density. For example, x = 300 at density 2.0 is stored as 150.0.
     */
    public static JSONObject createRect(int x, int y, int width, int height) {
        JSONObject rect = new JSONObject();

        try {
            rect.put(StringDecoder.decode(32569), toDp(x));
            rect.put(StringDecoder.decode(32570), toDp(y));
            rect.put(StringDecoder.decode(32571), toDp(width));
            rect.put(StringDecoder.decode(32572), toDp(height));
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(32573), e);
        }

        return rect;
    }

    /**
     * Returns true when both objects are null. Otherwise both must pass every stage: the numeric
     * rect keys, one string field, one string array and one child-object array. The first mismatch
     * stops the comparison.
     */
    public static boolean jsonEquals(@NonNull JSONObject firstJsonObject, @Nullable JSONObject secondJsonObject) {
        if (firstJsonObject == null && secondJsonObject == null)
            return true;

        if (firstJsonObject == null || secondJsonObject == null)
            return false;

        if (!numbersMatch(firstJsonObject, secondJsonObject))
            return false;

        if (!stringsMatch(firstJsonObject, secondJsonObject))
            return false;

        if (!stringArraysMatch(firstJsonObject, secondJsonObject))
            return false;

        if (!objectArraysMatch(firstJsonObject, secondJsonObject))
            return false;

        return true;
    }

    /**
     * Compares each of the four rect keys with optDouble, so the values are compared as doubles
     * whatever JSON type they were stored as.
     */
    private static boolean numbersMatch(JSONObject firstJsonObject, JSONObject secondJsonObject) {
        for (String key : comparedKeys) {
            if (firstJsonObject.optDouble(key) != secondJsonObject.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean stringsMatch(JSONObject firstJsonObject, JSONObject secondJsonObject) {
        // The same default is used on both sides, so an absent field on both sides compares as
        // equal, and absent on only one side usually does not.
        String notFound = StringDecoder.decode(32590);
        if (!firstJsonObject.optString(StringDecoder.decode(32589), notFound).equals(secondJsonObject.optString(StringDecoder.decode(32589), notFound))) {
            return false;
        }
        return true;
    }

    /**
     * The arrays are equal when both are absent. If only one is absent, or the lengths differ,
     * haveSameLength returns false. Otherwise the elements are compared in order as strings.
     */
    private static boolean stringArraysMatch(JSONObject firstJsonObject, JSONObject secondJsonObject) {
        JSONArray firstObstructions = firstJsonObject.optJSONArray(StringDecoder.decode(32591));
        JSONArray secondObstructions = secondJsonObject.optJSONArray(StringDecoder.decode(32591));

        if (firstObstructions == null && secondObstructions == null) {
            return true;
        }

        // After this check, both arrays are known to be non-null, so the loop can use
        // firstObstructions.length() safely.
        if (!haveSameLength(firstObstructions, secondObstructions)) {
            return false;
        }

        for (int index = 0; index < firstObstructions.length(); index++) {
            if (!firstObstructions.optString(index, StringDecoder.decode(32592)).equals(secondObstructions.optString(index, StringDecoder.decode(32592)))) {
                return false;
            }
        }

        return true;
    }

    private static boolean objectArraysMatch(JSONObject firstJsonObject, JSONObject secondJsonObject) {
        JSONArray firstChildren = firstJsonObject.optJSONArray(StringDecoder.decode(32593));
        JSONArray secondChildren = secondJsonObject.optJSONArray(StringDecoder.decode(32593));

        if (firstChildren == null && secondChildren == null) {
            return true;
        }

        if (!haveSameLength(firstChildren, secondChildren)) {
            return false;
        }

        // Child objects are compared recursively.
        for (int index = 0; index < firstChildren.length(); index++) {
            // optJSONObject gives null for an element that is not an object. Two such elements at
            // the same index count as equal, through jsonEquals's null case.
            if (!jsonEquals(firstChildren.optJSONObject(index), secondChildren.optJSONObject(index))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Two null arrays count as the same length. One null array never matches a non-null one, even
     * an empty one.
     */
    private static boolean haveSameLength(JSONArray firstJsonArray, JSONArray secondJsonArray) {
        if (firstJsonArray == null && secondJsonArray == null)
            return true;

        if (firstJsonArray == null || secondJsonArray == null)
            return false;

        if (firstJsonArray.length() != secondJsonArray.length())
            return false;

        return true;
    }
}
