/*
 * Carries a profile between the CMS API and its callers: identity (id, siteType, userId), display
 * data (name, descriptions, images, tags), keyed extra attributes and aggregate post and comment
 * counts. Lombok generates the getters, the setters and both constructors. Each with-method sets
 * one field and returns the same instance, so calls can be chained. Two accessors reshape state:
 * getProfileAttributes flattens the attribute map to key-to-value strings, and getProfileAssetUri
 * gives the image URI only when the asset validates. isAnonymous turns an unset flag into false.
 */
package io.lanrara.cms.profile.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AuditableDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.type.SiteType;

import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.MapUtils;

/**
 * Because getProfileAttributes is written by hand, Lombok does not generate a getter for that
 * field, but it still generates setProfileAttributes taking the AttributeDTO map.
 */
@Data
@RestData(
      name = "프로필 정보",
      description = "사이트 또는 테넌트에서 사용하는 대표 프로필 정보"
)
@AllArgsConstructor
@NoArgsConstructor
public class ProfileDTO extends AuditableDTO<ProfileDTO> {

   @RestDataField(
         name = "프로필 시퀀스 ID",
         description = "프로필 시퀀스 ID",
         example = "profile-id"
   )
   private String id;

   @RestDataField(
         name = "사이트 유형",
         description = "사이트 유형 (어드민 인지 프론트 인지)",
         example = "FRONT"
   )
   private SiteType siteType;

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

   /**
    * The array is stored by reference through withTags or the setter, so later changes to the
    * caller's array show up here.
    */
   @RestDataField(
         name = "태그",
         description = "프로필 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
         example = "\"tags\": [\"개발\",\"여행\"]"
   )
   private String[] tags;

   @RestDataField(
         name = "커버 이미지",
         description = "프로필에서 사용할 커버 이미지"
   )
   private List<AttachAsset> bannerAssets;

   @NotNull
   @RestDataField(
         name = "유저 시퀀스 ID",
         description = "유저 시퀀스 ID",
         example = "user-id"
   )
   private String userId;

   /**
    * Boxed so it can be null; isAnonymous reads it as false in that case.
    */
   @RestDataField(
         name = "회원/비회원 여부",
         description = "회원/비회원 여부",
         example = "true"
   )
   private Boolean anonymous;

   /**
    * The initializer gives an empty map only on the no-args constructor; the all-args constructor,
    * the setter or withProfileAttributes can replace it with null, and getProfileAttributes allows
    * for that.
    */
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
   private Map<String, AttributeDTO> profileAttributes = new HashMap<>();

   @RestDataField(
         name = "작성한 글/댓글 수",
         description = "프로필 사용자가 작성한 글, 댓글 수"
   )
   private ProfileTotalStatisticDTO totalStatistic;

   /**
    * Like every with-method here, this assigns on this instance and returns it, so new
    * ProfileDTO().withId(a).withName(b) changes one object rather than building copies.
    */
   public ProfileDTO withId(String id) {
      this.id = id;
      return this;
   }

   public ProfileDTO withSiteType(SiteType siteType) {
      this.siteType = siteType;
      return this;
   }

   public ProfileDTO withUserId(String userId) {
      this.userId = userId;
      return this;
   }

   public ProfileDTO withName(String name) {
      this.name = name;
      return this;
   }

   public ProfileDTO withCategoryType(String categoryType) {
      this.categoryType = categoryType;
      return this;
   }

   public ProfileDTO withProfileAsset(AttachAsset profileAsset) {
      this.profileAsset = profileAsset;
      return this;
   }

   public ProfileDTO withBannerAssets(List<AttachAsset> bannerAssets) {
      this.bannerAssets = bannerAssets;
      return this;
   }

   public ProfileDTO withDescription(String description) {
      this.description = description;
      return this;
   }

   public ProfileDTO withLongDescription(String longDescription) {
      this.longDescription = longDescription;
      return this;
   }

   public ProfileDTO withTags(String[] tags) {
      this.tags = tags;
      return this;
   }

   public ProfileDTO withAnonymous(Boolean anonymous) {
      this.anonymous = anonymous;
      return this;
   }

   /**
    * Replaces the map reference outright; entries already held are not merged into the new map.
    */
   public ProfileDTO withProfileAttributes(Map<String, AttributeDTO> profileAttributes) {
      this.profileAttributes = profileAttributes;
      return this;
   }

   @JsonIgnore
   public Map<String, String> getProfileAttributes() {
      Map<String, String> attributes = new HashMap<>();
      if (MapUtils.isNotEmpty(profileAttributes)) {
         for (Map.Entry<String, AttributeDTO> entry : profileAttributes.entrySet()) {
            attributes.put(entry.getKey(), entry.getValue().getValue());
         }
      }

      return attributes;
   }

   /**
    * Creates an ArrayList on first use when bannerAssets is null, then appends to whatever list is
    * held; a null asset is appended as given.
    */
   public ProfileDTO addBannerAsset(AttachAsset asset) {
      if (this.bannerAssets == null) {
         this.bannerAssets = new ArrayList<>();
      }
      this.bannerAssets.add(asset);
      return this;
   }

   public ProfileDTO withTotalStatistic(ProfileTotalStatisticDTO totalStatistic) {
      this.totalStatistic = totalStatistic;
      return this;
   }

   /**
    * Null counts as not anonymous, so callers get a primitive without unboxing a null.
    */
   public boolean isAnonymous() {
      return anonymous == null ? false : anonymous;
   }

   /**
    * Returns null both when no asset is set and when validateAsset() rejects it, so the result
    * alone does not tell these cases apart.
    */
   public String getProfileAssetUri() {
      if (profileAsset != null && profileAsset.validateAsset()) {
         return profileAsset.getUri();
      }
      return null;
   }

}
