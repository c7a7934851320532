package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.exception.InquiryErrorType;
import io.lanrara.cms.inquiry.service.exception.InquiryException;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.template.presentation.HasAssetMultiple;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.StringUtils;

/**
 * A new 1:1 inquiry. A member's name defaults to the member's own; an inquiry without an account
 * needs a password, which is checked when it is created (Inquiry.create).
 */
@AdminEntity(name = "inquiryCreateForm")
@FieldDefaults(level = AccessLevel.PROTECTED)
@Getter
@Setter
@NoArgsConstructor
public class InquiryCreateForm implements Serializable, HasContents<InquiryCreateForm>, HasTags<InquiryCreateForm>,
        HasHidden<InquiryCreateForm>, HasAssetMultiple<InquiryCreateForm> {
    protected String password;
    protected String name;
    protected InquiryType inquiryType;
    protected String inquiryDetailType;
    protected String emailAddress;
    protected String phoneNumber;

    /**
     * Title, content and type are required, and a phone number or an email address to answer to.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(getTitle())) {
            throw new InquiryException("title", InquiryErrorType.NO_TITLE);
        }
        if (StringUtils.isEmpty(getContent())) {
            throw new InquiryException("content", InquiryErrorType.NO_CONTENT);
        }
        if (this.inquiryType == null) {
            throw new InquiryException("inquiryType", InquiryErrorType.NO_INQUIRY_TYPE);
        }
        if (StringUtils.isAllEmpty(this.phoneNumber, this.emailAddress)) {
            throw new InquiryException(InquiryErrorType.NO_PHONE_NUMBER_EMAIL_ADDRESS);
        }
    }
}
