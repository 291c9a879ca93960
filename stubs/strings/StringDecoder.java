package strings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the hidden-string decoder. It decodes nothing: every id gives the
 * placeholder "s" + id, and the per-class calls give each null, non-final static
 * String field of the class a placeholder, numbered on from the given id in
 * declaration order. Final fields stay as they are.
 * decoder.StringDecoder and proxy.launcher.StringDecoder are this class under other names.
 */
public class StringDecoder {
    public static String decode(int id) {
        return "s" + id;
    }

    public static String get(int id) {
        return decode(id);
    }

    public static void initClass(Class<?> type, int firstId) {
        int id = firstId;
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() != String.class || !Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.get(null) == null) {
                    field.set(null, decode(id));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            id++;
        }
    }

    public static void init(Class<?> type, int firstId) {
        initClass(type, firstId);
    }

    public static void initStrings(Class<?> type, int firstId) {
        initClass(type, firstId);
    }

    public static void decodeStaticFields(Class<?> type, int firstId) {
        initClass(type, firstId);
    }

    public static void register(Class<?> type, int firstId) {
        initClass(type, firstId);
    }
}
