/*
 * Maps one follow link between two profiles as a row of T_PROFILE_SUBSCRIBER. The row holds a
 * required many-to-one reference to the followed (publisher) profile and another to the follower
 * profile. The static factory resolves both profiles by ID, fails unless both exist, and wires
 * them onto a new instance that has no id yet. Six getters copy the ID, name and description of
 * each side into Hibernate Search fields. Equality is defined by the profile pair rather than by
 * id.
 */
package io.lanrara.cms.subscriber.domain;

import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_PROFILE_SUBSCRIBER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "profile-subscriber")
@Indexed
@Description(name = "팔로워, 팔로잉 연결 정보", comment = "팔로워와 팔로잉의 연결 정보")
public class Subscriber implements EssentialUUIDEntity {
    /**
     * Primary key held in column XREF_ID; create never assigns it, and setId is the only setter
     * for it in this class.
     */
    @Id
    @IdGenerator(columnName = "XREF_ID")
    private String id;

    /**
     * Required reference to the followed profile, joined on PARENT_PROFILE_ID. Cascade is REFRESH
     * only, so saving or deleting a link never saves or deletes the profile, which must already be
     * persistent.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "PARENT_PROFILE_ID")
    @IndexField
    @Description(name = "팔로잉(퍼블리셔) 프로필 ID", comment = "팔로잉(퍼블리셔) 프로필 정보")
    private Profile parentProfile;

    /**
     * Required reference to the follower profile, joined on SUBSCRIBER_ID, with the same
     * REFRESH-only cascade as parentProfile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "SUBSCRIBER_ID")
    @IndexField
    @Description(name = "팔로워(구독자) 프로필 ID", comment = "팔로워(구독자) 프로필 정보")
    private Profile subscriber;

    //for search
    @GenericField(name = "parentProfileId")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "parentProfile")
    ))
    public String getParentProfileId() {
        // derivedFrom ties this field to the parentProfile association, so Hibernate Search
        // reindexes the link when that association changes; the value is read through the
        // reference, so parentProfile must be set whenever indexing runs.
        return parentProfile.getId();
    }

    @GenericField(name = "subscriberId")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "subscriber")
    ))
    public String getSubscriberId() {
        // Same dependency rule as getParentProfileId, indexed as subscriberId for the follower
        // side.
        return subscriber.getId();
    }

    @GenericField(name = "parentProfileName")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "parentProfile")
    ))
    public String getParentProfileName() {
        // Name and description fields copy the profile's value at indexing time, so they stay
        // current only as far as reindexing of this link is triggered.
        return parentProfile.getName();
    }

    @GenericField(name = "subscriberName")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "subscriber")
    ))
    public String getSubscriberName() {
        return subscriber.getName();
    }

    @GenericField(name = "parentProfileDescription")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "parentProfile")
    ))
    public String getParentProfileDescription() {
        return parentProfile.getDescription();
    }

    @GenericField(name = "subscriberDescription")
    @IndexingDependency(derivedFrom = @ObjectPath(
            @PropertyValue(propertyName = "subscriber")
    ))
    public String getSubscriberDescription() {
        return subscriber.getDescription();
    }

    /**
     * 팔로워 연결정보를 만들어냅니다. 이 때 팔로잉과 팔로워 프로필은 DB에 실제 존재해야 합니다.
     *
     * @param parentProfileId 팔로잉 프로필 ID
     * @param subscriberId    팔로워 프로필 ID
     * @return 프로필 팔로의 연결 정보
     * @throws ProfileServiceException 팔로잉, 팔로의 프로필이 없을 때 예외를 발생시킵니다.
     */
    public static Subscriber create(String parentProfileId, String subscriberId) throws ProfileServiceException {
        // Both lookups run before the check, so an unknown ID on either side gives the same
        // PROFILE_NOT_FOUND; for example, a valid parent ID with an unknown subscriber ID still
        // throws. orElse(null) turns an empty Optional into the null tested below.
        Profile parentProfile = ProfileServiceHelper.findProfileById(parentProfileId).orElse(null);
        Profile subscriber = ProfileServiceHelper.findProfileById(subscriberId).orElse(null);
        if (parentProfile == null || subscriber == null) {
            throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NOT_FOUND);
        }
        // The link is neither persisted nor given an id here; persisting is left to the caller.
        Subscriber profileSubscriber = new Subscriber();
        profileSubscriber.setParentProfile(parentProfile);
        profileSubscriber.setSubscriber(subscriber);
        return profileSubscriber;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("parentProfile", parentProfile)
                .append("subscriber", subscriber)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Subscriber that)) return false;

        // Equality ignores id: two links are equal when both profile references are equal, so an
        // unsaved link from create equals a stored link for the same pair. Both getters must
        // return non-null for this comparison to run.
        return getParentProfile().equals(that.getParentProfile()) && getSubscriber().equals(that.getSubscriber());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the pair that equals compares, keeping the two consistent; the order
        // matters, so the pair (A, B) generally hashes differently from (B, A).
        return Objects.hash(getParentProfile(), getSubscriber());
    }

    @Override
    public String getId() {
        return id;
    }

    public Profile getParentProfile() {
        return parentProfile;
    }

    public Profile getSubscriber() {
        return subscriber;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setParentProfile(final Profile parentProfile) {
        this.parentProfile = parentProfile;
    }

    public void setSubscriber(final Profile subscriber) {
        this.subscriber = subscriber;
    }
}
