/*
 * compare delegates to ORDER, which gets a creation time through createdAt and sorts by it, oldest
 * first.
 */
package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.EntityTemplate;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.Historical;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Comparator;

/**
 * Orders entities by creation time, oldest first; entries not saved yet come last.
 */
public class HistoricalComparator implements Comparator<EntityTemplate<?>>, Serializable {

    /**
     * Two entries without a time compare equal, so a stable sort such as List.sort keeps them in
     * their original order.
     */
    private static final Comparator<EntityTemplate<?>> ORDER =
            Comparator.comparing(HistoricalComparator::createdAt, Comparator.nullsLast(Comparator.naturalOrder()));

    @Override
    public int compare(EntityTemplate<?> a, EntityTemplate<?> b) {
        return ORDER.compare(a, b);
    }

    /**
     * Tried in this order: EssentialEntity, EssentialUUIDEntity, Historical. Any other entity, or
     * a null one, gives null and so sorts last.
     */
    private static LocalDateTime createdAt(EntityTemplate<?> entity) {
        if (entity instanceof EssentialEntity<?> essential) {
            return essential.getCreatedAt();
        }
        if (entity instanceof EssentialUUIDEntity<?> essential) {
            return essential.getCreatedAt();
        }
        if (entity instanceof Historical<?> historical) {
            return historical.getCreatedAt();
        }
        return null;
    }
}
