/*
 * Carries a short profile summary (id, nickname, image, description and owning user id) for
 * follower and following lists, with the audit data inherited from AuditableDTO. The AdminField
 * annotations set each field's admin screen order, header column, editability and create-form
 * rule, and RestDataField documents it for the REST API. Lombok @Data supplies accessors, and the
 * with methods set one field each and return this for chaining.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.data.AuditableDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AdminEntity(name = "ProfileSummary", headerProperty = "name")
@AllArgsConstructor
@NoArgsConstructor
@Data
@RestData(name = "팔로워/팔로잉 정보", description = "팔로워/팔로잉 간단 프로필 요약 정보")
public class ProfileSummaryDTO extends AuditableDTO<ProfileSummaryDTO> {
    /**
     * The ID is the first field and the first header column, and its column can be neither
     * searched nor sorted.
     */
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1, searchable = false, sortable = false))
    @RestDataField(name = "프로필 시퀀스 ID", description = "프로필 시퀀스 ID", example = "profile-id")
    private String profileId;

    /**
     * The nickname must be given when creating a profile and can be edited at any time.
     */
    @AdminField(name = "Profile_Name"
            , headerField = @HeaderField(order = 100)
            , fieldType = PresentationFieldType.STRING
            , modifiableType = ModifiableType.ALWAYS
            , createForm = @CreateForm(type = CreateFormType.REQUIRED)
            , order = 100)
    @RestDataField(name = "닉네임", description = "닉네임", example = "달팽이")
    private String name;

    /**
     * No headerField is set here, so unlike the ID, nickname and description, the image has no
     * list column; it is optional on create.
     */
    @AdminField(name = "Profile_ProfileAsset"
            , order = 200
            , fieldType = PresentationFieldType.IMAGE
            , modifiableType = ModifiableType.ALWAYS
            , createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    @RestDataField(name = "프로필 이미지", description = "프로필 이미지 정보")
    private AttachAsset profileAsset;

    /**
     * Header column 300 comes after the nickname column at 100.
     */
    @AdminField(name = "Profile_Description"
            , headerField = @HeaderField(order = 300)
            , fieldType = PresentationFieldType.STRING
            , modifiableType = ModifiableType.ALWAYS
            , createForm = @CreateForm(type = CreateFormType.OPTIONAL)
            , order = 300)
    @RestDataField(name = "설명", description = "설명", example = "간단한 설명이 들어갑니다.")
    private String description;

    /**
     * Has no admin or REST documentation annotation, unlike the other fields.
     */
    private String userId;

    public ProfileSummaryDTO withProfileId(String profileId) {this.profileId = profileId; return this;}

    public ProfileSummaryDTO withName(String name) {this.name = name; return this;}

    public ProfileSummaryDTO withProfileAsset(AttachAsset profileAsset) {this.profileAsset = profileAsset; return this;}

    public ProfileSummaryDTO withDescription(String description) {this.description = description; return this;}

    /**
     * Sets the audit field inherited from AuditableDTO.
     */
    public ProfileSummaryDTO withAudit(AuditDTO audit) {this.audit = audit; return this;}

    public ProfileSummaryDTO withUserId(String userId) {this.userId = userId; return this;}
}
