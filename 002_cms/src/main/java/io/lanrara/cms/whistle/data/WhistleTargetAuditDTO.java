/*
 * Describes one audit entry for a whistle target in the admin presentation layer. The entity is
 * registered as WhistleStatusDTO and marked read-only. It combines the id, creation-audit, content
 * and user properties from its interfaces with a status field. The override moves the userName
 * column to header order 400 and makes it neither sortable nor searchable.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@AdminEntity(name = "WhistleStatusDTO", readOnly = true, overrideFieldMetadata = {
        @OverrideMetadata(
                propertyName = "userName"
                , headerField = @HeaderField(order = 400, sortable = false, searchable = false, overridden = true)
        )
})
public class WhistleTargetAuditDTO implements Serializable, HasAuditCreated<WhistleTargetAuditDTO>, HasId<WhistleTargetAuditDTO>, HasContentOnly<WhistleTargetAuditDTO>, HasUser<WhistleTargetAuditDTO> {
    // The status is kept as a String but shown as an enumeration limited to the BLINDED and
    // CLEARED values of WhistleStatusType. Header order 300 places it before the userName column
    // at 400.
    @AdminField(name = "Whistle_Status_Type"
            , order = 300
            , enumeration = @Enumeration(enumType = "io.lanrara.cms.whistle.service.type.WhistleStatusType", values = {
            "BLINDED","CLEARED"
    })
            , fieldType = PresentationFieldType.ENUMERATION
            , headerField = @HeaderField(order = 300, searchable = false, sortable = false)
    )
    protected String whistleStatusType;

    public WhistleTargetAuditDTO withWhistleStatusType(String whistleStatusType) {
        this.whistleStatusType = whistleStatusType;
        return this;
    }
}
