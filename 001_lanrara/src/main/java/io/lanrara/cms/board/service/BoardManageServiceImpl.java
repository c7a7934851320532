/*
 * Serves board administration requests by passing each one to the extension proxy from
 * BoardServiceExtensionManager together with an ExtensionResultHolder for the handlers to fill.
 * ResponseHelper then wraps the holder's result, or any caught exception, into ResponseData or
 * ResponseListData. Two local caches sit in front of the proxy, both created on first use:
 * board-data, keyed by board id, and board-list-data, keyed by service id and alias. A static
 * alias-to-id map lets alias lookups reuse the id cache. Write methods evict or refresh cache
 * entries only after the proxy call returns, so a thrown exception skips that step.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.BoardAliasResponse;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardFieldUpdateRequest;
import io.lanrara.cms.board.data.BoardListDTO;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.data.BoardManagerRequest;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.data.BoardStatusRequest;
import io.lanrara.cms.board.data.BoardTopicUpdateRequest;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.extension.board.BoardServiceExtensionHandler;
import io.lanrara.cms.board.service.extension.board.BoardServiceExtensionManager;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmBoardManageService")
public class BoardManageServiceImpl implements BoardManageService {

    protected final BoardServiceExtensionManager extensionManager;

    /**
     * Static, so every instance shares it; findBoardByAlias adds entries, and nothing in this
     * class removes them.
     */
    protected final static Map<String, Long> ALIAS_TO_ID_MAP = new ConcurrentHashMap<>(1000);

    protected final LocalCacheManager localCacheManager;

    /**
     * Null until the first call to getBoardListCache; every use in this class goes through that
     * getter.
     */
    protected Cache<String, BoardListDTO> boardListCache;

    /**
     * Null until the first call to getCache; every use in this class goes through that getter.
     */
    protected Cache<Long, BoardDTO> cache;

    public BoardManageServiceImpl(BoardServiceExtensionManager extensionManager, LocalCacheManager localCacheManager) {
        this.extensionManager = extensionManager;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Looks up an existing cache registered under this name before creating one, so instances that
     * share the LocalCacheManager also share one list cache.
     */
    public Cache<String, BoardListDTO> getBoardListCache() {

        if (boardListCache == null) {
            Cache<String, BoardListDTO> cache = localCacheManager.getCache("board-list-data");

            if (cache == null) {
                cache = localCacheManager.createCache("board-list-data", 86400,
                        10, String.class, BoardListDTO.class);
            }

            boardListCache = cache;
        }

        return boardListCache;
    }

    /**
     * Same lazy lookup-then-create as getBoardListCache, under the board-data name, for single
     * boards keyed by id.
     */
    protected Cache<Long, BoardDTO> getCache() {
        if (this.cache == null) {
            Cache<Long, BoardDTO> cache = localCacheManager.getCache("board-data");

            if (cache == null) {
                cache = localCacheManager.createCache("board-data", 86400,
                        1000, Long.class, BoardDTO.class);
            }

            this.cache = cache;
        }
        return this.cache;
    }

    @Override
    public ResponseListData<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm form) {
        // Built before the try, so the catch can attach the error to it and still return a list
        // response that carries the original form.
        ResponseListWrapper<BoardDTO, BoardSearchForm> listWrapper = new ResponseListWrapper<>(form);

        try {

            ExtensionResultHolder<ResponseListWrapper<BoardDTO, BoardSearchForm>> erh = new ExtensionResultHolder<>();
            // Seeding the holder with the wrapper lets a handler fill that wrapper; if no handler
            // replaces it, the empty wrapper comes back.
            erh.setResult(listWrapper);

            extensionManager.getProxy().searchBoards(form, erh);

            listWrapper = erh.getResult();
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }


    @Override
    @Transactional
    public ResponseData<BoardDTO> createBoard(BoardCreateRequest request) {

        try {

            ExtensionResultHolder<BoardDTO> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().createBoard(request, erh);

            // Reached only if the proxy did not throw; the list cache is cleared as a whole
            // because its keys come from service id and alias, which this request does not supply.
            clearBoardListCache();

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    private void clearBoardListCache() {
        getBoardListCache().clear();
    }

    @Override
    public ResponseData<BoardDTO> findBoard(Long boardId) {

        try {

            // On a hit, the cached board is returned without calling the proxy; on a miss, the
            // proxy result is stored under the id for later calls.
            if (getCache().containsKey(boardId)) {
                return ResponseHelper.result(getCache().get(boardId));
            }

            ExtensionResultHolder<BoardDTO> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().findBoard(boardId, erh);

            getCache().put(boardId, erh.getResult());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<BoardDTO> updateBoard(BoardUpdateRequest request) {

        try {

            ExtensionResultHolder<BoardDTO> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().updateBoard(request, erh);

            // The fresh result replaces the cached entry, so findBoard returns the updated board
            // without another proxy call.
            getCache().put(request.getId(), erh.getResult());

            clearBoardListCache();

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional(rollbackFor = BoardServiceException.class)
    public ResponseData<Boolean> deleteBoards(MultipleIdForm form) {
        try {

            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().deleteBoards(form, erh);


            // Null or empty ids skip eviction. Each removal is guarded on its own, so one failing
            // eviction neither stops the rest nor reaches the outer catch, which would roll back
            // the deletion.
            if (ArrayUtils.isNotEmpty(form.getIds())) {
                for (Long id : form.getIds()) {

                    try {
                        getCache().remove(id);
                    } catch (Exception ignored) {
                    }
                }
            }

            clearBoardListCache();

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            // The exception is caught here, so rollbackFor on the annotation never sees it;
            // marking the current transaction rollback-only undoes the deletion while still
            // returning an error response.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<BoardAliasResponse> checkDuplicateAndRecommendAliases(String alias) {
        try {
            ExtensionResultHolder<BoardAliasResponse> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().checkDuplicateAndRecommendAliases(alias, erh);


            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<BoardManagerDTO, BoardManagerSearchForm> searchBoardManagers(BoardManagerSearchForm searchForm) {
        ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            ExtensionResultHolder<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().searchBoardManagers(searchForm, erh);

            listWrapper = erh.getResult();

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    @Transactional
    public ResponseData<Boolean> setBoardManager(BoardManagerRequest request) {

        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            ExtensionResultStatusType statusType = extensionManager.getProxy().setBoardManager(request, erh);

            // NOT_HANDLED means no handler acted, so the cached board stays; otherwise only the
            // board named in the request is evicted.
            if(!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                getCache().remove(request.getBoardId());
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteBoardManagers(MultipleIdForm form) {

        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            ExtensionResultStatusType type = extensionManager.getProxy().deleteBoardManagers(form, erh);

            // The board cache is keyed by board id and the form holds manager ids, so every cached
            // board is evicted, only when a handler acted.
            if(!type.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                getCache().clear();
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<BoardManagerDTO> viewBoardManger(Long managerId) {
        try {
            ExtensionResultHolder<BoardManagerDTO> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().viewBoardManger(managerId, erh);

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }

    }

    @Override
    public ResponseListData<FieldGroupDTO, DefaultSearchForm> getBoardFieldGroups(DefaultSearchForm searchForm) {
        ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            ExtensionResultHolder<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().getBoardFieldGroups(searchForm, erh);

            listWrapper = erh.getResult();

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateBoardFieldGroups(BoardFieldUpdateRequest request) {
        try {
            // Validation runs before the proxy, so an invalid request becomes an error response
            // without reaching a handler or touching the cache.
            request.validate();

            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().updateBoardFieldGroups(request, erh);

            // The entry is evicted rather than replaced because the handler returns a Boolean, not
            // the board; the next findBoard reloads it through the proxy.
            getCache().remove(request.getId());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateBoardActiveStatus(BoardStatusRequest request) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().updateBoardActiveStatus(request, erh);

            // The result here is a Boolean, so the board is evicted and findBoard fetches the new
            // status on its next call.
            getCache().remove(request.getId());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<BoardDTO> findBoardByAlias(String alias) {
        try {
            // The fast path needs both an alias mapping and a cached board for that id; if either
            // is missing, the lookup falls through to the proxy.
            if (ALIAS_TO_ID_MAP.containsKey(alias)) {
                Long boardId = ALIAS_TO_ID_MAP.get(alias);
                if (getCache().containsKey(boardId)) {
                    return ResponseHelper.result(getCache().get(boardId));
                }
            }

            ExtensionResultHolder<BoardDTO> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().findBoardByAlias(alias, erh);

            // Only the alias-to-id link is stored, not the board, so a later alias call is served
            // from cache only once findBoard or updateBoard has cached that id. A null result
            // makes getId() throw, and the catch turns that into an error response.
            ALIAS_TO_ID_MAP.put(alias, erh.getResult().getId());

            return ResponseHelper.result(erh.getResult());

        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<BoardListDTO> getBoardList(String serviceId, String serviceAlias) {

        try {
            // For example, ("svc", "news") maps to the key "svc_news", and ("svc", null) maps to
            // "svc".
            String cacheKey = createBoardListCacheKey(serviceId, serviceAlias);

            if (getBoardListCache().containsKey(cacheKey)) {
                return ResponseHelper.result(getBoardListCache().get(cacheKey));
            }

            ExtensionResultHolder<BoardListDTO> erh = new ExtensionResultHolder<>();


            ExtensionResultStatusType status = extensionManager.getProxy().getBoardList(serviceId, serviceAlias, erh);

            // When no handler takes the request, it is reported as BOARD_NOT_FOUND through the
            // catch below.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
            }

            BoardListDTO list = erh.getResult();


            // A null list is returned but not cached, so the next call for the same key asks the
            // proxy again.
            if (list != null) {
                getBoardListCache().put(cacheKey, list);
            }

            return ResponseHelper.result(list);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateBoardTopics(BoardTopicUpdateRequest request) {
        try {
            request.validate();
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();

            extensionManager.getProxy().updateBoardTopics(request, erh);

            // The board cache entry is evicted; the list cache is left untouched by this method.
            getCache().remove(request.getId());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<String> createBoardExportDataAndGetAssetUrl(DataExportRequest request) {
        try {
            ExtensionResultHolder<String> erh = new ExtensionResultHolder<>();

            ExtensionResultStatusType status = extensionManager.getProxy().createBoardExportDataAndGetAssetUrl(request, erh);

            // An unhandled request and a handler that left no URL are both reported as
            // INTERNAL_SERVER_ERROR.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<String, DefaultSearchForm> getBoardTopics(DefaultSearchForm searchForm) {
        ResponseListWrapper<String, DefaultSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            // Same seeded-wrapper pattern as searchBoards, so an exception still yields a list
            // response with the form and an error.
            ExtensionResultHolder<ResponseListWrapper<String, DefaultSearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().getBoardTopics(searchForm, erh);

            listWrapper = erh.getResult();

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }


    /**
     * An empty or null alias gives the bare service id; otherwise the alias is appended after an
     * underscore.
     */
    private String createBoardListCacheKey(String serviceId, String serviceAlias) {
        if (StringUtils.isEmpty(serviceAlias)) {
            return serviceId;
        }

        return serviceId + "_" + serviceAlias;
    }
}
