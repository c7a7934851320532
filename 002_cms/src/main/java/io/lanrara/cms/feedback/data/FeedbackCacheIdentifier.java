/*
 * Gives any service-mapped type a cache key built from its service id, alias and entity id, passed
 * to StringUtil.mergeWithSplitCode with "-" as the separator.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.util.StringUtil;

public interface FeedbackCacheIdentifier<T> extends HasServiceMapping<T> {
    default String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", this.getServiceId(), this.getServiceAlias(), this.getServiceEntityId());
    }
}
