/*
 * Describes one survey item inside a result group: its id, text, attached asset, total count and
 * whether it is subjective. Per-option tallies are kept in a map keyed by option id. Free-text
 * answers go in a separate list. The add* methods accumulate into these collections, and
 * SurveyResultDTO reads itemCount to answer lookups by option id.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.ArrayUtils;

@Data
public class SurveyResultItemDTO implements Serializable {
    private Long itemId;
    private String name;
    private String description;
    private AttachAsset asset;
    private Integer totalCount;
    private boolean subjective;
    /**
     * Keyed by option id. addItemCount fills it from each score's own optionId, and
     * SurveyResultDTO.getVoteScore looks entries up here.
     */
    private Map<Long, SurveyItemScoreDTO> itemCount = new HashMap<>();
    /**
     * Starts empty and mutable, so addSubjectItems can append without initialisation.
     */
    private List<SurveyResultSubjectiveItemDTO> subjectiveItems = new ArrayList<>();

    public SurveyResultItemDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    public SurveyResultItemDTO withItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    public SurveyResultItemDTO withName(String name) {
        this.name = name;
        return this;
    }

    public SurveyResultItemDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public SurveyResultItemDTO withTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public SurveyResultItemDTO withSubjective(boolean subjective) {
        this.subjective = subjective;
        return this;
    }

    /**
     * Swaps in the caller's map by reference. Later addItemCount calls write into that map.
     */
    public SurveyResultItemDTO withItemCount(Map<Long, SurveyItemScoreDTO> itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public SurveyResultItemDTO withSubjectiveItems(List<SurveyResultSubjectiveItemDTO> subjectiveItems) {
        this.subjectiveItems = subjectiveItems;
        return this;
    }

    /**
     * The key is taken from the score itself. Adding a second score with the same optionId
     * replaces the first, so each option keeps only its latest tally.
     */
    public SurveyResultItemDTO addItemCount(SurveyItemScoreDTO score) {
        itemCount.put(score.getOptionId(), score);
        return this;
    }

    /**
     * A null or empty array is ignored. Otherwise the answers are appended in argument order after
     * any already present.
     */
    public SurveyResultItemDTO addSubjectItems(final SurveyResultSubjectiveItemDTO... items) {
        if (ArrayUtils.isNotEmpty(items)) {
            subjectiveItems.addAll(Arrays.asList(items));
        }
        return this;
    }
}
