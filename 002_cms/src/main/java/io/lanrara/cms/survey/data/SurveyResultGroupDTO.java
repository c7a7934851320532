/*
 * Collects one survey group's results; each with-method sets a field and returns the same instance
 * for chaining.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * The results of one survey group: its items' results keyed by item id, in the order added.
 */
@Data
public class SurveyResultGroupDTO implements Serializable {
    private String name;
    private String description;
    private AttachAsset asset;
    /**
     * Keyed by item id, in first-added order; putting an id again replaces its value but keeps its
     * place.
     */
    private Map<Long, SurveyResultItemDTO> items = new LinkedHashMap<>();

    public SurveyResultGroupDTO withName(String name) {
        this.name = name;
        return this;
    }

    public SurveyResultGroupDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public SurveyResultGroupDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    /**
     * A null array is ignored and a null element throws at getItemId; adding ids 3, 1, 3 gives
     * keys 3 then 1, with the second 3 winning.
     */
    public SurveyResultGroupDTO addItems(SurveyResultItemDTO... items) {
        if (items != null) {
            for (SurveyResultItemDTO item : items) {
                this.items.put(item.getItemId(), item);
            }
        }
        return this;
    }
}
