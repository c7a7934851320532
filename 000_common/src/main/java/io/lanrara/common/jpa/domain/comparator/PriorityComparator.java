/*
 * Delegates to ORDER: priorities 2, null and 1 sort as 1, 2, null.
 */
package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders by priority, lowest first; entries without one come last.
 */
public class PriorityComparator implements Comparator<Priority<?>>, Serializable {

    /**
     * Entries whose priority is null compare equal to each other.
     */
    private static final Comparator<Priority<?>> ORDER =
            Comparator.comparing(Priority::getPriority, Comparator.nullsLast(Comparator.naturalOrder()));

    @Override
    public int compare(Priority<?> a, Priority<?> b) {
        return ORDER.compare(a, b);
    }
}
