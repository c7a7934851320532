/*
 * Backs ScrapService with the repository from ScrapDao. Save and every delete or clear run in a
 * transaction. Delete and clear methods catch any exception, print its stack trace and return
 * false, so a failed delete reaches callers as a false result. Reads and save let exceptions
 * propagate to the caller.
 */
package io.lanrara.cms.scrap.service;

import io.lanrara.cms.scrap.dao.ScrapDao;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.domain.Scrap;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmScrapService")
public class ScrapServiceImpl implements ScrapService {
    private final ScrapDao dao;

    public ScrapServiceImpl(ScrapDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<Scrap> getScraps(ScrapSearchForm searchForm) {
        // Builds a search context from the form with serviceId and scrapType as the named fields
        // and lets the repository return one page.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Scrap.class, searchForm, new String[]{"serviceId", "scrapType"});
        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<Scrap> findScrapById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Override
    @Transactional
    public Scrap save(Scrap scrap) {
        return dao.getRepository().save(scrap);
    }

    @Override
    @Transactional
    public boolean remove(Scrap scrap) {
        // True once delete returns; any exception gives false instead of being thrown.
        try {
            dao.getRepository().delete(scrap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @Transactional
    public boolean removeAll(List<Scrap> scraps) {
        try {
            dao.getRepository().deleteAll(scraps);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Scrap findScrapByServiceAndUser(String serviceId, String serviceEntityId, String userId) {
        return dao.getRepository().findScrapByServiceAndUser(serviceId, serviceEntityId, userId);
    }

    @Override
    @Transactional
    public boolean clearScraps(String userId) {
        // Reports true whenever the call returns, including when the user had no scraps to delete.
        try {
            dao.getRepository().deleteAllByUserId(userId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @Transactional
    public boolean clearScrapsByScrapType(String userId, String scrapType) {
        try {
            dao.getRepository().deleteAllByUserIdAndScrapType(userId, scrapType);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @Transactional
    public boolean clearScrapsByServiceId(String userId, String serviceId) {
        try {
            dao.getRepository().deleteAllByUserIdAndServiceId(userId, serviceId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getScrapCountByType(String scrapType, String serviceEntityId) {
        // No user id is passed, so the count is not limited to one user.
        return dao.getRepository().getScrapCountByType(scrapType, serviceEntityId);
    }
}
