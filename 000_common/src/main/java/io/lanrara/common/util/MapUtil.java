package io.lanrara.common.util;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {

    private MapUtil() {
    }

    /**
     * An entry for asMap; the value may be null.
     */
    public static <K, V> Map.Entry<K, V> entry(K key, V value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    /**
     * A mutable map of the entries, in order; a later entry replaces an earlier one with the same
     * key.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> asMap(Map.Entry<? extends K, ? extends V>... entries) {
        Map<K, V> map = new LinkedHashMap<>();
        if (entries != null) {
            for (Map.Entry<? extends K, ? extends V> entry : entries) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}
