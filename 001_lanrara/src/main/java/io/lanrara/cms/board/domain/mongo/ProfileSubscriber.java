/*
 * Stores one subscription as a Mongo document: the Mongo id of the publisher's profile paired with
 * the Mongo id of the subscriber's profile, scoped to a site. `create` builds an unsaved link from
 * the two ids. Equality, hashing and the string form use only this pair. Two documents with
 * different ids for the same pair therefore compare equal and collapse into one entry in a hash
 * set.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;
import io.lanrara.common.jpa.mongo.template.MongoAuditCreated;
import io.lanrara.common.jpa.mongo.template.MongoAuditUpdated;
import io.lanrara.common.jpa.mongo.template.MongoSiteAware;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Id;

import lombok.Data;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.mongodb.core.index.Indexed;

@DocumentTemplate
@Data
public class ProfileSubscriber implements Serializable, MongoAuditCreated, MongoAuditUpdated, MongoSiteAware {

    @Id
    @Description(name = "Mongo Id", comment = "Mongo Id")
    private String id;

    @Indexed
    @Description(name = "글쓴이 Id", comment = "글쓴이 프로필 Mongo Id")
    private String publisher;

    @Indexed
    @Description(name = "구독자 Id", comment = "구독자 프로필 Mongo Id")
    private String subscriber;

    /**
     * The first argument becomes the publisher and the second the subscriber; swapping them
     * reverses the subscription.
     */
    public static ProfileSubscriber create(String profileId, String subscriberId) {
        ProfileSubscriber profileSubscriber = new ProfileSubscriber();
        profileSubscriber.setPublisher(profileId);
        profileSubscriber.setSubscriber(subscriberId);
        return profileSubscriber;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("publisher", publisher).append("subscriber", subscriber).toString();
    }

    /**
     * Compares only publisher and subscriber, ignoring the id and the audit fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileSubscriber)) return false;
        ProfileSubscriber that = (ProfileSubscriber) o;
        return getPublisher().equals(that.getPublisher()) && getSubscriber().equals(that.getSubscriber());
    }

    /**
     * Hashes the same two fields that `equals` compares, so equal links land in the same bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPublisher(), getSubscriber());
    }
}
