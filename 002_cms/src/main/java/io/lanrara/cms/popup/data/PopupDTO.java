/*
 * Describes a popup as the admin screens present it. The popup fields come from AbstractPopupForm,
 * and this class adds none of its own. The implemented interfaces mark it as carrying an id, a
 * tenant alias, an active flag, audit data and an alias. The AdminEntity annotation supplies the
 * per-field labels, header order, create-form rules, export settings and indexing target.
 * PopupResult groups instances of this class into lists by screen position.
 */
package io.lanrara.cms.popup.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;
import lombok.Data;

import java.io.Serializable;

/**
 * Data transfer is export-only and limited to the seven listed fields. The header orders 350, 950,
 * 970 and 10000 place createdAt, createdBy, active and priority in that sequence, with priority
 * last. The start date, end date and url are marked not required and optional on the create form.
 * createdBy is presented as a foreign key to the User class. The mass indexer is tied to the Popup
 * entity class rather than to this class.
 */
@AdminEntity(
        name = "Popup",
        dataTransfer = @DataTransfer(
                type = DataManageType.EXPORT_ONLY,
                exportableFields = {"name", "priority", "availableAt", "availableUntil", "createdAt", "createdBy", "active"}
        ),
        overrideFieldMetadata = {
                @OverrideMetadata(propertyName = "name", name = "Popup_Name"),
                @OverrideMetadata(propertyName = "createdAt", name = "Popup_CreatedAt", headerField = @HeaderField(order = 350, overridden = true)),
                @OverrideMetadata(propertyName = "availableAt", name = "Popup_StartDate", required = BooleanType.FALSE, createForm = @CreateForm(type = CreateFormType.OPTIONAL, overridden = true)),
                @OverrideMetadata(propertyName = "availableUntil", name = "Popup_EndDate", required = BooleanType.FALSE, createForm = @CreateForm(type = CreateFormType.OPTIONAL, overridden = true)),
                @OverrideMetadata(propertyName = "createdBy", name = "Popup_CreatedBy", fieldType = PresentationFieldType.FOREIGN_KEY, referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.common.user.domain.User", overridden = true), headerField = @HeaderField(order = 950, overridden = true)),
                @OverrideMetadata(propertyName = "active", headerField = @HeaderField(order = 970, overridden = true)),
                @OverrideMetadata(propertyName = "priority", name = "Popup_Priority", headerField = @HeaderField(order = 10000, overridden = true)),
                @OverrideMetadata(propertyName = "url", name = "Popup_Url", helpText = "Popup_Url_HelpText", createForm = @CreateForm(type = CreateFormType.OPTIONAL, overridden = true), required = BooleanType.FALSE),
                @OverrideMetadata(propertyName = "attributes", name = "Popup_Attributes", helpText = "Popup_Attributes_HelpText")
        },
        massIndexer = @MassIndexer(indexer = "rcmCmsSearchIndexer", entityClassName = "io.lanrara.cms.popup.domain.Popup")
)
@Data
public class PopupDTO extends AbstractPopupForm<PopupDTO> implements Serializable, HasId<PopupDTO>, HasTenantAlias<PopupDTO>, HasActive<PopupDTO>, HasAudit<PopupDTO>, HasAlias<PopupDTO> {
}
