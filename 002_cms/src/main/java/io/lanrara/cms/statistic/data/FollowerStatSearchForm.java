/*
 * Search form for follower statistics that adds a date range to the shared user-mapping and
 * nickname criteria. It offers chaining setters and a cache key built only from that range.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;

import java.time.LocalDate;

@Data
public class FollowerStatSearchForm extends FieldsSearchForm<FollowerStatSearchForm>
        implements UserMappingSearchForm<FollowerStatSearchForm>, HasNickname<FollowerStatSearchForm> {

    protected LocalDate dateAt;
    protected LocalDate dateAtUntil;

    public FollowerStatSearchForm withDateAt(LocalDate dateAt) {
        this.dateAt = dateAt;
        return this;
    }

    public FollowerStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
        this.dateAtUntil = dateAtUntil;
        return this;
    }

    /**
     * Only the two dates feed the key, so forms that differ in any other field produce the same
     * key. With only dateAtUntil set, the key is "follower-,dateAtUntil:" plus the date, keeping
     * the leading comma. With neither date set, it is just "follower-".
     */
    public String getCacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append("follower-");
        if(this.dateAt != null) sb.append("dateAt:").append(this.dateAt);
        if(this.dateAtUntil != null) sb.append(",dateAtUntil:").append(this.dateAtUntil);

        return sb.toString();
    }
}
