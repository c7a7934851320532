package io.lanrara.cms.inquiry.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

/**
 * Changes an inquiry that has no reply yet: the same fields as on creation, with the inquiry's id.
 * The password proves the owner of an inquiry made without an account.
 */
@AdminEntity(name = "inquiryUpdateForm")
public class InquiryUpdateForm extends InquiryCreateForm implements HasId<InquiryUpdateForm> {
}
