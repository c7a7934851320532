/*
 * Runs user-facing scrap operations on top of ScrapService. Each public method except the count
 * first resolves the signed-in user through getUser, then reads or writes scraps and wraps the
 * outcome with ResponseHelper. Exceptions are caught per method and turned into an error response.
 * View, update and remove load scraps through getScrap, which refuses ids that do not exist or
 * belong to another user. After a create is saved, the extension manager's proxy is notified with
 * the saved scrap as a DTO.
 */
package io.lanrara.cms.scrap.service;

import io.lanrara.cms.scrap.data.ScrapClearForm;
import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.cms.scrap.data.ScrapSearchForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.cms.scrap.domain.Scrap;
import io.lanrara.cms.scrap.service.exception.ScrapErrorType;
import io.lanrara.cms.scrap.service.exception.ScrapException;
import io.lanrara.cms.scrap.service.extension.ScrapServiceExtensionManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmScrapManageService")
public class ScrapManageServiceImpl implements ScrapManageService {

    private final  ScrapService service;
    protected final ScrapServiceExtensionManager extensionManager;

    public ScrapManageServiceImpl(ScrapService service, ScrapServiceExtensionManager extensionManager) {
        this.service = service;
        this.extensionManager = extensionManager;
    }

    @Override
    public ResponseListData<ScrapDTO, ScrapSearchForm> searchScraps(ScrapSearchForm searchForm) {
        ResponseListWrapper<ScrapDTO, ScrapSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try{
            User user = getUser();
            searchForm.setUser( user );

            List<Scrap> scraps;
            // Both branches fill total page, total count and a list of entities, which are then
            // turned into DTOs the same way; the flag only picks where the data comes from.
            if( DataProviderConfig.useHibernateSearch() ){
                // use Hibernate Search
                HibernateSearchContext context = new HibernateSearchContext( Scrap.class, searchForm, new String[]{ "serviceId", "scrapType" } );
                HibernateSearchResult<Scrap> result = context.getResult();

                listWrapper.setTotalPage( result.getTotalPage() );
                listWrapper.setTotalCount( result.getTotalCount() );
                scraps = result.getResult().hits();
            } else {
                // use DB
                Page<Scrap> page = service.getScraps( searchForm );
                listWrapper.setTotalCount( page.getTotalElements() );
                listWrapper.setTotalPage( page.getTotalPages() );
                scraps = page.getContent();
            }

            // A null hit list yields an empty item list instead of a NullPointerException.
            for( Scrap scrap : CollectionUtils.emptyIfNull( scraps ) ){
                listWrapper.addListItem( build( scrap ) );
            }
        } catch( Exception e ){
            listWrapper.setError( new ErrorDTO( e ) );
        }
        return ResponseHelper.resultList( listWrapper );
    }

