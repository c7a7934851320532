/*
 * Assembles the read-only survey result shown in the admin result tab. It holds voting state, an
 * overall count and a list of result groups. Each group maps item ids to SurveyResultItemDTO, and
 * each item maps option ids to SurveyItemScoreDTO. The two lookup methods walk that hierarchy:
 * group, then item by id, then option by id.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.ArrayUtils;

@Data
@AdminEntity(name = "SurveyResult", readOnly = true)
public class SurveyResultDTO implements Serializable {
    private Long id;
    /**
     * Voting and end-of-survey flags are plain booleans, so they default to false until set.
     */
    private boolean voted;
    private boolean ended;
    private Integer totalCount;

    /**
     * The groups list is exposed to the admin view under the property name "result" and rendered
     * as a SURVEY_RESULT field in the statistics group. It starts as an empty mutable list, so
     * addGroups works without setup.
     */
    @AdminField(fieldType = PresentationFieldType.SURVEY_RESULT,
            tab = @ViewTab(type = TabEnumType.SURVEY_RESULT),
            group = @ViewFieldGroup(id = "STAT", name = "Vote_Group_Stat", order = 1),
            propertyName = "result",
            order = 100)
    private List<SurveyResultGroupDTO> groups = new ArrayList<>();

    public SurveyResultDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public SurveyResultDTO withVoted(boolean voted) {
        this.voted = voted;
        return this;
    }

    public SurveyResultDTO withEnded(boolean ended) {
        this.ended = ended;
        return this;
    }

    public SurveyResultDTO withTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    /**
     * Replaces the list reference instead of copying it, so later addGroups calls append to the
     * caller's list.
     */
    public SurveyResultDTO withGroups(List<SurveyResultGroupDTO> groups) {
        this.groups = groups;
        return this;
    }

    /**
     * A null or empty varargs array leaves the list unchanged. Otherwise all given groups are
     * appended in argument order after any existing ones.
     */
    public SurveyResultDTO addGroups(final SurveyResultGroupDTO... groups) {
        if (ArrayUtils.isNotEmpty(groups)) {
            this.groups.addAll(Arrays.asList(groups));
        }
        return this;
    }

    /**
     * Scans the groups in list order. If a group holds the item but not the option, the scan moves
     * on to later groups. The first match is returned. For example, if group A has item 5 without
     * option 9 and group B has item 5 with option 9, B's score is returned. The result is null
     * when no group has both ids.
     */
    public SurveyItemScoreDTO getVoteScore(Long itemId, Long optionId) {
        for (SurveyResultGroupDTO group : groups) {
            if (group.getItems().containsKey(itemId)) {
                SurveyResultItemDTO item = group.getItems().get(itemId);
                if (item.getItemCount().containsKey(optionId)) {
                    return item.getItemCount().get(optionId);
                }
            }
        }
        return null;
    }

    /**
     * Unlike getVoteScore, this stops at the first group containing the item and returns that
     * item's totalCount, which can be null if it was never set. It returns 0 only when no group
     * holds the item.
     */
    public Integer getVoteCount(Long itemId) {
        for (SurveyResultGroupDTO group : groups) {
            if (group.getItems().containsKey(itemId)) {
                SurveyResultItemDTO item = group.getItems().get(itemId);
                return item.getTotalCount();
            }
        }
        return 0;
    }
}
