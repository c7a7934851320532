package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A mutable list of the items, in order; empty when there are none.
     */
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }
}
