/*
 * Persists a user's profile (display name, descriptions, tags, main image, extra attachments,
 * name-keyed attributes, statistics and follow relations) and maps it for both JPA and a Hibernate
 * Search index. The static factories build new instances: createProfile sends an anonymous
 * authentication to createAnonymous and every other one to create. create validates the request,
 * requires an existing user, can reject a duplicate name and refuses a second profile for the same
 * user. update applies an edit request in place, replacing attributes wholesale and merging
 * uploaded and deleted attachments. Several reads go to service helpers by this profile's id
 * instead of the loaded collections, so the id must already be set; chained with* setters return
 * this so a factory can assemble an instance in one expression.
 */
package io.lanrara.cms.profile.domain;

import io.lanrara.cms.config.CmsSettings;
import io.lanrara.cms.profile.data.ProfileCreateRequest;
import io.lanrara.cms.profile.data.ProfileUpdateRequest;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.cms.subscriber.service.SubscriberServiceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.NameDetailDescriptionIndex;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.search.bridge.SiteTypeValueBridge;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * User 와 연결되어 사용되는 프로필 정보이다.
 * 프로필 정보는 닉네임, 자기소개, 프로필 사진와 관심 태그와 같은 정보를 저장하여 사용할 수 있다.
 * 고객(Customer) / 관리자(AdminUser) 가 생성될 때, 추가적으로 생성되는 정보지만,
 * 별도로 생성하여 사용할 수도 있다.
 *
 */
