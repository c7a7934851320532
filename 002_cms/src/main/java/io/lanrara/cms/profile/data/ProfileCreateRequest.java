/*
 * Holds the data for a profile-creation request: the owning user id, display name, profile and
 * banner assets, short and long descriptions, category, tags, a string attribute map and an
 * anonymous flag. Lombok generates the accessors and the no-argument and all-argument
 * constructors, and the REST documentation annotations describe each field. The with* methods and
 * addAttribute let callers fill the request fluently. A caller then runs validate(), which throws
 * ProfileServiceException when a non-anonymous request lacks a user id or name.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@RestData(name = "프로필 생성 요청", description = "프로필 생성 요청 정보")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileCreateRequest implements Serializable {

    @NotNull
    @RestDataField(
        name = "유저 시퀀스 ID",
        description = "유저 시퀀스 ID",
        example = "user-id"
    )
    private String userId;

    @NotNull
    @RestDataField(
        name = "닉네임",
        description = "닉네임",
        example = "달팽이"
    )
    private String name;

    @RestDataField(
        name = "프로필 이미지",
        description = "프로필 이미지 정보"
    )
    private AttachAsset profileAsset;

    @RestDataField(
        name = "커버 이미지",
        description = "프로필에서 사용할 커버 이미지"
    )
    private List<AttachAsset> bannerAssets = new ArrayList<>();

    @RestDataField(
        name = "설명",
        description = "설명",
        example = "간단한 설명이 들어갑니다."
    )
    private String description;

    @RestDataField(
        name = "상세 설명",
        description = "상세 설명",
        example = "상세한 설명이 들어갑니다."
    )
    private String longDescription;

    @RestDataField(
        name = "관리자가 지정한 카테고리 타입",
        description = "태그 정보와 비슷하지만 관리자가 지정한 카테고리 타입",
        example = "\"categoryType\": [\"개발\",\"여행\"]"
    )
    private String categoryType;

    @RestDataField(
        name = "태그",
        description = "프로필 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
        example = "\"tags\": [\"개발\",\"여행\"]"
    )
    private String[] tags;

    @RestDataField(
        name = "추가 속성",
        description = "프로필에 사용되는 추가 속성 정보.",
        example = "{\n" +
            "  \"attributes\": {\n" +
            "    \"key\": {\n" +
            "       \"id\": \"fake_data\",\n" +
            "       \"name\": \"fake_data\",\n" +
            "       \"value\": \"fake_data\",\n" +
            "       \"customerField\": \"fake_data\",\n" +
            "       \"createdAt\": false,\n" +
            "       \"updatedAt\": {}\n" +
            "      },\n" +
            "    \"key\": {\n" +
            "       \"id\": \"fake_data\",\n" +
            "       \"name\": \"fake_data\",\n" +
            "       \"value\": \"fake_data\",\n" +
            "       \"customerField\": \"fake_data\",\n" +
            "       \"createdAt\": false,\n" +
            "       \"updatedAt\": {}\n" +
            "      }\n" +
            "    }\n" +
            "}"
    )
    private Map<String, String> profileAttributes = new HashMap<>();

    @RestDataField(
        name = "익명 사용자 여부",
        description = "해당 프로필이 익명의 사용자인지 여부",
        example = "false"
    )
    private boolean anonymous;

    /**
     * The parameter order is name then userId, the reverse of the field order used by the
     * generated all-argument constructor. Every other field keeps its default: an empty banner
     * list, an empty attribute map, null strings and anonymous false.
     */
    public ProfileCreateRequest(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }

    // The with* methods modify this instance and return it for chaining.
    public ProfileCreateRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProfileCreateRequest withName(String name) {
        this.name = name;
        return this;
    }

    public ProfileCreateRequest withProfileAsset(AttachAsset profileAsset) {
        this.profileAsset = profileAsset;
        return this;
    }

    /**
     * Builds the asset from a URL through AttachAsset.create rather than taking a ready-made
     * asset.
     */
    public ProfileCreateRequest withProfileAsset(String assetUrl) {
        profileAsset = AttachAsset.create(assetUrl);
        return this;
    }

    public ProfileCreateRequest withBannerAssets(List<AttachAsset> bannerAssets) {
        this.bannerAssets = bannerAssets;
        return this;
    }

    public ProfileCreateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public ProfileCreateRequest withLongDescription(String longDescription) {
        this.longDescription = longDescription;
        return this;
    }

    public ProfileCreateRequest withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public ProfileCreateRequest withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Keeps the caller's map reference, so later addAttribute calls write into that same map.
     */
    public ProfileCreateRequest withProfileAttributes(Map<String, String> profileAttributes) {
        this.profileAttributes = profileAttributes;
        return this;
    }

    public ProfileCreateRequest withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    /**
     * A repeated key replaces the earlier value, so adding "k"→"a" then "k"→"b" leaves only "b".
     */
    public ProfileCreateRequest addAttribute(String key, String value) {
        profileAttributes.put(key, value);
        return this;
    }

    // User id and name are only required for non-anonymous profiles.
    public void validate() throws ProfileServiceException {
        // toBoolean on the boxed primitive returns the same value. userId is checked before name,
        // so a request missing both reports REQUIRED_USER_ID.
        if (!BooleanUtils.toBoolean(anonymous)) {
            // isEmpty treats null and "" as missing but accepts whitespace such as " ".
            if (StringUtils.isEmpty(userId)) {
                throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
            }
            if (StringUtils.isEmpty(name)) {
                throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NAME_REQUIRED);
            }
        }
    }
}
