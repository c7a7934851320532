/*
 * Spring Data JPA repository for Profile entities, keyed by a String id. It finds a profile by
 * user id, lists a profile's banner assets and attributes, and counts the ProfileSubscriber rows
 * that point at a profile as their parent.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.Profile;
import io.lanrara.cms.board.domain.ProfileAsset;
import io.lanrara.cms.board.domain.ProfileAttribute;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface ProfileRepository extends JpaRepository<Profile, String>, QuerydslPredicateExecutor<Profile> {

    /**
     * An empty Optional means no profile holds this user id.
     */
    @Query(value = "select profile from Profile profile where profile.userId = :userId")
    Optional<Profile> findProfileByUserId(String userId);

    @Query(value = "select asset from ProfileAsset asset where profile.id = :profileId")
    List<ProfileAsset> getProfileBannerAssets(String profileId);

    @Query(value = "select attribute from ProfileAttribute attribute where profile.id = :profileId")
    List<ProfileAttribute> getProfileAttributes(String profileId);

    /**
     * Counts subscription rows where this profile is the parent, that is, how many subscribers it
     * has; 0 when none.
     */
    @Query(value = "select count(subs) from ProfileSubscriber subs where subs.parentProfile.id = :parentProfileId")
    Integer getProfileSubscriberCount(String parentProfileId);

}