@Entity
@Table(name = "T_PROFILE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "profile-entity")
@Indexed
@Description(name = "프로필", comment = "User 와 연결되어 사용되는 프로필 정보이다. 프로필 정보는 닉네임, 자기소개, 프로필 사진와 관심 태그와 같은 정보를 저장하여 사용할 수 있다. 고객(Customer) / 관리자(AdminUser) 가 생성될 때, 추가적으로 생성되는 정보지만, 별도로 생성하여 사용할 수도 있다.")
public class Profile implements EssentialUUIDEntity<Profile>,
                                UserMapping<Profile>,
                                NameDetailDescriptionIndex<Profile>,
                                SiteAware<Profile>,
                                SoftDelete<Profile>,
                                ImageAssetMapping<Profile>,
                                TagsMapping<Profile> {

    public static final String ID_TABLE = "profile";

    /**
     * Primary key. create() copies it from the owning user's id, so a profile created that way
     * shares its user's id; createAnonymous() does not set it.
     */
    @Id
    @Column(name = "PROFILE_ID")
    @AdminField(name = "ID", fieldType = PresentationFieldType.ID, readOnly = true, order = 100, headerField = @HeaderField(order = 100))
    @KeywordField
    private String id;

    /**
     * Set by create() from the user's site type, or from the current authentication when no user
     * is found. Indexed as a keyword through SiteTypeValueBridge.
     */
    @Column(name = "SITE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = SiteTypeValueBridge.class))
    @IndexField
    @Description(name = "사이트 유형", comment = "사이트 유형. FRONT or ADMIN")
    private SiteType siteType;

    /**
     * Extra attachments kept alongside the main image asset. With cascade ALL and orphanRemoval,
     * an element removed from this list by update() or secedeProfile() has its row deleted.
     * update() adds only assets whose URL and key pair is not already here.
     */
    @OneToMany(
            targetEntity = ProfileAsset.class, mappedBy = "profile",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
    @BatchSize(size = 20)
    @Description(name = "프로필 첨부 파일", comment = "프로필 첨부 파일")
    private List<ProfileAsset> profileAssets = new ArrayList<>();

    /**
     * Boxed, so a stored row can hold null; isAnonymous() reads null as false.
     */
    @Column(name = "IS_ANONYMOUS")
    @GenericField
    @Description(name = "회원/비회원 여부", comment = "회원인지 비회원인지 여부, 만약 비회원이었다가 회원으로 변경되면 해당 값이 true 로 변경")
    private Boolean anonymous = false;

    /**
     * Subscriber rows whose subscriber side is this profile, i.e. the profiles it follows.
     * Cleared, with their rows removed, when the profile secedes.
     */
    @OneToMany(
            targetEntity = Subscriber.class,
            mappedBy = "subscriber",
            orphanRemoval = true,
            cascade = CascadeType.ALL
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
    @BatchSize(size = 20)
    @Description(name = "팔로잉", comment = "팔로잉, 자신이 구독하고 있는 발행자 Profile 정보")
    protected List<Subscriber> publishers = new ArrayList<>();

    /**
     * Subscriber rows whose parentProfile is this profile, i.e. its followers. The indexed
     * subscriberCount is declared as derived from this list, so a change here triggers reindexing.
     */
    @OneToMany(
            targetEntity = Subscriber.class,
            mappedBy = "parentProfile",
            orphanRemoval = true,
            cascade = CascadeType.ALL
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
    @BatchSize(size = 20)
    @Description(name = "팔로워", comment = "팔로워, 자신을 구독하고 있는 구독자 Profile 정보")
    protected List<Subscriber> subscribers = new ArrayList<>();

    /**
     * Free-form category string; this class stores it as given and does not check it against any
     * list of allowed values.
     */
    @Column(name = "CATEGORY")
    @KeywordField
    @Description(name = "관심 분야", comment = "관심 분야와 같은 시스템에서 정의해서 사용하는 카테고라이징 필드. 관리자 도구에서 CustomOption 을 profileCategoryType 를 키로 등록해서 사용하면 된다.")
    protected String profileCategoryType;

    @OneToMany(
                targetEntity = ProfileAttribute.class, mappedBy = "profile",
                cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(
            structure = ObjectStructure.NESTED
    )
    @Description(name = "추가 속성 정보", comment = "프로필 추가 속성 정보")
    private Map<String, ProfileAttribute> profileAttributes = new HashMap<>();

    /**
     * Keyed by profileStatisticType and indexed as nested objects. This class reads it only
     * through its getter and clears it on secession; it adds no entries.
     */
    @OneToMany(targetEntity = ProfileStatistic.class, mappedBy = "profile",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-collection")
    @BatchSize(size = 20)
    @MapKey(name = "profileStatisticType")
    @IndexedEmbedded(
            structure = ObjectStructure.NESTED
    )
    private Map<String, ProfileStatistic> profileStatistics = new HashMap<>();

    /**
     * Not persisted. Null means no count was preset for this instance.
     */
    @Transient
    private Integer subscriberCount;

    /**
     * Protected no-arg constructor used by JPA and by the static factories below.
     */
    protected Profile() {
    }

    /**
     * Each call looks up the current count, so later changes to subscribers are reflected. A value
     * preset with withSubscriberCount() skips the lookup. The index field is rebuilt when
     * subscribers changes.
     */
    @GenericField(name = "subscriberCount")
    @IndexingDependency(derivedFrom = @ObjectPath( @PropertyValue(propertyName = "subscribers")))
    public int getSubscriberCount() {
        // With no preset value, this asks SubscriberServiceHelper for the count of this profile's
        // id, with 0 passed as the fallback to NumberUtil.getInteger. The lookup runs on every
        // call, including each time the index field is rebuilt.
        if (subscriberCount == null) {
            return NumberUtil.getInteger(SubscriberServiceHelper.getProfileSubscriberCount(getId()), 0);
        }
        // A count preset through withSubscriberCount() is returned without any lookup.
        return NumberUtil.getInteger(subscriberCount, 0);
    }

    /**
     * Resolves a user's site: the site type of the user that UserServiceHelper finds for userId,
     * otherwise the site type on the current authentication. The authentication is fetched before
     * the lookup, so the fallback is taken from the same request.
     */
    public static SiteType getSiteTypeByUserId(String userId) {
        final SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        final User user = UserServiceHelper.getUserData(userId);
        if (user != null) {
            return user.getSiteType();
        }
        return authentication.getSiteType();
    }

    /**
     * Builds a profile from the current security context. Anonymous callers get an anonymous
     * profile with a generated nickname. Everyone else goes through create(), using their login
     * name as the profile name, so that path gets all of create()'s validation and duplicate
     * checks.
     */
    public static Profile createProfile(SimpleAuthentication authentication) throws ProfileServiceException {
        if (authentication.isAnonymous()) {
            return createAnonymous(authentication.getSiteAlias(), authentication.getUserId());
        } else {
            return create(new ProfileCreateRequest(authentication.getLoginName(), authentication.getUserId()));
        }
    }

    public static Profile create(ProfileCreateRequest request) throws ProfileServiceException {
        // The request is validated before any lookup. A user must then exist for the request's
        // user id, otherwise the call fails with REQUIRED_USER_ID.
        request.validate();
        final User user = UserServiceHelper.getUserData(request.getUserId(), false);
        if (user == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
        }

        // Names must be unique only when the CMS settings ask for it and the request is not
        // anonymous. Then any existing profile with that name blocks creation, however many there
        // are.
        if (!request.isAnonymous() && CmsSettings.getSettings().isProfileNameUnique()) {
            final boolean duplicated = CollectionUtils.isNotEmpty(ProfileServiceHelper.getProfileByName(request.getName()));
            if (duplicated) {
                throw new ProfileServiceException(ProfileServiceErrorType.DUPLICATED_PROFILE_NAME);
            }
        }

        // A user may own at most one profile, so an existing profile for the user id aborts with
        // CANNOT_CREATE_PROFILE. This check runs after the name check, so when both apply the
        // duplicate name is reported.
        final Optional<Profile> optional = ProfileServiceHelper.findProfileByUserId(request.getUserId());
        if (optional.isPresent()) {
            throw new ProfileServiceException(ProfileServiceErrorType.CANNOT_CREATE_PROFILE);
        }

        // The id comes from the user and the site alias from the current web request, and the
        // profile starts active and not archived. This method does not persist the result.
        return new Profile()
                .withId(user.getId())
                .withSiteType(getSiteTypeByUserId(request.getUserId()))
                .withName(request.getName())
                .withDescription(request.getDescription())
                .withProfileCategoryType(request.getCategoryType())
                .withLongDescription(request.getLongDescription())
                .withProfileAsset(request.getProfileAsset())
                .withTags(request.getTags())
                .withSiteAlias(TenantHelper.getSiteAliasFromWebRequestContext())
                .withActive(true)
                .withArchived(false)
                .withUser(user)
                ;
    }

    /**
     * Sets only the site alias, a nickname from ProfileServiceHelper, the anonymous flag, and the
     * active and not-archived flags.
     */
    public static Profile createAnonymous(String siteAlias, String userId) {
        return new Profile()
                .withSiteAlias(siteAlias)
                .withName(ProfileServiceHelper.getAnonymousUserNickname())
                .withAnonymous(true)
                .withActive(true)
                .withArchived(false)
                ;
    }

    /**
     * Applies an edit request to this loaded profile and returns it; this method does not persist
     * the change. Anonymous callers are refused after validation and before any field is touched,
     * so a failure leaves the profile as it was.
     */
    public Profile update(ProfileUpdateRequest request) throws ProfileServiceException {
        request.validate();

        final SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.isAnonymous()) {
            throw new ProfileServiceException(ProfileServiceErrorType.CANNOT_UPDATE_ANONYMOUS_PROFILE);
        }

        // The user is looked up by the request's id; create() gives a profile the same id as its
        // user.
        final User user = UserServiceHelper.getUserData(request.getId());
        if (user == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_USER_ID);
        }

        // A blank name leaves the current name alone. A non-blank name is also written to the
        // user's nickname so the two stay the same.
        if (StringUtils.isNotBlank(request.getName())) {
            this.setName(request.getName());
            user.setNickname(request.getName());
        }

        // These fields are overwritten whatever the request holds, so a null in the request clears
        // the stored value. The main asset below is the exception.
        this.setDescription(request.getDescription());
        this.setLongDescription(request.getLongDescription());
        this.setProfileCategoryType(request.getCategoryType());
        this.setTags(request.getTags());
        // The main asset changes only when the request carries one that passes validateAsset();
        // otherwise the current asset is kept.
        if (request.getProfileAsset() != null && request.getProfileAsset().validateAsset()) {
            this.setAsset(request.getProfileAsset());
        }

        // Attributes are replaced wholesale, and request.getProfileAttributes() must not be null.
        // Clearing first drops every name missing from the request, and orphan removal deletes
        // those rows; then each request entry is added back as a new object. Example: existing {a,
        // b} with request {b, c} ends as new {b, c}.
        this.profileAttributes.clear();
        for (AttributeDTO attribute : request.getProfileAttributes().values()) {
            this.addProfileAttribute(attribute.getName(), attribute.getValue());
        }

        if (CollectionUtils.isNotEmpty(request.getUploadedAssets())) {
            // Each upload becomes a new ProfileAsset owned by this profile. It is added only when
            // no current asset has the same URL and key, so sending an attachment again changes
            // nothing.
            for (AttachAsset asset : request.getUploadedAssets()) {
                final ProfileAsset bannerAsset = new ProfileAsset();
                bannerAsset.setProfile(this);
                bannerAsset.setAsset(asset);
                boolean duplicated = false;
                for (ProfileAsset pa : CollectionUtils.emptyIfNull(profileAssets)) {
                    if (pa.isSameAsset(bannerAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    profileAssets.add(bannerAsset);
                }
            }
        }

        // Deletions run after additions, so an asset that is both uploaded and listed for deletion
        // in the same request ends up removed. Each URL becomes an AttachAsset, and every matching
        // element is removed through the iterator, which lets the list change during the loop.
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                final AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                final Iterator<ProfileAsset> iterator = profileAssets.iterator();
                while(iterator.hasNext()) {
                    final ProfileAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                    }
                }
            }
        }

        return this;
    }

    /**
     * Null counts as not anonymous.
     */
    public boolean isAnonymous() {
        return anonymous == null ? false : anonymous;
    }

    @Override
    public Profile withId(String id) {
        this.id = id;
        return this;
    }

    public Profile withSiteType(SiteType siteType) {
        this.siteType = siteType;
        return this;
    }

    @Override
    public Profile withName(String name) {
        this.setName(name);
        return this;
    }

    public Profile withProfileAsset(AttachAsset profileAsset) {
        this.setAsset(profileAsset);
        return this;
    }

    /**
     * Replaces the list reference itself instead of copying into the current list, so the caller's
     * list becomes this profile's collection.
     */
    public Profile withBannerAssets(List<ProfileAsset> bannerAssets) {
        this.profileAssets = bannerAssets;
        return this;
    }

    @Override
    public Profile withDescription(String description) {
        this.setDescription(description);
        return this;
    }

    @Override
    public Profile withLongDescription(String longDescription) {
        this.setLongDescription(longDescription);
        return this;
    }

    public Profile withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    /**
     * Presets the transient count so that getSubscriberCount() skips its per-call lookup.
     */
    public Profile withSubscriberCount(int subscriberCount) {
        this.subscriberCount = subscriberCount;
        return this;
    }

    @Override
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

    @Override
    public Profile withSiteAlias(String siteAlias) {
        this.setSiteAlias(siteAlias);
        return this;
    }

    public Profile withPublishers(List<Subscriber> publishers) {
        this.publishers = publishers;
        return this;
    }

    public Profile withSubscribers(List<Subscriber> subscribers) {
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
     * Upserts by name. An existing attribute keeps its identity and only its value changes. A new
     * attribute is linked to this profile before it is put in the map, which sets the owning side
     * that the mappedBy mapping depends on.
     */
    public void addProfileAttribute(String name, String value) {
        if (this.profileAttributes.containsKey(name)) {
            this.profileAttributes.get(name).setValue(value);
        } else {
            final ProfileAttribute attribute = new ProfileAttribute();
            attribute.setProfile(this);
            attribute.setName(name);
            attribute.setValue(value);
            this.profileAttributes.put(name, attribute);
        }
    }

    /**
     * Reads banner assets fresh from ProfileServiceHelper by this profile's id instead of from the
     * loaded profileAssets list, and copies each into a new AttachAsset. Returns an empty list
     * when none are found.
     */
    public List<AttachAsset> getBannerAttachAssets() {
        final List<AttachAsset> attachAssets = new ArrayList<>();
        final List<ProfileAsset> profileBannerAssets = ProfileServiceHelper.getProfileBannerAssets(getId());
        if(CollectionUtils.isNotEmpty(profileBannerAssets)) {
            for (ProfileAsset pa : profileBannerAssets) {
                final AttachAsset aa = new AttachAsset(pa.getAssetKey(), pa.getFileSize(), pa.getAssetUrl(), pa.getAssetTags(), pa.getAssetLink());
                attachAssets.add(aa);
            }
        }
        return attachAssets;
    }

    /**
     * Builds a name-keyed DTO map from attributes fetched by id through ProfileServiceHelper. A
     * null result gives an empty map; if two attributes share a name, the later one overwrites the
     * earlier.
     */
    public Map<String, AttributeDTO> getProfileAttributeDTOs() {
        final Map<String, AttributeDTO> map = new HashMap<>();
        final List<ProfileAttribute> pas = ProfileServiceHelper.getProfileAttributes(getId());
        for (ProfileAttribute pa : CollectionUtils.emptyIfNull(pas)) {
            final AttributeDTO dto = new AttributeDTO()
                    .withId(pa.getId())
                    .withName(pa.getName())
                    .withValue(pa.getValue())
                    .withCustomField(pa.getCustomField())
                    .withCreatedAt(pa.getCreatedAt())
                    .withUpdatedAt(pa.getUpdatedAt())
                    ;
            map.put(pa.getName(), dto);
        }
        return map;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public LocalDateTime getLastUpdated() {
        return EssentialUUIDEntity.super.getLastUpdated();
    }

    /**
     * Anonymises the profile on secession. The name becomes a fixed placeholder; the descriptions,
     * category, image and tags are nulled; and the profile is deactivated. The id, site type,
     * anonymous flag and user link are kept.
     */
    public void secedeProfile() throws Exception {
        final String seceded = "seceded-user";
        // The cast to String[] passes null as the tags array itself, not as an array that holds
        // one null tag.
        this.withName(seceded)
                    .withDescription(null)
                    .withProfileCategoryType(null)
                    .withLongDescription(null)
                    .withProfileAsset(null)
                    .withTags((String[]) null)
                    .withActive(false);
        // Every owned collection is emptied, so orphan removal deletes the attribute, statistic,
        // attachment and follow rows on both sides.
        this.profileAttributes.clear();
        this.profileStatistics.clear();
        this.profileAssets.clear();
        this.subscribers.clear();
        this.publishers.clear();
    }

    @Override
    public String getId() {
        return id;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    public List<ProfileAsset> getProfileAssets() {
        return profileAssets;
    }

    public List<Subscriber> getPublishers() {
        return publishers;
    }

    public List<Subscriber> getSubscribers() {
        return subscribers;
    }

    public String getProfileCategoryType() {
        return profileCategoryType;
    }

    public Map<String, ProfileAttribute> getProfileAttributes() {
        return profileAttributes;
    }

    public Map<String, ProfileStatistic> getProfileStatistics() {
        return profileStatistics;
    }

    public void setProfileCategoryType(final String profileCategoryType) {
        this.profileCategoryType = profileCategoryType;
    }

}
