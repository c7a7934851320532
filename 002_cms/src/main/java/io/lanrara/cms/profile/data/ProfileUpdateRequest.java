/*
 * Carries the data for a profile update: id, name, profile image, added and removed assets,
 * descriptions, category, tags and a name-keyed attribute map. Lombok generates accessors,
 * equality, toString and both constructors. The with* methods and addAttribute set fields and
 * return the same instance, so calls can be chained. validate checks only the id and the name.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "프로필 수정 요청", description = "프로필 수정 요청 정보")
public class ProfileUpdateRequest implements Serializable {

  @NotNull
  @RestDataField(name = "프로필 시퀀스 ID", description = "프로필 시퀀스 ID", example = "profile-id")
  private String id;

  @RestDataField(name = "닉네임", description = "닉네임", example = "달팽이")
  private String name;

  @RestDataField(name = "프로필 이미지", description = "프로필 이미지 정보")
  private AttachAsset profileAsset;

  /**
   * The collections start empty, so a no-arg instance has a non-null list and map, but the
   * all-args constructor and the with* setters can still replace them with null.
   */
  @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
  private List<AttachAsset> uploadedAssets = new ArrayList<>();

  private List<String> deleteAssets = new ArrayList<>();

  @RestDataField(name = "설명", description = "설명", example = "간단한 설명이 들어갑니다.")
  private String description;

  @RestDataField(name = "상세 설명", description = "상세 설명", example = "상세한 설명이 들어갑니다.")
  private String longDescription;

  @RestDataField(name = "관리자가 지정한 카테고리 타입", description = "태그 정보와 비슷하지만 관리자가 지정한 카테고리 타입",
      example = "\"categoryType\": [\"개발\",\"여행\"]")
  private String categoryType;

  @RestDataField(name = "태그", description = "프로필 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
      example = "\"tags\": [\"개발\",\"여행\"]")
  private String[] tags;

  @RestDataField(name = "추가 속성", description = "프로필에 사용되는 추가 속성 정보.", example = """
      {
        "attributes": {
          "key": {
             "id": "fake_data",
             "name": "fake_data",
             "value": "fake_data",
             "customerField": "fake_data",
             "createdAt": false,
             "updatedAt": {}
            },
          "key": {
             "id": "fake_data",
             "name": "fake_data",
             "value": "fake_data",
             "customerField": "fake_data",
             "createdAt": false,
             "updatedAt": {}
            }
          }
      }""")
  private Map<String, AttributeDTO> profileAttributes = new HashMap<>();

  /**
   * Checks id before name, so only the first failure is reported. With id and name both null it
   * throws REQUIRED_USER_ID, and with id "p1" and name "" it throws PROFILE_NAME_REQUIRED.
   * StringUtils.isEmpty counts null and "" as empty but not whitespace, so a name of " " passes.
   */
  public void validate() throws ProfileServiceException {
    if (StringUtils.isEmpty(id)) {
      throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
    }
    if (StringUtils.isEmpty(name)) {
      throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NAME_REQUIRED);
    }
  }

  public ProfileUpdateRequest withId(String id) {
    this.id = id;
    return this;
  }

  public ProfileUpdateRequest withName(String name) {
    this.name = name;
    return this;
  }

  public ProfileUpdateRequest withProfileAsset(AttachAsset profileAsset) {
    this.profileAsset = profileAsset;
    return this;
  }

  /**
   * This overload builds the asset from a URL string through AttachAsset.create instead of taking
   * a ready AttachAsset.
   */
  public ProfileUpdateRequest withProfileAsset(String assetUrl) {
    this.profileAsset = AttachAsset.create(assetUrl);
    return this;
  }

  /**
   * Stores the caller's list reference, not a copy, so later changes to that list show up in this
   * request.
   */
  public ProfileUpdateRequest withUploadedAssets(List<AttachAsset> uploadedAssets) {
    this.uploadedAssets = uploadedAssets;
    return this;
  }

  public ProfileUpdateRequest withDeleteAssets(List<String> deleteAssets) {
    this.deleteAssets = deleteAssets;
    return this;
  }

  public ProfileUpdateRequest withDescription(String description) {
    this.description = description;
    return this;
  }

  public ProfileUpdateRequest withLongDescription(String longDescription) {
    this.longDescription = longDescription;
    return this;
  }

  public ProfileUpdateRequest withCategoryType(String categoryType) {
    this.categoryType = categoryType;
    return this;
  }

  public ProfileUpdateRequest withTags(String[] tags) {
    this.tags = tags;
    return this;
  }

  /**
   * Keys the entry by the attribute's name, so of two attributes with the same name only the later
   * one is kept. It writes into whatever map is current, including one passed to
   * withProfileAttributes, and needs that map and the attribute to be non-null.
   */
  public ProfileUpdateRequest addAttribute(AttributeDTO attribute) {
    profileAttributes.put(attribute.getName(), attribute);
    return this;
  }

  public ProfileUpdateRequest withProfileAttributes(Map<String, AttributeDTO> profileAttributes) {
    this.profileAttributes = profileAttributes;
    return this;
  }

}
