/*
 * Describes one inquiry detail type: the InquiryType it belongs to, a read-only count and an
 * attribute map from HasAttributes. getOptionValues turns those attributes into option entries
 * keyed by type code and attribute key, resolving each value as a message key.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Gives the attributes property its own label and help text and makes it required on the create
 * form, matching the attribute check in InquiryDetailTypeCreateForm.validate.
 */
@AdminEntity(
        name = "inquiryDetailType",
        massIndexer = @MassIndexer(
                indexer = "rcmCmsSearchIndexer",
                entityClassName = "io.lanrara.cms.inquiry.domain.InquiryDetailType"
        ),
        overrideFieldMetadata = @OverrideMetadata(
                propertyName = "attributes",
                name = "InquiryDetailType_Attributes",
                helpText = "InquiryDetailType_Attributes_HelpText",
                createForm = @CreateForm(type = CreateFormType.REQUIRED, overridden = true)
        )
)
@Data
@EqualsAndHashCode
@FieldDefaults(level = AccessLevel.PROTECTED)
@NoArgsConstructor
public class InquiryDetailTypeDTO implements Serializable, HasId<InquiryDetailTypeDTO>, HasAttributes<InquiryDetailTypeDTO> {
    // The inquiry type is required at creation and marked ADD_ONLY. In the list header it can be
    // neither sorted nor searched.
    @AdminField(
            name = "InquiryDetailType_InquiryType",
            order = 100,
            modifiableType = ModifiableType.ADD_ONLY,
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            required = true,
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.cms.inquiry.service.type.InquiryType"),
            headerField = @HeaderField(order = 100, sortable = false, searchable = false)
    )
    protected InquiryType inquiryType;
    // The count is read-only and marked VIEW_HIDDEN. It appears in the header without sorting or
    // search and is filled through withCount.
    @AdminField(
            name = "InquiryDetailType_Count",
            order = 200,
            readOnly = true,
            modifiableType = ModifiableType.VIEW_HIDDEN,
            fieldType = PresentationFieldType.INTEGER,
            headerField = @HeaderField(order = 200, sortable = false, searchable = false)
    )
    protected Integer count;

    public InquiryDetailTypeDTO withCount(Integer count) {
        this.count = count;
        return this;
    }

    public InquiryDetailTypeDTO withInquiryType(InquiryType inquiryType) {
        this.inquiryType = inquiryType;
        return this;
    }

    // Requires inquiryType to be set, because its type code starts every key. Each attribute
    // becomes an entry keyed by type code, "||" and the attribute key, whose value is the message
    // resolved from the attribute value. For a type code T and the attribute delay=msg.delay, the
    // map holds T||delay mapped to the text for msg.delay; a new map is built on each call.
    public Map<String, String> getOptionValues() {
        var values = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : getAttributes().entrySet()) {
            values.put(this.inquiryType.getType() + "||" + entry.getKey(), MessageSourceHelper.getMessage(entry.getValue()));
        }
        return values;
    }
}
