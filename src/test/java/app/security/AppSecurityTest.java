/*
 * Robolectric tests for the app.security singletons. They cover AppInfo's package and meta-data
 * lookups with their fallbacks, PreferenceStore keeping strings in a form that differs from the
 * plain text and dropping entries it cannot read, and PlainPreferences storing values as given.
 * They also cover the install, adb and store-link helpers on KeystoreCipher, and the LoggerFactory
 * flags that gate Logger output. The preference files are opened by name straight from
 * SharedPreferences to see what was actually written.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppSecurityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test with the same application, so each test starts with AppInfo set.
        AppInfo.INSTANCE.initialize(app);
    }

    @Test
    public void appInfoReadsPackageMetaDataAndFallsBack() {
        assertEquals("com.evrivel.ue4", AppInfo.INSTANCE.getPackageName());
        // the digest name is hidden, so the hash stops there and gives the default
        assertEquals("s5482", AppInfo.INSTANCE.getSignatureHash());
        // The key is put into the live meta-data bundle after initialize, and getMetaData still
        // finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("k", "v");
        assertEquals("v", AppInfo.INSTANCE.getMetaData("k"));
        // A missing key gives a fixed fallback string rather than null.
        assertEquals("s5491", AppInfo.INSTANCE.getMetaData("absent"));
    }

    @Test
    public void preferenceStoreEncryptsRoundTripsAndRemoves() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        store.putString("s", "secret");
        store.putInt("i", 42);
        // 1L << 40 is 1,099,511,627,776, above the int range, so the long path is checked with a
        // value an int could not hold.
        store.putLong("l", 1L << 40);
        String raw = app.getSharedPreferences("s5612", Context.MODE_PRIVATE).getString("s", null);
        // The raw stored text must differ from the plain value.
        assertNotEquals("secret", raw);
        assertEquals("secret", store.getString("s"));
        assertEquals(42, store.getInt("i"));
        assertEquals(1L << 40, store.getLong("l"));
        store.remove("s");
        // After remove, getString gives the fallback string, and getInt of a key never written
        // gives 0.
        assertEquals("s5619", store.getString("s"));
        assertEquals(0, store.getInt("absent"));
    }

    @Test
    public void preferenceStoreDropsAnEntryThatFailsToDecrypt() {
        SharedPreferences prefs = app.getSharedPreferences("s5612", Context.MODE_PRIVATE);
        // A string that PreferenceStore did not write is planted directly, so reading it back
        // fails.
        prefs.edit().putString("bad", "bm90IGNpcGhlcnRleHQ=").commit();
        assertEquals("s5619", PreferenceStore.INSTANCE.getString("bad"));
        // The failing entry is deleted from the file, not just skipped.
        assertFalse(prefs.contains("bad"));
    }

    @Test
    public void plainPreferencesKeepValuesAsGiven() {
        PlainPreferences.INSTANCE.putString("k", "v");
        // The value is stored verbatim under the given key.
        assertEquals("v", app.getSharedPreferences("s5436", Context.MODE_PRIVATE).getString("k", null));
        assertEquals("v", PlainPreferences.INSTANCE.getString("k"));
        PlainPreferences.INSTANCE.remove("k");
        assertEquals("s5439", PlainPreferences.INSTANCE.getString("k"));
    }

    @Test
    public void walletLaunchChecks() {
        assertTrue(KeystoreCipher.INSTANCE.isAppInstalled(app, app.getPackageName()));
        // An unknown package name reports not installed.
        assertFalse(KeystoreCipher.INSTANCE.isAppInstalled(app, "s4743"));
        assertFalse(KeystoreCipher.INSTANCE.isAdbEnabled(app));
        // Robolectric starts with adb reported off, and setting the global ADB_ENABLED to 1 flips
        // the check.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertTrue(KeystoreCipher.INSTANCE.isAdbEnabled(app));
        // Called with the application context, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        KeystoreCipher.INSTANCE.openStoreLink(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=s4743", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loggerIsGatedByTheFactoryFlags() {
        Logger logger = LoggerFactory.INSTANCE.createLogger(AppSecurityTest.class);
        // Expected output: nothing while logging is off, warnings once it is on, and debug lines
        // only when the debug flag is on as well.
        LoggerFactory.INSTANCE.setLoggingEnabled(false);
        logger.logError("off");
        LoggerFactory.INSTANCE.setLoggingEnabled(true);
        LoggerFactory.INSTANCE.setDebugEnabled(false);
        logger.logWarn("warn");
        logger.logDebug("hidden");
        LoggerFactory.INSTANCE.setDebugEnabled(true);
        logger.logDebug("debug");
        // Both flags are reset, so later tests start with logging off.
        LoggerFactory.INSTANCE.setLoggingEnabled(false);
        LoggerFactory.INSTANCE.setDebugEnabled(false);
        StringBuilder seen = new StringBuilder();
        // The tag is the simple name of the class passed to createLogger.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppSecurityTest")) {
            seen.append(item.type == Log.DEBUG ? "d:" : "w:").append(item.msg).append(' ');
        }
        assertEquals("w:warn d:debug ", seen.toString());
    }
}
