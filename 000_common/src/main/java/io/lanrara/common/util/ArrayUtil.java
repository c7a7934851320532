/*
 * Returns the varargs array itself as a typed array of the items.
 */
package io.lanrara.common.util;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    @SafeVarargs
    public static <T> T[] make(T... items) {
        return items;
    }
}
