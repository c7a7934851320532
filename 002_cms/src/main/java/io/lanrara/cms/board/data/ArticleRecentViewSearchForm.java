/*
 * Search criteria for recent views: a user id added to the service id, entity id and alias fields
 * from ServiceMappingSearchForm.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ArticleRecentViewSearchForm extends FieldsSearchForm<ArticleRecentViewSearchForm>
        implements ServiceMappingSearchForm<ArticleRecentViewSearchForm> {

    @Getter
    @Setter
    protected String userId;

    public ArticleRecentViewSearchForm withUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Combines the user id with all three service fields through StringUtil.mergeWithSplitCode,
     * passing "-" as the split code.
     */
    public String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", getUserId(),
                getServiceId(), getServiceEntityId(), getServiceAlias());
    }
}
