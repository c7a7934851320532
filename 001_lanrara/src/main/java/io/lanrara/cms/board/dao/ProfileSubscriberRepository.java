/*
 * Spring Data JPA repository for ProfileSubscriber rows, with one query that finds the row linking
 * a given parent profile and subscriber.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.ProfileSubscriber;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface ProfileSubscriberRepository extends JpaRepository<ProfileSubscriber, String>, QuerydslPredicateExecutor<ProfileSubscriber> {

    /**
     * Both ids must match; an empty Optional means the subscriber does not follow that profile.
     */
    @Query(value = "select ps from ProfileSubscriber ps where ps.parentProfile.id = :parentProfileId and ps.subscriber.id = :subscriberId")
    Optional<ProfileSubscriber> findProfileSubscriber(String parentProfileId, String subscriberId);

}
