/*
 * Holds the popups found for a request as ascending-priority lists keyed by screen position,
 * together with the time they were cached. It implements TimeLimited with a fixed limit.
 */
package io.lanrara.cms.popup.data;

import io.lanrara.common.jpa.domain.annotation.TimeLimited;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Data
public class PopupResult implements Serializable, TimeLimited {
    /**
     * Nothing in this class assigns it; it is set only through the Lombok setter.
     */
    protected LocalDateTime cachedAt;
    protected Map<ScreenPositionType, List<PopupDTO>> popups = new HashMap<>();

    public PopupResult withPopups(Map<ScreenPositionType, List<PopupDTO>> popups) {
        this.popups = popups;
        return this;
    }

    /**
     * For a known position it returns the stored list itself, so changing that list changes this
     * result. For a missing position it returns a new empty list that is not stored.
     */
    public List<PopupDTO> getPopups(ScreenPositionType screenPositionType) {
        if (popups.containsKey(screenPositionType)) {
            return popups.get(screenPositionType);
        }
        return new ArrayList<>();
    }

    /**
     * A popup whose id is already in the list is not added twice. Each list stays in ascending
     * priority order, so every popup needs a non-null priority.
     */
    public PopupResult addPopup(PopupDTO dto) {
        List<PopupDTO> list = getPopups(dto.getScreenPositionType());
        if (list.stream().noneMatch(popup -> Objects.equals(popup.getId(), dto.getId()))) {
            list.add(dto);
            Collections.sort(list, Comparator.comparing(HasPriority::getPriority));
        }
        // This put is needed because getPopups returns an unstored list for a position seen for
        // the first time. Without it, that popup would be lost.
        popups.put(dto.getScreenPositionType(), list);
        return this;
    }

    /**
     * The limit is always 10 minutes, whatever cachedAt or the contents hold.
     */
    public Integer getLimitMinutes() {
        return 10;
    }
}
