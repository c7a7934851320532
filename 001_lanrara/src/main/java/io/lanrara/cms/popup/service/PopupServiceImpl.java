/*
 * Stores and looks up popups by delegating to repositories taken from the DAO: the main popup
 * repository serves paged search, id and alias lookup, save and delete, while separate content and
 * asset repositories list the items of one popup. The write methods run in transactions. saveAll,
 * remove and removeAll catch any exception, print it, mark the current transaction rollback-only
 * and return false, so callers must check the boolean. save lets exceptions reach the caller.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.dao.PopupDao;
import io.lanrara.cms.popup.data.PopupSearchForm;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupAsset;
import io.lanrara.cms.popup.domain.PopupContent;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@RequiredArgsConstructor
@Service("rcmPopupService")
public class PopupServiceImpl implements PopupService {

    private final PopupDao dao;

    @Override
    public Page<Popup> getPages(PopupSearchForm request) {
        // The context joins the search form with the Popup type and the field names
        // screenPositionType and matchUrl, and the repository's findAll turns it into one Page of
        // results.
        SimpleSearchContext<Popup, PopupSearchForm> searchContext = new SimpleSearchContext<>(Popup.class, request, "screenPositionType", "matchUrl");
        return dao.getRepository().findAll(searchContext);
    }

    @Override
    public Optional<Popup> findPopupById(Long popupId) {
        // An id with no stored row gives an empty Optional, not null.
        return dao.getRepository().findById(popupId);
    }

    @Override
    @Transactional
    public Popup save(Popup popup) {
        // Use the returned entity afterwards, since the JPA save can return a merged instance
        // other than the argument; unlike saveAll, a failure here propagates to the caller.
        return dao.getRepository().save(popup);
    }
    
    @Override
    @Transactional
    public boolean saveAll(List<Popup> popupList) {
        try {
            dao.getRepository().saveAll(popupList);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            // The exception is swallowed, so without this the transaction would commit whatever
            // part of the batch was written; rollback-only undoes the whole batch. It needs an
            // active transaction, so the call must come through the Spring proxy.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    @Transactional
    public boolean remove(Popup popup) {
        try {
            dao.getRepository().delete(popup);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            // Same rollback as in saveAll, so a failed delete leaves no partial change behind.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    @Transactional
    public boolean removeAll(List<Popup> popupList) {
        try {
            dao.getRepository().deleteAll(popupList);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    public List<PopupContent> getPopupContents(Long popupId) {
        return dao.getContentRepository().findAllByPopupId(popupId);
    }

    @Override
    public List<PopupAsset> getPopupAssets(Long popupId) {
        // Returns the assets stored under this popup id.
        return dao.getAssetRepository().findAllByPopupId(popupId);
    }
    @Override
    public Popup findPopupByAlias(String tenantAlias,String alias) {
        // Looks up by both tenant alias and popup alias, so the same alias can be resolved
        // separately under each tenant.
        return dao.getRepository().findPopupByAlias(tenantAlias,alias);
    }
}
