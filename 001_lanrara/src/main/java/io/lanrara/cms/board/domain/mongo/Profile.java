/*
 * Board profile stored as a Mongo document, holding a user's nickname, images, descriptions, tags
 * and an anonymous flag, tied to a user id and a site. `create` and `createAnonymous` build
 * unsaved instances. `getDefaultProfile` reads the current authentication from the security
 * context, looks up that user's profile through BoardServiceHelper, and on first use builds and
 * saves one. `update` applies a partial change to an existing instance and returns it for saving
 * by the caller.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.cms.board.data.ProfileCreateRequest;
import io.lanrara.cms.board.data.ProfileUpdateRequest;
import io.lanrara.cms.board.service.BoardServiceHelper;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Transient;

import lombok.Data;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;
import org.springframework.data.mongodb.core.index.Indexed;

@DocumentTemplate
@Data
public class Profile implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    @Id
    @Description(name = "Mongo Id", comment = "Mongo Id")
    private String id;

    @Indexed
    @Description(name = "User Id", comment = "UserId, 필요시 User 정보를 가져오기 위한 Id 값")
    private String userId;

    @Indexed
    @Field(type = FieldType.Keyword)
    @Description(name = "닉네임", comment = "게시판에서 사용할 닉네임")
    private String name;

    @Description(name = "프로필 이미지", comment = "게시판에서 사용할 프로필 이미지")
    private MongoAsset profileAsset;

    /**
     * Starts as an empty map, but `create` replaces it with whatever map the request carries,
     * which may be null.
     */
    @Description(name = "커버 이미지", comment = "에서 사용할 커버 이미지")
    private Map<String, MongoAsset> bannerAssets = new HashMap<>();

    @Description(name = "소개", comment = "간단한 자기 소개")
    private String description;

    @Description(name = "상세 소개", comment = "상세한 자기 소개")
    private String longDescription;

    @Indexed
    @Field(type = FieldType.Keyword)
    @Description(name = "키워드", comment = "키워드 정보")
    private String[] tags;

    /**
     * Wrapper type, so the stored value can be null; `isAnonymous` treats null as false.
     */
    @Indexed
    private Boolean anonymous = false;

    /**
     * Starts at zero, and none of the methods here fill it.
     */
    @Transient
    private int subscriberCount = 0;

    // =====================================================================================
    //
    //
    //
    //  Methods
    //
    //
    //
    // =====================================================================================
    private Profile() {
    }

    public static Profile create(ProfileCreateRequest request) {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile profile = new Profile();
        profile.setSiteAlias(request.getSiteAlias());
        profile.setUserId(request.getUserId());
        profile.setName(request.getName());
        profile.setDescription(request.getDescription());
        profile.setLongDescription(request.getLongDescription());
        profile.setProfileAsset(request.getProfileAsset());
        profile.setBannerAssets(request.getBannerAssets());
        profile.setTags(request.getTags());
        // The anonymous flag comes from the current authentication, not from the request, so the
        // caller cannot choose it.
        profile.setAnonymous(authentication.isAnonymous());
        return profile;
    }

    /**
     * Looks up the profile by user id only. On a miss, an anonymous session gets a profile with
     * the localized anonymous nickname. Otherwise the profile is built from the username and user
     * id. Either way it is saved before returning.
     */
    public static Profile getDefaultProfile() {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile profile = BoardServiceHelper.findProfileByUserId(authentication.getUserId());
        if (profile == null) {
            if (authentication.isAnonymous()) {
                profile = createAnonymous(authentication.getSiteAlias(), authentication.getUserId());
            } else {
                profile = create(new ProfileCreateRequest(authentication.getUsername(), authentication.getUserId()));
            }
            // The instance returned by the save replaces the local one, so callers get the saved
            // copy.
            profile = BoardServiceHelper.saveProfile(profile);
        }
        return profile;
    }

    public static Profile createAnonymous(String siteAlias, String userId) {
        Profile profile = new Profile();
        profile.setSiteAlias(siteAlias);
        profile.setUserId(userId);
        profile.setName(getAnonymousUserNickname());
        profile.setAnonymous(true);
        return profile;
    }

    /**
     * Partial update with uneven rules. The name needs non-blank text, so "  " leaves it
     * unchanged. The descriptions need only non-empty text, so " " overwrites them, while "" can
     * never clear them. The assets change only when the request holds a non-null value.
     */
    public Profile update(ProfileUpdateRequest request) {
        if (StringUtils.isNotBlank(request.getName())) {
            setName(request.getName());
        }
        if (StringUtils.isNotEmpty(request.getDescription())) {
            setDescription(request.getDescription());
        }
        if (StringUtils.isNotEmpty(request.getLongDescription())) {
            setLongDescription(request.getLongDescription());
        }
        if (request.getProfileAsset() != null) {
            setProfileAsset(request.getProfileAsset());
        }
        if (request.getBannerAssets() != null) {
            setBannerAssets(request.getBannerAssets());
        }
        // Tags are replaced without any check, so a request without tags sets them to null.
        setTags(request.getTags());
        return this;
    }

    /**
     * A message key, resolved through MessageSourceHelper each time the nickname is requested.
     */
    private static final String ANONYMOUS_USER_NICKNAME = "message.cms.board.anonymous.user.nickname";

    public static String getAnonymousUserNickname() {
        return MessageSourceHelper.getMessage(ANONYMOUS_USER_NICKNAME);
    }

    /**
     * BooleanUtils.toBoolean maps a null field to false, so a document stored without the flag
     * counts as not anonymous.
     */
    public boolean isAnonymous() {
        return BooleanUtils.toBoolean(anonymous);
    }

}
