/*
 * Carries one recorded survey answer for a read-only admin screen whose only data transfer is
 * export. The class-level annotation defines the export columns and overrides the labels and
 * header order of inherited properties. The declared fields hold the answered survey item, the
 * stored answer value, the display form of that answer and a text value. Each with* method assigns
 * one field and returns this, so a record can be built in one chained expression alongside the
 * Lombok-generated setters.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Each exportableFields entry has the form property:column label, split at the colon. Most of the
 * listed properties, such as userId, loginName and createdAt, are not declared in this class. The
 * header orders 10, 20 and 30 place the user columns first. The active column is kept out of the
 * grid by showGrid = false.
 */
@AdminEntity(name = "SurveyItemRecord",
        dataTransfer = @DataTransfer(type = DataManageType.EXPORT_ONLY, exportableFields = {"userId:User ID",
                "userName:이름", "loginName:아이디", "name:질문", "friendlyValue:답변", "active:사용여부",
                "createdAt:투표일"}),
        overrideFieldMetadata = {
                @OverrideMetadata(propertyName = "userId", name = "SurveyItemRecord_UserId", headerField = @HeaderField(order = 10, overridden = true)),
                @OverrideMetadata(propertyName = "userName", headerField = @HeaderField(order = 20, overridden = true)),
                @OverrideMetadata(propertyName = "loginName", headerField = @HeaderField(order = 30, overridden = true)),
                @OverrideMetadata(propertyName = "name", name = "SurveyItemRecord_Name"),
                @OverrideMetadata(propertyName = "active", headerField = @HeaderField(showGrid = false))},
        readOnly = true)
@NoArgsConstructor
@AllArgsConstructor
@Data
public class SurveyItemRecordDTO
        implements HasId<SurveyItemRecordDTO>, HasAudit<SurveyItemRecordDTO>, HasActive<SurveyItemRecordDTO>,
        HasUser<SurveyItemRecordDTO>, HasNameDescription<SurveyItemRecordDTO> {
    // Holds the survey item that was answered. It has no AdminField annotation here, so it gets no
    // grid column or export entry of its own.
    protected SurveyItemDTO surveyItem;
    protected String value;

    // Only this declared field is given a grid column, and its header order of 1000 puts it after
    // the user columns at 10 to 30. The export entry "friendlyValue" also refers to this field.
    @AdminField(order = 1000, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 1000),
            readOnly = true, modifiableType = ModifiableType.ADD_ONLY, name = "SurveyItemRecord_FriendlyValue")
    protected String friendlyValue;
    // Kept next to value so an answer can carry text separately. Like value, it has no admin field
    // annotation.
    protected String txtValue;

    // Overwrites the current item reference and returns the same instance, so calls can be
    // chained, as in new SurveyItemRecordDTO().withSurveyItem(item).withValue(v).
    public SurveyItemRecordDTO withSurveyItem(SurveyItemDTO surveyItem) {
        this.surveyItem = surveyItem;
        return this;
    }

    public SurveyItemRecordDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public SurveyItemRecordDTO withFriendlyValue(String friendlyValue) {
        this.friendlyValue = friendlyValue;
        return this;
    }

    public SurveyItemRecordDTO withTxtValue(String txtValue) {
        this.txtValue = txtValue;
        return this;
    }
}
