/*
 * Input for creating feedback: a helpful flag plus the service mapping that comes from
 * HasServiceMapping.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.cms.feedback.service.exception.FeedbackErrorType;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
@AdminEntity(name = "FeedbackCreateForm")
public class FeedbackCreateForm implements Serializable, HasServiceMapping<FeedbackCreateForm> {

    protected boolean helpful;

    /**
     * Fluent setter that returns this, so it can be chained.
     */
    public FeedbackCreateForm withHelpful(boolean helpful) {
        this.helpful = helpful;
        return this;
    }

    public void validate() throws Exception {
        // Rejects the form with CANNOT_CREATE_FEEDBACK when StringUtil.isBlankAtLeastOne reports a
        // blank among the three mapping values. The form's own values are not checked.
        if (StringUtil.isBlankAtLeastOne(getServiceId(), getServiceAlias(), getServiceEntityId())) {
            throw new FeedbackException(FeedbackErrorType.CANNOT_CREATE_FEEDBACK);
        }
    }
}
