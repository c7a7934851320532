/*
 * Persistence-level scrap operations for ScrapManageServiceImpl, with no user resolution or
 * ownership checks; callers pass user ids in explicitly.
 */
package io.lanrara.cms.scrap.service;

import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.domain.Scrap;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface ScrapService {
    Page<Scrap> getScraps(ScrapSearchForm searchForm);

    Optional<Scrap> findScrapById(Long id);

    Scrap save(Scrap scrap);

    boolean remove(Scrap scrap);

    boolean removeAll(List<Scrap> scraps);

    /**
     * Callers treat a null result as no matching scrap; no Optional is used here.
     */
    Scrap findScrapByServiceAndUser(String serviceId, String serviceEntityId, String userId);

    boolean clearScraps(String userId);

    boolean clearScrapsByScrapType(String userId, String scrapType);

    boolean clearScrapsByServiceId(String userId, String serviceId);

    int getScrapCountByType(String scrapType, String serviceEntityId);
}
