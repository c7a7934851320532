/*
 * Adapts the in-process ScrapManageService to the ScrapClientService contract. Each method
 * forwards its arguments unchanged and returns only the body taken from the ResponseData.
 */
package io.lanrara.cms.scrap.service;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.ScrapClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the cms or the monolithic flag is true; both default to false, so with
 * neither property set there is no bean of this name.
 */
@ConditionalOnExpression( "${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}" )
@Service("rcmScrapClientService")
public class ScrapDirectService implements ScrapClientService {
    private final ScrapManageService client;
    public ScrapDirectService( ScrapManageService client ){
        this.client = client;
    }
    /**
     * The shown implementation catches search errors and stores an ErrorDTO on the list wrapper,
     * so the caller gets that wrapper rather than an exception.
     */
    public ResponseListWrapper<ScrapDTO, ScrapSearchForm> searchScraps( ScrapSearchForm searchForm ){
        return client.searchScraps( searchForm ).getBody();
    }
    public ResponseWrapper<ScrapDTO> viewScrap( Long id ){
        return client.viewScrap( id ).getBody();
    }
    public ResponseWrapper<Long> createScrap( ScrapCreateForm form ){
        return client.createScrap( form ).getBody();
    }
    public ResponseWrapper<Boolean> updateScrap( ScrapUpdateForm form ){
        return client.updateScrap( form ).getBody();
    }
    public ResponseWrapper<Boolean> clearScrap( ScrapClearForm form ){
        return client.clearScrap( form ).getBody();
    }
    public ResponseWrapper<Boolean> removeScrap( MultipleIdForm form ){
        return client.removeScrap( form ).getBody();
    }
    /**
     * Unlike the other calls, the shown implementation counts without looking up the signed-in
     * user.
     */
    public ResponseWrapper<Integer> getScrapCountByType(String scrapType, String serviceEntityId) {
        return client.getScrapCountByType(scrapType, serviceEntityId).getBody();
    }
}
