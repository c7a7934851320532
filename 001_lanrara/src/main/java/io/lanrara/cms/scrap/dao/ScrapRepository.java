/*
 * Spring Data JPA repository for Scrap entities, adding JPQL bulk deletes scoped to one user, a
 * single-scrap lookup and a per-type count.
 */
package io.lanrara.cms.scrap.dao;

import io.lanrara.cms.scrap.domain.Scrap;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ScrapRepository extends SimpleSearchRepository<Scrap, Long> {

    /**
     * These bulk JPQL deletes run directly against the database, skipping entity lifecycle
     * callbacks and any Scrap objects already loaded in the persistence context.
     */
    @Modifying
    @Query("delete from Scrap scrap where scrap.user.id = :userId")
    void deleteAllByUserId(String userId);

    @Modifying
    @Query("delete from Scrap scrap where scrap.user.id = :userId and scrap.scrapType = :scrapType")
    void deleteAllByUserIdAndScrapType(String userId, String scrapType);

    @Modifying
    @Query("delete from Scrap scrap where scrap.user.id = :userId and scrap.serviceId = :serviceId")
    void deleteAllByUserIdAndServiceId(String userId, String serviceId);

    /**
     * Returns null when no scrap matches and throws if more than one matches.
     */
    @Query("select scrap from Scrap scrap where scrap.serviceId = :serviceId and scrap.serviceEntityId = :serviceEntityId and scrap.user.id = :userId")
    Scrap findScrapByServiceAndUser(String serviceId, String serviceEntityId, String userId);

    /**
     * COUNT never yields null; the coalesce just guarantees an int result, so zero comes back when
     * nothing matches.
     */
    @Query("select coalesce(count(scrap.id), 0) from Scrap scrap where scrap.scrapType = :scrapType and scrap.serviceEntityId = :serviceEntityId")
    int getScrapCountByType(String scrapType, String serviceEntityId);
}
