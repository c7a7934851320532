package io.lanrara.common.statistic.data;

import java.io.Serializable;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Statistic results kept under item keys, each for its own number of minutes.
 */
public class StatisticCache implements Serializable {

    private final Map<String, Item> items = new ConcurrentHashMap<>();

    /**
     * Keeps the item for ttlMinutes, replacing any item under the key.
     */
    public StatisticCache put(String itemKey, Object item, int ttlMinutes) {
        items.put(itemKey, new Item(item, Instant.now().plus(Duration.ofMinutes(ttlMinutes))));
        return this;
    }

    /**
     * The item under the key; null when there is none or it has expired.
     */
    public Object get(String itemKey) {
        Item item = items.get(itemKey);
        if (item == null) {
            return null;
        }
        if (!Instant.now().isBefore(item.expiresAt())) {
            items.remove(itemKey, item);
            return null;
        }
        return item.value();
    }

    private record Item(Object value, Instant expiresAt) implements Serializable {
    }
}
