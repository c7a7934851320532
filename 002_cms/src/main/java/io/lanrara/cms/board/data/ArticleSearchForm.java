/*
 * Holds the search criteria for articles as a mutable form; each with method sets one field and
 * returns the same instance, so a query can be built by chaining. The service mapping, user
 * mapping and audit criteria come from the implemented interfaces, and the service-alias and
 * service-entity-id builders write through their setters rather than through fields declared here.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Searches the articles of boards. With useFilter the topic, notice, featured, status and
 * temporary-delete criteria apply; sortByCount orders by one of the article counters.
 */
@Getter
@Setter
@NoArgsConstructor
public class ArticleSearchForm extends FieldsSearchForm<ArticleSearchForm>
        implements ServiceMappingSearchForm<ArticleSearchForm>,
        UserMappingSearchForm<ArticleSearchForm>,
        AuditSearchForm<ArticleSearchForm> {

    /**
     * The Boolean and enum-like criteria are boxed and so start as null on a new form, while the
     * primitive flags useFilter and detailView start as false.
     */
    protected String topic;
    protected Boolean notice;
    protected Boolean featured;
    protected ArticleStatusType statusType;
    protected Boolean temporaryDeleted;
    protected ArticleFeaturedType articleFeaturedType;
    protected ArticleCountType sortByCount;
    protected boolean useFilter;
    protected boolean detailView;
    /**
     * Starts as AND on every new form; a caller changes it only through the generated setter, as
     * no with method is offered for it.
     */
    protected ConditionOperatorType operator = ConditionOperatorType.AND;

    public ArticleSearchForm withServiceEntityId(String serviceEntityId) {
        setServiceEntityId(serviceEntityId);
        return this;
    }

    public ArticleSearchForm withServiceAlias(String serviceAlias) {
        setServiceAlias(serviceAlias);
        return this;
    }

    public ArticleSearchForm withTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public ArticleSearchForm withUseFilter(boolean useFilter) {
        this.useFilter = useFilter;
        return this;
    }

    public ArticleSearchForm withDetailView(boolean detailView) {
        this.detailView = detailView;
        return this;
    }

    /**
     * Whether each article is built with its detail (content, fields, counters).
     */
    public boolean detailView() {
        // Returns the same field as the Lombok-generated isDetailView getter, under a shorter
        // name.
        return detailView;
    }
}
