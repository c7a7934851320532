/*
 * Holds one user's vote on a survey for a tenant: the survey id, tenant alias, user id and the
 * chosen items. It is filled through the chainable with and add methods and read back either as
 * the item list or as a map keyed by item id.
 */
package io.lanrara.cms.survey.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import lombok.val;

import org.apache.commons.lang3.ArrayUtils;

@NoArgsConstructor
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter(AccessLevel.PUBLIC)
public class SurveyVoteForm implements Serializable {
    Long surveyId;
    String tenantAlias;
    String userId;
    List<SurveyVoteItem> items = new ArrayList<>();

    /**
     * Builds a fresh map on every call; if two items share an item id, the later one in the list
     * replaces the earlier.
     */
    public Map<Long, SurveyVoteItem> getItemMap() {
        val map = new HashMap<Long, SurveyVoteItem>();
        for (val item : this.items) {
            map.put(item.getItemId(), item);
        }
        return map;
    }

    public SurveyVoteForm withSurveyId(Long id) {
        this.surveyId = id;
        return this;
    }

    public SurveyVoteForm withTenantAlias(String alias) {
        this.tenantAlias = alias;
        return this;

    }

    public SurveyVoteForm withUserId(String id) {
        this.userId = id;
        return this;
    }

    public SurveyVoteForm withItems(List<SurveyVoteItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Appends to whatever list is held, including one handed to withItems; a null or empty
     * argument leaves the list unchanged.
     */
    public SurveyVoteForm addItems(SurveyVoteItem... items) {
        if (ArrayUtils.isNotEmpty(items)) {
            this.items.addAll(Arrays.asList(items));
        }
        return this;
    }
}
