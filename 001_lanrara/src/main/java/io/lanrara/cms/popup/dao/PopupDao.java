/*
 * Holds the repositories for popups, their contents and their assets, all injected through the
 * constructor. Each is exposed through a getter, so services reach all three from one bean.
 */
package io.lanrara.cms.popup.dao;

import org.springframework.stereotype.Repository;

/**
 * The explicit name rcmPopupDao is the name this bean has in the Spring context.
 */
@Repository(value = "rcmPopupDao")
public class PopupDao {

    private final PopupRepository repository;
    private final PopupContentRepository contentRepository;
    private final PopupAssetRepository assetRepository;

    public PopupDao(PopupRepository repository, PopupContentRepository contentRepository,
                    PopupAssetRepository assetRepository) {
        this.repository = repository;
        this.contentRepository = contentRepository;
        this.assetRepository = assetRepository;
    }

    public PopupRepository getRepository() {
        return repository;
    }

    public PopupContentRepository getContentRepository() {
        return contentRepository;
    }

    public PopupAssetRepository getAssetRepository() {
        return assetRepository;
    }
}
