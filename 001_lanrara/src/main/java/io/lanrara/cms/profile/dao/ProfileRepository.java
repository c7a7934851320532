/*
 * A Spring Data repository for Profile entities with String ids, with JPQL queries that find a
 * profile by its user id, list profiles with a given name, and list the assets or attributes of a
 * profile id.
 */
package io.lanrara.cms.profile.dao;

import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.domain.ProfileAsset;
import io.lanrara.cms.profile.domain.ProfileAttribute;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface ProfileRepository extends SimpleSearchRepository<Profile, String> {

    /**
     * Returns an empty Optional when no profile belongs to the user.
     */
    @Query("select profile from Profile profile where profile.user.id = :userId")
    Optional<Profile> findProfileByUserId(String userId);

    @Query("select asset from ProfileAsset asset where profile.id = :profileId")
    List<ProfileAsset> getProfileBannerAssets(String profileId);

    @Query("select attribute from ProfileAttribute attribute where profile.id = :profileId")
    List<ProfileAttribute> getProfileAttributes(String profileId);

    /**
     * Exact name match; every profile with that name is returned, so a list with more than one
     * entry means the name is repeated.
     */
    @Query("select profile from Profile profile where profile.name = :name")
    List<Profile> getProfilesByName(String name);
}
