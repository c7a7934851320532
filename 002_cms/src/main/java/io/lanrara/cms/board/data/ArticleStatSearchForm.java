/*
 * Search criteria for article statistics: a date range, a statistic type and the service fields
 * from ServiceMappingSearchForm, plus a string key built from them.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDate;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ArticleStatSearchForm extends FieldsSearchForm<ArticleStatSearchForm>
        implements ServiceMappingSearchForm<ArticleStatSearchForm> {

    @Getter
    @Setter
    protected LocalDate dateAt;
    @Getter
    @Setter
    protected LocalDate dateAtUntil;
    @Getter
    @Setter
    protected String articleStatType;

    public ArticleStatSearchForm withDateAt(final LocalDate dateAt) {
        this.dateAt = dateAt;
        return this;
    }

    public ArticleStatSearchForm withDateAtUntil(final LocalDate dateAtUntil) {
        this.dateAtUntil = dateAtUntil;
        return this;
    }

    public ArticleStatSearchForm withArticleStatType(final String articleStatType) {
        this.articleStatType = articleStatType;
        return this;
    }

    /**
     * The dates, the type and the service go into the key. A null type adds the text "null".
     */
    public String getCacheKey() {
        // Example: with dateAt null, dateAtUntil set and type T, the key is
        // "article-,dateAtUntil:<date>,articleStatType:T,serviceId:...". The labels keep a missing
        // start date distinct from a missing end date.
        final StringBuilder sb = new StringBuilder();
        sb.append("article-");
        if (dateAt != null) sb.append("dateAt:").append(dateAt);
        if (dateAtUntil != null) sb.append(",dateAtUntil:").append(dateAtUntil);
        sb.append(",articleStatType:").append(articleStatType).append(",serviceId:").append(getServiceId()).append(",serviceAlias:").append(getServiceAlias());
        return sb.toString();
    }
}
