/*
 * Form that carries the data for creating a profile: the owning user, the display name, the
 * profile and banner images, descriptions, a category, tags and extra attributes. The RestData and
 * RestDataField annotations attach Korean documentation names, descriptions and examples to each
 * field. The class is marked deprecated.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "프로필 생성 폼", description = "프로필 생성 폼 정보")
@Deprecated
public class ProfileCreateForm implements Serializable {

    /**
     * This refers to the user sequence ID that the profile belongs to.
     */
    @RestDataField(name = "유저 시퀀스 ID", description = "유저 시퀀스 ID", example = "user-id")
    private String userId;

    @RestDataField(name = "닉네임", description = "닉네임", example = "달팽이")
    private String name;

    @RestDataField(name = "프로필 이미지", description = "프로필 이미지 정보")
    private AttachAsset profileAsset;

    /**
     * With the no-argument constructor this map starts empty rather than null. The all-arguments
     * constructor or the setter can still leave it null. Entries are asset attachments looked up
     * by a string key.
     */
    @RestDataField(name = "커버 이미지", description = "프로필에서 사용할 커버 이미지")
    private Map<String, AttachAsset> bannerAssets = new HashMap<>();

    @RestDataField(name = "설명", description = "설명", example = "간단한 설명이 들어갑니다.")
    private String description;

    @RestDataField(name = "상세 설명", description = "상세 설명", example = "상세한 설명이 들어갑니다.")
    private String longDescription;

    /**
     * The category is set by an administrator, unlike tags, which users supply. It is held as a
     * single string.
     */
    @RestDataField(name = "관리자가 지정한 카테고리 타입", description = "태그 정보와 비슷하지만 관리자가 지정한 카테고리 타입", example = "\"categoryType\": [\"개발\",\"여행\"]")
    private String categoryType;

    /**
     * The documentation says these tags are what searches match against. The array has no default,
     * so it is null unless set.
     */
    @RestDataField(name = "태그", description = "프로필 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    /**
     * This map of named attribute DTOs holds any extra data the form needs. It starts empty under
     * the no-argument constructor.
     */
    @RestDataField(name = "추가 필드", description = "추가로 필요한 정보가 있다면, 해당 필드에 작성한다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private Map<String, AttributeDTO> profileAttributes = new HashMap<>();

}