    @Override
    public ResponseData<ScrapDTO> viewScrap(Long id) {
        try {
            User user = getUser();
            Scrap scrap = getScrap( id, user.getId() );
            return ResponseHelper.result( build( scrap ) );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Long> createScrap(ScrapCreateForm form) {
        try {
            User user = getUser();
            form.setUser( user );
            // One scrap per user per service id and service entity id: if the user already scraped
            // entity 42 of service s, a second create for s and 42 fails with DUPLICATED before
            // anything is saved.
            Scrap scrap = service.findScrapByServiceAndUser( form.getServiceId(), form.getServiceEntityId(), user.getId() );
            if( scrap != null ){
                throw new ScrapException( ScrapErrorType.DUPLICATED );
            }
            scrap = Scrap.create( form );
            scrap = service.save( scrap );

            // The hook runs after save, so the DTO it receives carries the stored id; the response
            // returns that id, not anything from the holder.
            ExtensionResultHolder<ScrapDTO> erh = new ExtensionResultHolder<>();
            extensionManager.getProxy().postCreateScrap( build( scrap ), erh );

            return ResponseHelper.result( scrap.getId() );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Boolean> updateScrap(ScrapUpdateForm form) {
        try {
            User user = getUser();
            // getScrap throws NO_SCRAP or NOT_OWNED before update runs, so another user's scrap is
            // never changed; the result is true whenever save returns a scrap.
            Scrap scrap = getScrap( form.getId(), user.getId() );
            scrap.update( form );
            scrap = service.save( scrap );
            return ResponseHelper.result( scrap != null );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Boolean> clearScrap(ScrapClearForm form) {
        try {
            User user = getUser();
            String userId = user.getId();
            boolean result;
            // A null or blank form clears all of the user's scraps. A non-empty scrapType clears
            // only that type, even when serviceId is also set; otherwise clearing is by serviceId.
            // A form with scrapType a and serviceId s therefore clears the user's type a scraps in
            // every service.
            if (form == null || form.isBlank()) {
                result = service.clearScraps(userId);
            } else {
                if (StringUtils.isNotEmpty(form.getScrapType())) {
                    result = service.clearScrapsByScrapType( userId, form.getScrapType() );
                } else {
                    result = service.clearScrapsByServiceId( userId, form.getServiceId() );
                }
            }
            return ResponseHelper.result( result );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Boolean> removeScrap(MultipleIdForm form) {
        try {
            User user = getUser();
            // A null or empty id array is rejected before any lookup.
            if (ArrayUtils.isEmpty(form.getIds())) {
                throw new ScrapException(ScrapErrorType.ID_REQUIRED);
            }

            List<Scrap> scraps = new ArrayList<>();
            // Every id is loaded and ownership-checked before deleting, so one missing or foreign
            // id fails the whole request and nothing is removed.
            for( Long id : form.getIds() ){
                Scrap scrap = getScrap( id, user.getId() );
                scraps.add( scrap );
            }
            boolean result = service.removeAll( scraps );
            return ResponseHelper.result( result );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Boolean> isScraped(String serviceId, String serviceEntityId) {
        try {
            User user = getUser();
            boolean isScraped = false;
            Scrap scrap = service.findScrapByServiceAndUser( serviceId, serviceEntityId, user.getId() );
            if (scrap != null) {
                isScraped = true;
            }
            return ResponseHelper.result( isScraped );
        } catch (Exception e) {
            return ResponseHelper.result( e );
        }
    }

    @Override
    public ResponseData<Integer> getScrapCountByType(String scrapType, String serviceEntityId) {
        try {
            // Counts by scrap type and service entity id with no user filter applied here.
            int scrapCount = service.getScrapCountByType( scrapType, serviceEntityId );
            return ResponseHelper.result(scrapCount);
        } catch (Exception e) {
            return ResponseHelper.result(e );
        }
    }

    /**
     * The DTO's user comes from the scrap's own mapping, not from the signed-in user.
     */
    protected ScrapDTO build(Scrap scrap) {
        return new ScrapDTO()
                .withId( scrap.getId() )
                .withTenantAlias( scrap.getTenantAlias() )
                .withScrapType( scrap.getScrapType() )
                .withUrl( scrap.getUrl() )
                .withAttributes( scrap.getSimpleAttributes() )
                .withAudit( scrap.getAudit() )
                .withName( scrap.getName() )
                .withDescription( scrap.getDescription() )
                .withUser( scrap.getUser() )
                .withServiceIdentifier( scrap.getServiceIdentifier() )
                .withAudit( scrap.getAudit() )
                .withTags( scrap.getTags() );
    }

    /**
     * Turns a missing current user into NO_USER, so callers can use the result without a null
     * check.
     */
    protected User getUser() throws ScrapException {
        User user = UserServiceHelper.getCurrentUserData();
        if( user == null ){
            throw new ScrapException( ScrapErrorType.NO_USER );
        }
        return user;
    }

    /**
     * Existence is checked before ownership, so an unknown id yields NO_SCRAP and another user's
     * existing scrap yields NOT_OWNED.
     */
    protected Scrap getScrap( Long id, String userId ) throws ScrapException {
        Optional<Scrap> optional = service.findScrapById( id );
        if( optional.isEmpty() ){
            throw new ScrapException( ScrapErrorType.NO_SCRAP );
        }
        Scrap scrap = optional.get();
        if( !scrap.getUserId().equals( userId ) ){
            throw new ScrapException( ScrapErrorType.NOT_OWNED );
        }
        return scrap;
    }
}
