/*
 * Persists and indexes a directed link between two Profile rows, parentProfile and subscriber,
 * each a required many-to-one reference. The create factory resolves both ids through
 * JpaBoardServiceHelper and builds no link if either profile is missing. The six derived getters
 * copy the id, name and description of each side into Hibernate Search fields. Their derivedFrom
 * paths tell the indexer which association each one reads. Equality and hashing use the two
 * profiles, not the generated id.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * ProfileSubscriber class p 구독자 정보 p
 */
@Entity
@Table(name = "T_PROFILE_SUBSCRIBER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-comment")
@Indexed
public class ProfileSubscriber implements EssentialUUIDEntity {

  /**
   * Primary key held as a String. create leaves it unset, and equals and hashCode ignore it.
   */
  @Id
  @IdGenerator(columnName = "XREF_ID")
  private String id;

  /**
   * Assigning parentProfile writes PARENT_PROFILE_ID through this mapping. The same rule
   * applies to subscriber below.
   */
  @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "PARENT_PROFILE_ID")
  @IndexField
  private Profile parentProfile;

  /**
   * Required reference to the subscribing side. Cascade is REFRESH only, so persisting or removing
   * this link does not persist or remove the Profile it points to.
   */
  @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "SUBSCRIBER_ID")
  @IndexField
  private Profile subscriber;

  /**
   * Index-only getter that dereferences parentProfile without a null check, so the reference must
   * be set before indexing. derivedFrom ties reindexing of this field to changes of that
   * association.
   */
  @GenericField(name = "parentProfileId")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "parentProfile")))
  public String getParentProfileId() {
    return parentProfile.getId();
  }

  @GenericField(name = "subscriberId")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "subscriber")))
  public String getSubscriberId() {
    return subscriber.getId();
  }

  @GenericField(name = "parentProfileName")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "parentProfile")))
  public String getParentProfileName() {
    return parentProfile.getName();
  }

  @GenericField(name = "subscriberName")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "subscriber")))
  public String getSubscriberName() {
    return subscriber.getName();
  }

  @GenericField(name = "parentProfileDescription")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "parentProfile")))
  public String getParentProfileDescription() {
    return parentProfile.getDescription();
  }

  @GenericField(name = "subscriberDescription")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "subscriber")))
  public String getSubscriberDescription() {
    return subscriber.getDescription();
  }

  /**
   * Looks up both profiles before checking either, then throws PROFILE_NOT_FOUND if one or both
   * are absent. For example, a valid parentProfileId paired with an unknown subscriberId still
   * fails, and no object is built. The returned link has no id and is not persisted here.
   */
  public static ProfileSubscriber create(String parentProfileId, String subscriberId) throws BoardServiceException {
    Profile parentProfile = JpaBoardServiceHelper.findProfileById(parentProfileId).orElse(null);
    Profile subscriber = JpaBoardServiceHelper.findProfileById(subscriberId).orElse(null);

    if(parentProfile == null || subscriber == null) {
      throw new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND);
    }

    ProfileSubscriber profileSubscriber = new ProfileSubscriber();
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
    if (!(o instanceof ProfileSubscriber)) return false;
    ProfileSubscriber that = (ProfileSubscriber) o;
    // Two links are equal when they join the same parent and subscriber, so two unsaved instances
    // for the same pair compare equal. The profiles on this side must be non-null, since equals is
    // called on them directly.
    return getParentProfile().equals(that.getParentProfile()) &&
        getSubscriber().equals(that.getSubscriber());
  }

  @Override
  public int hashCode() {
    // Hashes the same two profiles that equals compares, which keeps the equals/hashCode contract
    // for hashed collections of links.
    return Objects.hash(getParentProfile(), getSubscriber());
  }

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
