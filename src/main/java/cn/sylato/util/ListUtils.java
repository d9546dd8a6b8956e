package cn.sylato.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** The last element, or null for a null or empty list. */
    public static <T> T lastOrNull(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }
}
