/*
 * Runs under Robolectric, replacing the package's application meta-data bundle and building a
 * ManifestMetaData on it. It checks that the boolean, duration and double readers return the
 * stored values, and that they return null once the keys are gone.
 */
package app.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestMetaDataTest {
    // readDuration returns the stdlib Duration, so its JVM name is mangled
    static Object readDuration(ManifestMetaData data) throws Exception {
        // Takes the first public method whose name starts with readDuration and calls it with no
        // arguments.
        for (Method method : ManifestMetaData.class.getMethods()) {
            if (method.getName().startsWith("readDuration")) {
                return method.invoke(data);
            }
        }
        throw new AssertionError("no readDuration");
    }

    @Test
    public void readsTheManifestKeysAndNullWhenAbsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The bundle is swapped on the shadow's mutable package info, so a ManifestMetaData built
        // afterwards reads it.
        info.metaData = new Bundle();
        info.metaData.putBoolean("s17544", true);
        info.metaData.putInt("s17545", 30);
        info.metaData.putFloat("s17546", 1.5f);
        ManifestMetaData present = new ManifestMetaData(app);
        assertEquals(Boolean.TRUE, present.readBoolean());
        // An int of 30 comes back as a Duration printed as "30s", so the stored number is taken as
        // seconds.
        assertEquals("30s", readDuration(present).toString());
        assertEquals(1.5, present.readDouble(), 0);

        // An empty bundle, not a null one, drives the absent case.
        info.metaData = new Bundle();
        ManifestMetaData absent = new ManifestMetaData(app);
        assertNull(absent.readBoolean());
        assertNull(readDuration(absent));
        assertNull(absent.readDouble());
    }
}
