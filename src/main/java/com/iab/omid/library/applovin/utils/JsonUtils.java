/*
 * Builds and compares the JSON fragments that describe view geometry, screen size, output-device
 * state and friendly obstructions. Pixel values become density-independent pixels by dividing by
 * the shared static density c. That density starts from the system value, and a(Context) replaces
 * it and also sets the window manager; until that call, screen size comes out as 0 by 0. Most put
 * helpers catch JSONException and log or print it, so callers carry on with a possibly partial
 * object. jsonEquals chains six private checks with &&, so the first mismatch ends the comparison.
 */
package com.iab.omid.library.applovin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import strings.StringDecoder;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    /**
     * The same four keys that a(int, int, int, int) writes, in a different order; f compares the
     * value under each of them as a double.
     */
    private static String[] b;
    private static WindowManager windowManager;
    /**
     * Display density used as the divisor in a(int); it is package-visible and a(Context) rewrites
     * it.
     */
    static float c;
    
    /**
     * Compares the string arrays under one key element by element, reading non-string entries with
     * the same default on both sides. Both absent counts as equal; one absent counts as unequal
     * through a(JSONArray, JSONArray).
     */
    private static boolean c(final JSONObject object, final JSONObject object2) {
        final JSONArray optJSONArray = object.optJSONArray(StringDecoder.decode(23207));
        final JSONArray optJSONArray2 = object2.optJSONArray(StringDecoder.decode(23207));
        if (optJSONArray == null && optJSONArray2 == null) {
            return true;
        }
        if (!a(optJSONArray, optJSONArray2)) {
            return false;
        }
        // Indexing both arrays is safe here: the check above passed and both were not null, so
        // both are non-null and have the same length.
        for (int i = 0; i < optJSONArray.length(); ++i) {
            if (!optJSONArray.optString(i, StringDecoder.decode(23208)).equals(optJSONArray2.optString(i, StringDecoder.decode(23208)))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same shape as c, but the elements are compared as objects rather than strings.
     */
    private static boolean b(final JSONObject object, final JSONObject object2) {
        final JSONArray optJSONArray = object.optJSONArray(StringDecoder.decode(23206));
        final JSONArray optJSONArray2 = object2.optJSONArray(StringDecoder.decode(23206));
        if (optJSONArray == null && optJSONArray2 == null) {
            return true;
        }
        if (!a(optJSONArray, optJSONArray2)) {
            return false;
        }
        for (int i = 0; i < optJSONArray.length(); ++i) {
            // Recurses through jsonEquals, so nested objects are compared by the same rules, including null
            // entries counting as equal.
            if (!jsonEquals(optJSONArray.optJSONObject(i), optJSONArray2.optJSONObject(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A missing key reads as false, so a key that is missing on one side and false on the other
     * counts as equal; e below works the same way.
     */
    private static boolean d(final JSONObject obj, final JSONObject obj2) {
        return Boolean.valueOf(obj.optBoolean(StringDecoder.decode(23209))).equals(obj2.optBoolean(StringDecoder.decode(23209)));
    }
    
    private static boolean e(final JSONObject obj, final JSONObject obj2) {
        return Boolean.valueOf(obj.optBoolean(StringDecoder.decode(23210))).equals(obj2.optBoolean(StringDecoder.decode(23210)));
    }
    
    /**
     * Compares the four geometry values named in b.
     */
    private static boolean f(final JSONObject object, final JSONObject object2) {
        for (final String anotherString : JsonUtils.b) {
            if (object.optDouble(anotherString) != object2.optDouble(anotherString)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A missing key falls back to the same default on both sides, so a key that is absent on one
     * side and holds the default on the other counts as equal.
     */
    private static boolean g(final JSONObject obj, final JSONObject obj2) {
        return obj.optString(StringDecoder.decode(23211), StringDecoder.decode(23212)).equals(obj2.optString(StringDecoder.decode(23211), StringDecoder.decode(23212)));
    }
    
    static {
        // The system density holds until a(Context) supplies the context's own density.
        c = Resources.getSystem().getDisplayMetrics().density;
        b = new String[] { StringDecoder.decode(23182), StringDecoder.decode(23183), StringDecoder.decode(23180), StringDecoder.decode(23181) } ;
    }
    
    // Converts a pixel value to density-independent pixels.
    static float a(final int n) {
        // For example, 1080 px at density 2.75 gives about 392.7 dp.
        return n / JsonUtils.c;
    }
    
    /**
     * Writes width and then height in dp; if a(Context) has not set a window manager, both are 0.
     */
    public static void b(final JSONObject jsonObject) {
        final b screenSize = a(jsonObject);
        try {
            jsonObject.put(StringDecoder.decode(23200), screenSize.a);
            jsonObject.put(StringDecoder.decode(23201), screenSize.b);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Two nulls are equal and one null is unequal; otherwise every field check must pass.
     */
    public static boolean jsonEquals(@NonNull final JSONObject jsonObject, @Nullable final JSONObject jsonObject2) {
        return jsonObject == null && jsonObject2 == null || (jsonObject != null && jsonObject2 != null && f(jsonObject, jsonObject2) && g(jsonObject, jsonObject2) && e(jsonObject, jsonObject2) && d(jsonObject, jsonObject2) && c(jsonObject, jsonObject2) && b(jsonObject, jsonObject2));
    }
    
    /**
     * getRealSize gives the full display size in pixels, which is then divided by density.
     */
    private static b a(final JSONObject jsonObject) {
        float dp = 0.0f;
        float dp2 = 0.0f;
        if (JsonUtils.windowManager != null) {
            final Point point = new Point(0, 0);
            JsonUtils.windowManager.getDefaultDisplay().getRealSize(point);
            dp = a(point.x);
            dp2 = a(point.y);
        }
        return new b(dp, dp2);
    }
    
    /**
     * Puts the key only when the flag is true, so false leaves the key absent instead of writing
     * false.
     */
    public static void b(final JSONObject jsonObject, final Boolean b) {
        try {
            if (b) {
                jsonObject.put(StringDecoder.decode(23202), b);
            }
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23203), ex);
        }
    }
    
    /**
     * Each argument is converted to dp first; for example, 300 px at density 2 is stored as 150.0.
     * The keys match the ones in b, so f can compare the results.
     */
    public static JSONObject a(final int n, final int n2, final int n3, final int n4) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(23180), a(n));
            jsonObject.put(StringDecoder.decode(23181), a(n2));
            jsonObject.put(StringDecoder.decode(23182), a(n3));
            jsonObject.put(StringDecoder.decode(23183), a(n4));
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23184), ex);
        }
        return jsonObject;
    }
    
    public static void b(final JSONObject jsonObject, final String s) {
        try {
            jsonObject.put(StringDecoder.decode(23204), s);
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23205), ex);
        }
    }
    
    /**
     * A null context leaves both the density and the window manager unchanged.
     */
    public static void a(final Context context) {
        if (context != null) {
            JsonUtils.c = context.getResources().getDisplayMetrics().density;
            JsonUtils.windowManager = (WindowManager)context.getSystemService(StringDecoder.decode(23185));
        }
    }
    
    /**
     * Stores true only for NOT_DETECTED; every other status is stored as false.
     */
    public static void a(final JSONObject jsonObject, final OutputDeviceStatus outputDeviceStatus) {
        try {
            jsonObject.put(StringDecoder.decode(23186), a(outputDeviceStatus));
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23187), ex);
        }
    }
    
    /**
     * Reasons are copied in iteration order into a new array. All four puts share one try block,
     * so a failure skips the puts after it.
     */
    public static void a(final JSONObject jsonObject, final com.iab.omid.library.applovin.walking.TreeWalker.WalkResult entry) {
        final com.iab.omid.library.applovin.internal.FriendlyObstructionInfo details = entry.getObstructionInfo();
        final JSONArray jsonArray = new JSONArray();
        final Iterator<String> iterator = entry.getReasons().iterator();
        while (iterator.hasNext()) {
            jsonArray.put(iterator.next());
        }
        try {
            jsonObject.put(StringDecoder.decode(23188), jsonArray);
            jsonObject.put(StringDecoder.decode(23189), details.getClassName());
            jsonObject.put(StringDecoder.decode(23190), details.getPurpose());
            jsonObject.put(StringDecoder.decode(23191), details.getDescription());
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23192), ex);
        }
    }
    
    public static void a(final JSONObject jsonObject, final Boolean b) {
        try {
            jsonObject.put(StringDecoder.decode(23193), b);
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23194), ex);
        }
    }
    
    public static void a(final JSONObject jsonObject, final String s) {
        try {
            jsonObject.put(StringDecoder.decode(23195), s);
        }
        catch (JSONException ex) {
            Logger.a(StringDecoder.decode(23196), ex);
        }
    }
    
    /**
     * Also catches NullPointerException, and the log message includes the key that failed.
     */
    public static void a(final JSONObject jsonObject, final String s, final Object o) {
        try {
            jsonObject.put(s, o);
        }
        catch (NullPointerException | JSONException ex) {
            Logger.a(StringDecoder.decode(23197) + s + StringDecoder.decode(23198), ex);
        }
    }
    
    /**
     * Appends the child to an array under a fixed key and creates that array on first use. The
     * array stays in the object, so later calls append to the same array; a non-array value under
     * that key is replaced.
     */
    public static void a(final JSONObject jsonObject, final JSONObject jsonObject2) {
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(23199));
            if (jsonArray == null) {
                jsonArray = new JSONArray();
                jsonObject.put(StringDecoder.decode(23199), jsonArray);
            }
            jsonArray.put(jsonObject2);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    private static boolean a(final OutputDeviceStatus outputDeviceStatus) {
        boolean b = false;
        switch (outputDeviceStatus) {
            case NOT_DETECTED: {
                b = true;
                break;
            }
            default:
                b = false;
                break;
        }
        return b;
    }
    
    /**
     * True when both arrays are null, or when both are present with the same length.
     */
    private static boolean a(final JSONArray jsonArray, final JSONArray jsonArray2) {
        return (jsonArray == null && jsonArray2 == null) || (jsonArray != null && jsonArray2 != null && jsonArray.length() == jsonArray2.length());
    }
    
    /**
     * Holds the screen size in dp, with a as width and b as height.
     */
    private static class b
    {
        final float b;
        final float a;
        
        b(final float width, final float height) {
            this.a = width;
            this.b = height;
        }
    }
}
