/*
 * Persists a count of a profile's posts or comments and indexes it for search. Each row ties one
 * profile to a statistic type and a service mapping. Rows are built only through create, which
 * validates the request, resolves the author's Profile by user id and starts the count at 1. After
 * that, increaseCount and decreaseCount change the count in place. The profile link is also
 * exposed as a derived profileId index field, so search can filter on it.
 */
package io.lanrara.cms.profile.domain;

import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ServiceMapping;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * JOINED inheritance stores any subclass fields in their own tables, joined on id. Entities are
 * held in the read-write second-level cache region profile-entity.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PROFILE_STATISTIC")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "profile-entity")
@Indexed
@Description(name = "프로필 통계"
        , comment = "프로필에 연결되어 있는 게시글, 댓글에 대한 통계 정보")
public class ProfileStatistic implements EssentialEntity<ProfileStatistic>, ServiceMapping<ProfileStatistic> {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * The link is required (optional = false). Only REFRESH cascades, so refreshing a statistic
     * also reloads its profile, while saving or deleting a statistic never touches the profile.
     */
    @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PROFILE_ID")
    @IndexField
    @Description(name = "프로필 ID", comment = "프로필 정보")
    private Profile profile;
    /**
     * Holds the name() of a ProfileStatisticType constant, such as ARTICLE or COMMENT as the
     * initializer uses. As a keyword field it is matched as a whole value.
     */
    @Column(name = "STAT_TYPE")
    @KeywordField
    @IndexField
    @Description(name = "통계 유형", comment = "커멘트 또는 게시글")
    private String profileStatisticType;
    /**
     * Starts at 1 because a row is created when its first post or comment is counted.
     */
    @Column(name = "STAT_COUNT")
    @GenericField
    @Description(name = "작성 횟수", comment = "커멘트 또는 게시글 작성 횟수")
    private Integer count = 1;

    /**
     * JPA needs this no-arg constructor to instantiate rows; application code goes through create
     * instead.
     */
    protected ProfileStatistic() {

    }

    /**
     * The value comes from the profile association, so IndexingDependency tells Hibernate Search
     * to reindex this document when that association changes.
     */
    @GenericField(name = "profileId")
    @IndexingDependency(derivedFrom = @ObjectPath({@PropertyValue(propertyName = "profile")}))
    public String getProfileId() {
        return profile.getId();
    }

    /**
     * Throws whatever validate raises, and throws ProfileServiceException(PROFILE_NOT_FOUND) when
     * the user has no profile. The returned entity is not saved here.
     */
    public static final ProfileStatistic create(ProfileStatisticRequest request) throws Exception {
        request.validate();

        Optional<Profile> optional = ProfileServiceHelper.findProfileByUserId(request.getUserId());

        if (optional.isEmpty()) {
            throw new ProfileServiceException(ProfileServiceErrorType.PROFILE_NOT_FOUND);
        }

        Profile profile = optional.get();

        ProfileStatistic statistic = new ProfileStatistic();

        statistic.setProfile(profile);
        // Set explicitly even though the field already defaults to 1.
        statistic.setCount(1);
        // Stored as the enum constant's name, so queries on this column must use that exact
        // spelling.
        statistic.setProfileStatisticType(request.getProfileStatisticType().name());
        statistic.setServiceIdentifier(request.getServiceIdentifier());

        return statistic;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("serviceId", getServiceId())
                .append("serviceEntityId", getServiceEntityId())
                .append("serviceAlias", getServiceAlias())
                .append("profile", profile.getId())
                .append("profileStatisticType", profileStatisticType)
                .append("count", count)
                .toString();
    }

    public void increaseCount() {
        count = count + 1;
    }

    /**
     * Floors at zero: when count is 0 the call does nothing, so repeated decrements never make it
     * negative.
     */
    public void decreaseCount() {
        if (count > 0) {
            count = count - 1;
        }
    }
}
