/*
 * Holds the body of an inquiry message together with an optional password; the content accessor
 * comes from HasContentOnly, and validate only checks that content is present.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.exception.InquiryErrorType;
import io.lanrara.cms.inquiry.service.exception.InquiryException;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@AdminEntity(
    name = "inquiryMessageForm"
)
public class InquiryMessageForm implements Serializable, HasId<InquiryMessageForm>, HasContentOnly<InquiryMessageForm> {
    /**
     * Plain mutable field with no checks; it is not looked at by validate.
     */
    protected String password;

    public InquiryMessageForm() {
    }

    @Override
    public void validate() throws Exception {
        // StringUtils.isEmpty is true for null and for "", so a whitespace-only body such as "  "
        // still passes.
        if (StringUtils.isEmpty(this.getContent())) {
            throw new InquiryException(InquiryErrorType.NO_CONTENT);
        }
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
