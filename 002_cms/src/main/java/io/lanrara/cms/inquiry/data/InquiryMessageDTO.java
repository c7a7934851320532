/*
 * Represents one read-only message in an inquiry thread, carrying id, content and creation audit.
 * Its reply flag is what InquiryDTO uses to tell replies from other messages.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.BooleanUtils;

@AdminEntity(
        name = "inquiryMessage",
        readOnly = true
)
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PROTECTED)
@NoArgsConstructor
public class InquiryMessageDTO
        implements Serializable,
        HasId<InquiryMessageDTO>,
        HasContentOnly<InquiryMessageDTO>,
        HasAuditCreated<InquiryMessageDTO> {
    /**
     * The reply flag is shown as a boolean at order 300 in both the form and the header.
     */
    @AdminField(
            name = "InquiryMessage_Reply",
            order = 300,
            fieldType = PresentationFieldType.BOOLEAN,
            headerField = @HeaderField(order = 300)
    )
    protected Boolean reply;

    /**
     * A null reply flag counts as false, so a message whose flag is null is never picked as the
     * first or most recent reply.
     */
    public boolean isReply() {
        return BooleanUtils.toBoolean(this.reply);
    }

    /**
     * Sets the flag and returns this for chaining.
     */
    public InquiryMessageDTO withReply(Boolean reply) {
        this.reply = reply;
        return this;
    }
}
