/*
 * Carries a short profile summary (id, nickname, image, description) for follower and following
 * lists, with annotations that describe each field for the admin screens and the REST docs. It
 * extends AuditableDTO typed on itself, and the overridden withAudit keeps chained calls returning
 * ProfileSummaryDTO. Lombok generates the accessors and both constructors, and the with* methods
 * and setters change the same instance rather than build a new one.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.data.AuditDTO;
import io.lanrara.common.util.data.AuditableDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * headerProperty names the name field below, which is also the only field marked as required on
 * create.
 */
@AdminEntity(name = "ProfileSummary", headerProperty = "name")
@RestData(name = "팔로워/팔로잉 정보", description = "팔로워/팔로잉 간단 프로필 요약 정보")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileSummaryDTO extends AuditableDTO<ProfileSummaryDTO> {
    /**
     * Placed first (order 1) and marked as the ID field; its header column is neither searchable
     * nor sortable, and since no modifiableType or createForm is given, those elements take the
     * annotation defaults.
     */
    @AdminField(name = "ID", order = 1, headerField = @HeaderField(order = 1, searchable = false, sortable = false), fieldType = PresentationFieldType.ID)
    @RestDataField(name = "프로필 시퀀스 ID", description = "프로필 시퀀스 ID", example = "profile-id")
    private String profileId;

    @AdminField(name = "Profile_Name", order = 100, headerField = @HeaderField(order = 100), fieldType = PresentationFieldType.STRING, modifiableType = ModifiableType.ALWAYS, createForm = @CreateForm(type = CreateFormType.REQUIRED))
    @RestDataField(name = "닉네임", description = "닉네임", example = "달팽이")
    private String name;

    /**
     * Unlike the other three fields, no headerField is given here, and the image is optional on
     * create.
     */
    @AdminField(name = "Profile_ProfileAsset", order = 200, fieldType = PresentationFieldType.IMAGE, modifiableType = ModifiableType.ALWAYS, createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    @RestDataField(name = "프로필 이미지", description = "프로필 이미지 정보")
    private AttachAsset profileAsset;

    @AdminField(name = "Profile_Description", order = 300, headerField = @HeaderField(order = 300), fieldType = PresentationFieldType.STRING, modifiableType = ModifiableType.ALWAYS, createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    @RestDataField(name = "설명", description = "설명", example = "간단한 설명이 들어갑니다.")
    private String description;

    // The with* methods set the value on this instance and return it for chaining.
    public ProfileSummaryDTO withProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public ProfileSummaryDTO withName(String name) {
        this.name = name;
        return this;
    }

    public ProfileSummaryDTO withProfileAsset(AttachAsset profileAsset) {
        this.profileAsset = profileAsset;
        return this;
    }

    public ProfileSummaryDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Writes the inherited audit field directly and returns this, so withAudit chains with the
     * other with* methods without a cast.
     */
    @Override
    public ProfileSummaryDTO withAudit(AuditDTO audit) {
        this.audit = audit;
        return this;
    }
}
