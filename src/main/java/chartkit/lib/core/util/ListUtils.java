package chartkit.lib.core.util;

import java.util.List;

/**
 * Helpers for lists that hold per-index settings.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Puts a value at an index, first padding the list with nulls when it is too short.
     */
    public static <T> void setAt(List<T> list, int index, T value) {
        // With size 2 and index 4, three nulls are added and then index 4 is set.
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }
}
