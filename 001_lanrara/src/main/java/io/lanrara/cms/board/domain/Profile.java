/*
 * Holds a board user's profile as a persisted, search-indexed entity, together with its banner
 * assets, its key/value attributes and the subscription links in both directions. Static factories
 * build new profiles from the current authentication. getProperProfile looks up the signed-in
 * user's profile, builds a member or anonymous one when none exists, and saves it either way.
 * update merges a request into an existing profile field by field, skips duplicate uploaded
 * banners and deletes the listed ones. Read helpers such as getBannerAttachAssets,
 * getProfileAttributeDTOs and getSubscriberCount query JpaBoardServiceHelper by id instead of
 * walking the mapped collections, and the fluent with-setters return this so construction reads as
 * one chain.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.ProfileCreateRequest;
import io.lanrara.cms.board.data.ProfileUpdateRequest;
import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.data.SiteTypeValueBridge;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_PROFILE")
@Cache(region = "board-profile", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Indexed
public class Profile implements EssentialUUIDEntity, NameDescriptionIndex, SiteAware, SoftDelete, ImageAssetMapping, TagsMapping {
    public static final String ID_TABLE = "profile";

    @Id
    @IdGenerator
    private String id;

    @Column(name = "USER_ID")
    @GenericField
    @Description(name = "User Id", comment = "UserId, 필요시 User 정보를 가져오기 위한 Id 값")
    private String userId;

    /**
     * The value bridge turns the SiteType enum into the keyword that is stored in the search
     * index, so searches filter on that keyword form.
     */
    @Column(name = "SITE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = SiteTypeValueBridge.class))
    @IndexField
    private SiteType siteType;

    /**
     * ProfileAsset.profile owns this relation. Because of CascadeType.ALL with orphanRemoval,
     * taking an element out of this list deletes its row on flush, and update relies on that when
     * it drops banners.
     */
    @OneToMany(targetEntity = ProfileAsset.class, mappedBy = "profile", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    private List<ProfileAsset> bannerAssets = new ArrayList<>();

    @Column(name = "LONG_DESCRIPTION")
    @Text
    @FullTextField(analyzer = "nori_korean")
    @Description(name = "상세 소개", comment = "상세한 자기 소개")
    private String longDescription;

    /**
     * New instances start as false. A null read from the column is still treated as false by
     * isAnonymous.
     */
    @Column(name = "IS_ANONYMOUS")
    @GenericField
    @Description(name = "회원/비회원 여부", comment = "회원인지 비회원인지 여부, 만약 비회원이었다가 회원으로 변경되면 해당 값이 true 로 변경")
    private Boolean anonymous = false;

    /**
     * Mapped by ProfileSubscriber.subscriber, so each row here has this profile on its subscriber
     * side. Removing a row from the list deletes it through orphan removal.
     */
    @OneToMany(targetEntity = ProfileSubscriber.class, mappedBy = "subscriber", orphanRemoval = true,
            cascade = {CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @Description(name = "팔로잉", comment = "팔로잉, 자신이 구독하고 있는 발행자 Profile 정보")
    protected List<ProfileSubscriber> publishers = new ArrayList<>();

    /**
     * Mapped by ProfileSubscriber.parentProfile. Changes to this list are what the index
     * dependency on getSubscriberCount reacts to.
     */
    @OneToMany(targetEntity = ProfileSubscriber.class, mappedBy = "parentProfile", orphanRemoval = true,
            cascade = {CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @Description(name = "팔로워", comment = "팔로워, 자신을 구독하고 있는 구독자 Profile 정보")
    protected List<ProfileSubscriber> subscribers = new ArrayList<>();

    /**
     * Stored in the CATEGORY column and filled from the request's categoryType in both create and
     * update.
     */
    @Column(name = "CATEGORY")
    @KeywordField
    protected String profileCategoryType;

    /**
     * Keyed by each attribute's name property, so a map key must equal the name of the attribute
     * stored under it; addProfileAttribute keeps that rule. Nested indexing keeps each attribute's
     * fields grouped per entry in the search document.
     */
    @OneToMany(targetEntity = ProfileAttribute.class, mappedBy = "profile", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    private Map<String, ProfileAttribute> profileAttributes = new HashMap<>();

    /**
     * A per-instance cache that is never persisted. Null means the count has not been loaded yet.
     */
    @Transient
    private Integer subscriberCount;

    /**
     * This is a message key, not the nickname text itself. getAnonymousUserNickname resolves it on
     * each call.
     */
    private static final String ANONYMOUS_USER_NICKNAME = "message.cms.board.anonymous.user.nickname";

    protected Profile() {
        //ignore hibernate constructor
    }

    /**
     * The first call loads the count through JpaBoardServiceHelper using this profile's id and
     * stores it in subscriberCount. Later calls on the same instance return the stored value
     * without another query, and withSubscriberCount can prefill it to skip the query entirely.
     * The indexing dependency marks this field for reindexing whenever subscribers changes.
     */
    @GenericField(name = "subscriberCount")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "subscribers")))
    public int getSubscriberCount() {
        if (subscriberCount == null) {
            subscriberCount = JpaBoardServiceHelper.getProfileSubscriberCount(getId());
        }
        return subscriberCount;
    }

    public static SiteType getSiteTypeByUserId(String userId) {
        //NOTE userId가 특정 사용자를 reference 하지 않을 때 익명의 사용자 성격을 가지게 됨으로 login 시점의 SiteType 을 리턴하도록 함
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        User user = UserServiceHelper.getUserData(userId);

        return user != null ? user.getSiteType() : authentication.getSiteType();
    }

    /**
     * Name, descriptions, category, asset and tags come from the request, and the site type is
     * resolved from the request's userId. The anonymous flag and the site alias come from the
     * current authentication instead of the request. Every profile built here starts active and
     * not archived.
     */
    public static Profile create(ProfileCreateRequest request) {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile profile = new Profile()
                .withUserId(request.getUserId())
                .withSiteType(getSiteTypeByUserId(request.getUserId()))
                .withName(request.getName())
                .withDescription(request.getDescription())
                .withProfileCategoryType(request.getCategoryType())
                .withLongDescription(request.getLongDescription())
                .withProfileAsset(request.getProfileAsset())
                .withTags(request.getTags())
                .withAnonymous(authentication.isAnonymous())
                .withSiteAlias(authentication.getSiteAlias())
                .withActive(true)
                .withArchived(false);

        return profile;
    }

    /**
     * Needs an authentication in the security context, since it is dereferenced directly. The
     * profile is saved even when one was found. The instance returned by saveProfile replaces the
     * local one, so callers get the saved object.
     */
    public static Profile getProperProfile() {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        Profile profile = JpaBoardServiceHelper.findProfileByUserId(authentication.getUserId())
                .orElseGet(()-> createProfile(authentication));
        profile = JpaBoardServiceHelper.saveProfile(profile);
        return profile;
    }

    /**
     * An anonymous login gets a nickname-only profile. Any other login gets a member profile built
     * from its username and user id.
     */
    private static Profile createProfile(SimpleAuthentication authentication) {
        if (authentication.isAnonymous()) {
            return createAnonymous(authentication.getSiteAlias(), authentication.getUserId());
        }
        else {
            return create(new ProfileCreateRequest(authentication.getUsername(), authentication.getUserId()));
        }

    }

    /**
     * Unlike create, this sets no site type, description, category or tags. The name is the
     * nickname resolved from the message source, and the profile starts active and not archived.
     */
    public static Profile createAnonymous(String siteAlias, String anonymousUser) {
        return new Profile()
                .withSiteAlias(siteAlias)
                .withUserId(anonymousUser)
                .withName(getAnonymousUserNickname())
                .withAnonymous(true)
                .withActive(true)
                .withArchived(false);
    }

    /**
     * A caller who is currently anonymous is rejected before any field changes, so a rejected call
     * leaves the profile as it was. After that, each field is overwritten only when the request
     * supplies a value. The name must be non-blank, while description, long description and
     * category only need to be non-empty. For example, a name of "  " keeps the old name, but a
     * description of " " replaces the old description.
     */
    public Profile update(ProfileUpdateRequest request) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.isAnonymous()) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_UPDATE_ANONYMOUS_PROFILE);
        }

        if (StringUtils.isNotBlank(request.getName())) {
            this.withName(request.getName());
        }

        if (StringUtils.isNotEmpty(request.getDescription())) {
            this.withDescription(request.getDescription());
        }

        if (StringUtils.isNotEmpty(request.getLongDescription())) {
            this.withLongDescription(request.getLongDescription());
        }

        if (request.getProfileAsset() != null) {
            this.withProfileAsset(request.getProfileAsset());
        }

        if (StringUtils.isNotEmpty(request.getCategoryType())) {
            this.withProfileCategoryType(request.getCategoryType());
        }

        // Tags are applied on every update, whatever the request holds, unlike the guarded fields
        // above.
        this.withTags(request.getTags());

        // Attributes are upserted by name. Attributes that the request does not mention keep their
        // current values.
        if (MapUtils.isNotEmpty(request.getProfileAttributes())) {
            for (AttributeDTO attribute : request.getProfileAttributes().values()) {
                this.withProfileAttribute(attribute.getName(), attribute.getValue());
            }
        }

        // Each uploaded asset is wrapped in a new ProfileAsset linked to this profile. It is added
        // only when no banner already held has the same URL and key. This check also covers
        // repeats inside one request: if the same URL and key arrive twice, the first is added and
        // the second then matches it, leaving a single banner.
        if (CollectionUtils.isNotEmpty(request.getUploadedAssets())) {
            for (AttachAsset asset : request.getUploadedAssets()) {

                ProfileAsset bannerAsset = new ProfileAsset();
                bannerAsset.setProfile(this);
                bannerAsset.setAsset(asset);

                boolean duplicated = false;
                for (ProfileAsset pa : CollectionUtils.emptyIfNull(bannerAssets)) {
                    if (pa.isSameAsset(bannerAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }

                if (!duplicated) {
                    bannerAssets.add(bannerAsset);
                }
            }
        }

        // Each URL is turned into an AttachAsset and compared against every banner. Each match is
        // removed through the iterator, which avoids a ConcurrentModificationException, and its
        // row is deleted by orphan removal. The stored file is removed through AssetUploadHelper
        // once per match.
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                Iterator<ProfileAsset> iterator = bannerAssets.iterator();
                while (iterator.hasNext()) {
                    ProfileAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                        AssetUploadHelper.deleteAsset(deleteAsset);
                    }
                }
            }
        }

        return this;
    }

    /**
     * Looked up through MessageSourceHelper on every call rather than cached, so each call
     * reflects whatever that helper returns at the time.
     */
    public static String getAnonymousUserNickname() {
        return MessageSourceHelper.getMessage(ANONYMOUS_USER_NICKNAME);
    }

    /**
     * Converts a null flag to false so callers always get a plain boolean.
     */
    public boolean isAnonymous() {
        return this.anonymous == null ? false : anonymous;
    }

    public Profile withId(String id) {
        this.id = id;
        return this;
    }

    public Profile withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Profile withSiteType(SiteType siteType) {
        this.siteType = siteType;
        return this;
    }

    public Profile withName(String name) {
        this.setName(name);
        return this;
    }

    public Profile withProfileAsset(AttachAsset profileAsset) {
        this.setAsset(profileAsset);

        return this;
    }

    /**
     * Replaces the list reference itself. update later adds to and removes from whichever list is
     * held here.
     */
    public Profile withBannerAssets(List<ProfileAsset> bannerAssets) {
        this.bannerAssets = bannerAssets;
        return this;
    }

    public Profile withDescription(String description) {
        this.setDescription(description);
        return this;
    }

    public Profile withLongDescription(String longDescription) {
        this.longDescription = longDescription;
        return this;
    }

    public Profile withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public Profile withSubscriberCount(int subscriberCount) {
        this.subscriberCount = subscriberCount;
        return this;
    }

    public Profile withTags(String... tags) {
        this.setTags(tags);
        return this;
    }

    public Profile withArchived(boolean archived) {
        this.setArchived(archived);
        return this;
    }

    public Profile withActive(boolean active) {
        this.setActive(active);
        return this;
    }

    public Profile withSiteAlias(String siteAlias) {
        this.setSiteAlias(siteAlias);
        return this;
    }

    public Profile withPublishers(List<ProfileSubscriber> publishers) {
        this.publishers = publishers;
        return this;
    }

    public Profile withSubscribers(List<ProfileSubscriber> subscribers) {
        this.subscribers = subscribers;
        return this;
    }

    public Profile withProfileCategoryType(String profileCategoryType) {
        this.profileCategoryType = profileCategoryType;
        return this;
    }

    public Profile withProfileAttributes(Map<String, ProfileAttribute> profileAttributes) {
        this.profileAttributes = profileAttributes;
        return this;
    }

    /**
     * Returns void, unlike the other with-methods. An existing attribute is updated in place, so
     * it keeps its identity and row; a new name creates an entity through addProfileAttribute.
     */
    public void withProfileAttribute(String name, String value) {
        if (profileAttributes.containsKey(name)) {
            profileAttributes.get(name).setValue(value);
        }
        else {
            this.addProfileAttribute(name, value);
        }
    }

    /**
     * Sets the back-reference to this profile, which is what fills PROFILE_ID on the owning side.
     * A put with a name already in the map replaces the previous entry.
     */
    public Profile addProfileAttribute(String name, String value) {
        ProfileAttribute attribute = new ProfileAttribute();
        attribute.setProfile(this);
        attribute.setName(name);
        attribute.setValue(value);

        profileAttributes.put(name, attribute);

        return this;
    }

    /**
     * Reads banners through JpaBoardServiceHelper by id instead of the bannerAssets field, so
     * changes made to the in-memory list before saving do not show here. Returns an empty list,
     * never null, when there are no banners.
     */
    public List<AttachAsset> getBannerAttachAssets() {
        List<AttachAsset> attachAssets = new ArrayList<>();
        List<ProfileAsset> profileBannerAssets = JpaBoardServiceHelper.getProfileBannerAssets(this.getId());
        if(CollectionUtils.isNotEmpty(profileBannerAssets)) {
            for (ProfileAsset pa : profileBannerAssets) {
                AttachAsset aa = new AttachAsset(pa.getAssetKey(), pa.getFileSize(), pa.getAssetUrl(), pa.getAssetTags(), pa.getAssetLink());
                attachAssets.add(aa);
            }
        }
        return attachAssets;
    }

    /**
     * Also reads through JpaBoardServiceHelper by id rather than the profileAttributes map. The
     * result is keyed by name, so if two rows share a name, the one that comes later in the
     * helper's order wins.
     */
    public Map<String, AttributeDTO> getProfileAttributeDTOs() {
        Map<String, AttributeDTO> map = new HashMap<>();
        List<ProfileAttribute> pas = JpaBoardServiceHelper.getProfileAttributes(this.getId());
        for (ProfileAttribute pa : CollectionUtils.emptyIfNull(pas)) {
            AttributeDTO dto = new AttributeDTO()
                    .withId(pa.getId())
                    .withName(pa.getName())
                    .withValue(pa.getValue())
                    .withCustomField(pa.getCustomField())
                    .withCreatedAt(pa.getCreatedAt())
                    .withUpdatedAt(pa.getUpdatedAt());

            map.put(pa.getName(), dto);
        }

        return map;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Delegates explicitly to the default getLastUpdated of EssentialUUIDEntity.
     */
    @Override
    public LocalDateTime getLastUpdated() {
        return EssentialUUIDEntity.super.getLastUpdated();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    public List<ProfileAsset> getBannerAssets() {
        return bannerAssets;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public List<ProfileSubscriber> getPublishers() {
        return publishers;
    }

    public List<ProfileSubscriber> getSubscribers() {
        return subscribers;
    }

    public String getProfileCategoryType() {
        return profileCategoryType;
    }

    public Map<String, ProfileAttribute> getProfileAttributes() {
        return profileAttributes;
    }
}
