/*
 * Collects the inquiry type and attribute values for creating an inquiry detail type; validate
 * rejects a form missing either one.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.exception.InquiryErrorType;
import io.lanrara.cms.inquiry.service.exception.InquiryException;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.MapUtils;

@AdminEntity(name = "inquiryDetailTypeCreateForm")
@FieldDefaults(level = AccessLevel.PROTECTED)
@Getter
@Setter
@NoArgsConstructor
public class InquiryDetailTypeCreateForm implements Serializable, HasAttributes<InquiryDetailTypeCreateForm> {
    protected InquiryType inquiryType;

    public InquiryDetailTypeCreateForm withInquiryType(InquiryType inquiryType) {
        this.inquiryType = inquiryType;
        return this;
    }

    /**
     * The checks run in order, so a form lacking both reports NO_INQUIRY_TYPE. MapUtils.isEmpty
     * treats a null attribute map like an empty one and gives NO_ATTRIBUTE_VALUES. Each failure is
     * thrown as an InquiryException.
     */
    public void validate() throws Exception {
        if (this.inquiryType == null) {
            throw new InquiryException(InquiryErrorType.NO_INQUIRY_TYPE);
        }
        if (MapUtils.isEmpty(getAttributes())) {
            throw new InquiryException(InquiryErrorType.NO_ATTRIBUTE_VALUES);
        }
    }
}
