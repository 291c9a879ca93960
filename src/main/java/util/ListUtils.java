package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    /**
     * An unmodifiable list of the values in array order.
     */
    public static List<String> listOf(String[] values) {
        // The array is cloned first, so later writes to values do not show up in the list.
        return Collections.unmodifiableList(Arrays.asList(values.clone()));
    }
}
