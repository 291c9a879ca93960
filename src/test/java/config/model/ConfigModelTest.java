/*
 * Checks toString, copy and equals of the config model classes against fixed expected strings.
 */
package config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import org.junit.Test;

public class ConfigModelTest {
    @Test
    public void printsCopiesAndCompares() {
        KindedSetting setting = new KindedSetting();
        assertEquals("s1338s1337s1339NONEs13400)", setting.toString());
        KindedSetting named = setting.copy("a", SettingKind.NONE, 2);
        // A copy with the given fields equals one built directly and differs from the default.
        assertEquals(new KindedSetting("a", SettingKind.NONE, 2), named);
        assertNotEquals(setting, named);
        assertEquals("s1331as1332bs1333c)", new StringTriple("a", "b", "c").toString());
        assertEquals("s792[1, x])", new ItemList(List.of(1, "x")).toString());
    }
}
