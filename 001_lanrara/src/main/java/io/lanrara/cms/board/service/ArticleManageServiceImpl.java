/*
 * Article management service that runs each operation through pluggable extensions and turns the
 * outcome into response objects instead of throwing. Most operations ask the extension proxy to do
 * the work through an ExtensionResultHolder. A NOT_HANDLED status or, in most methods, a null
 * result is turned into an internal server error. Create, update, delete and active-status changes
 * are wrapped in pre and post hooks from the process extension manager, in that order, and mark
 * the transaction rollback-only on any failure. Recent article views are kept per user in
 * ArticleRecentCache, which is filled from stored view records on a cache miss and appended to
 * when a view is logged.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;
import io.lanrara.cms.board.data.ArticleRecentViewDTO;
import io.lanrara.cms.board.data.ArticleRecentViewRecord;
import io.lanrara.cms.board.data.ArticleRecentViewSearchForm;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.FeaturedArticleDTO;
import io.lanrara.cms.board.data.FeaturedArticleDeleteRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.cms.board.domain.ArticleView;
import io.lanrara.cms.board.service.cache.ArticleRecentCache;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.extension.article.ArticleServiceExtensionManager;
import io.lanrara.cms.board.service.extension.process.ArticleProcessExtensionManager;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmArticleManageService")
public class ArticleManageServiceImpl implements ArticleManageService {

    /**
     * Does the actual work for each operation; it reports NOT_HANDLED when no registered extension
     * took the call.
     */
    protected final ArticleServiceExtensionManager extensionManager;
    /**
     * Supplies the pre and post hooks that wrap create, view, update, delete and status changes.
     */
    protected final ArticleProcessExtensionManager processExtensionManager;
    protected final BoardManageService boardManageService;
    /**
     * Stores per-user view records and loads them to seed the recent-view cache.
     */
    protected final ArticleViewService articleViewService;

    public ArticleManageServiceImpl(ArticleServiceExtensionManager extensionManager,
                                    ArticleProcessExtensionManager processExtensionManager,
                                    BoardManageService boardManageService, ArticleViewService articleViewService) {
        this.extensionManager = extensionManager;
        this.processExtensionManager = processExtensionManager;
        this.boardManageService = boardManageService;
        this.articleViewService = articleViewService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseListData<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm) {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> listWrapper = new ResponseListWrapper<ArticleDTO, ArticleSearchForm>(searchForm);
        try {
            ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().searchArticles(searchForm, erh);

            // The extension may fill the seeded wrapper in place or put a different one into the
            // holder; whichever the holder holds is returned.
            listWrapper = erh.getResult();
        } catch (Exception e) {
            // If the proxy threw, the line above never ran, so this is still the wrapper built at
            // the top with the caller's search form.
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    @Transactional
    public ResponseData<ArticleDTO> createArticle(ArticleCreateRequest request) {
        try {
            // 사전 처리
            ExtensionResultHolder<ArticleDTO> erh = new ExtensionResultHolder<>();

            processExtensionManager.getProxy().preCreateArticle(request, erh);
            // The pre hook reports failure through the holder's throwable rather than by throwing;
            // wrapping it here stops the create step from running and sends control to the
            // rollback below.
            if (erh.getThrowable() != null) {
                throw new RuntimeException(erh.getThrowable());
            }

            // 등록
            ExtensionResultStatusType status = extensionManager.getProxy().createArticle(request, erh);
            // Either no extension handled the create or it produced no article; both count as an
            // internal error so the catch block rolls back.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            // 후 처리
            status = processExtensionManager.getProxy().postCreateArticle(erh.getResult());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            // The exception is caught and turned into a response, so without this the
            // @Transactional proxy would see a normal return and commit the partial work.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ArticleDTO> findArticle(ArticleIdentifier request) {
        try {
            // 사전 처리
            ExtensionResultHolder<ArticleDTO> erh = new ExtensionResultHolder<>();
            processExtensionManager.getProxy().preViewArticle(request, erh);

            // 조회
            ExtensionResultStatusType status = extensionManager.getProxy().viewArticle(request, erh);
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            // 후 처리
            processExtensionManager.getProxy().postViewArticle(request, erh.getResult());

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<ArticleDTO> updateArticle(ArticleUpdateRequest request) {
        try {
            // 사전처리
            ExtensionResultHolder<ArticleUpdateRequest> preErh = new ExtensionResultHolder<>();

            processExtensionManager.getProxy().preUpdateArticle(request, preErh);

            // 업데이트
            ExtensionResultHolder<ArticleDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().updateArticle(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            // 후처리
            ArticleDTO article = erh.getResult();
            // Because the holder goes to the post hook as well as the article, the post hook can
            // replace the result that the next line returns.
            processExtensionManager.getProxy().postUpdateArticle(article, erh);

            // 성공
            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteArticles(ArticleDeleteRequest request) {
        try {
            // 사전 처리
            ExtensionResultHolder<List<ArticleDTO>> erh = new ExtensionResultHolder<>();
            List<ArticleDTO> articles = new ArrayList<>();

            erh.setResult(articles);

            processExtensionManager.getProxy().preDeleteArticle(request);

            // 삭제
            ExtensionResultStatusType status = extensionManager.getProxy().deleteArticles(request, erh);
            // Fails when the list is null or empty, so a request that matches no articles ends in
            // an internal error and a rollback rather than a successful no-op.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || !CollectionUtils.isNotEmpty(erh.getResult())) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            // 후처리
            processExtensionManager.getProxy().postDeleteArticle(erh.getResult());

            // 성공
            return ResponseHelper.result(true);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> increaseArticleViewCount(Long articleId) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().increaseArticleViewCount(articleId, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<String> createArticleExportDataAndGetAssetUrl(DataExportRequest request) {
        try {
            ExtensionResultHolder<String> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().createArticleExportDataAndGetAssetUrl(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateArticleActiveStatus(ArticleActiveStatusRequest request) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            processExtensionManager.getProxy().preUpdateArticleActiveStatus(request);

            ExtensionResultStatusType status = extensionManager.getProxy().updateArticleActiveStatus(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            processExtensionManager.getProxy().postUpdateArticleActiveStatus(request);

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateArticleStatus(ArticleStatusRequest request) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            processExtensionManager.getProxy().preUpdateArticleStatus(request);

            ExtensionResultStatusType status = extensionManager.getProxy().updateArticleStatus(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            Boolean result = erh.getResult();

            // Unboxing is safe here because the null result was already rejected above.
            if (result) {
                processExtensionManager.getProxy().postUpdateArticleStatus(request);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> searchArticleStatuses(ArticleStatusHistorySearchForm searchForm) {
        // The search form reaches the extension only inside the wrapper; the extension call takes
        // no separate form argument.
        ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        listWrapper.setSearchForm(searchForm);
        try {
            ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().searchArticleStatuses(erh);

            listWrapper = erh.getResult();
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<Boolean> blindArticle(ArticleIdentifier identifier) {
        // Blinding sets BLOCKED, uses its description as the message, and goes through
        // updateArticleStatus so the status hooks run.
        ArticleStatusRequest request = new ArticleStatusRequest()
                .withId(identifier.getId())
                .withServiceIdentifier(identifier)
                .withStatusType(ArticleStatusType.BLOCKED)
                .withMessage(ArticleStatusType.BLOCKED.getDescription());

        return updateArticleStatus(request);
    }

    @Override
    public ResponseData<Boolean> unblindArticle(ArticleIdentifier identifier) {
        ArticleStatusRequest request = new ArticleStatusRequest()
                .withId(identifier.getId())
                .withServiceIdentifier(identifier)
                .withStatusType(ArticleStatusType.APPROVED)
                .withMessage(ArticleStatusType.APPROVED.getDescription());

        return updateArticleStatus(request);
    }

    @Override
    public ResponseData<String> findServiceEntityIdFromArticle(Long articleId) {
        try {
            ExtensionResultHolder<String> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().findServiceEntityIdFromArticle(articleId, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> isAvailableComment(ArticleIdentifier identifier) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().isAvailableComment(identifier, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ArticleRecentViewDTO> getArticleRecentView() {
        return getArticleRecentView(null);
    }

    @Override
    public ResponseData<ArticleRecentViewDTO> getArticleRecentView(ArticleRecentViewSearchForm searchForm) {
        try {
            User user = UserServiceHelper.getCurrentUserData();

            if (!isFrontUser(user)) {
                return ResponseHelper.result(new ArticleRecentViewDTO());
            }

            if (searchForm == null) {
                searchForm = new ArticleRecentViewSearchForm();
            }

            String userId = user.getId();
            searchForm.withUserId(userId);

            // The cache is keyed by user id alone, so every search form for a user filters the
            // same cached DTO.
            ArticleRecentViewDTO dto = ArticleRecentCache.get(userId);
            if (dto == null) {
                dto = new ArticleRecentViewDTO()
                        .withUserId(userId);

                // The stored views are queried with a fresh form that carries the user id and page size.
                ArticleRecentViewSearchForm viewForm = new ArticleRecentViewSearchForm();
                viewForm.withUserId(userId);
                // On a cache miss at most 100 stored records seed the DTO. Later views reach the
                // cache through addItem in logArticleRecentView, not through a reload.
                viewForm.setPageSize(100);
                List<ArticleRecentViewRecord> recentViewArticles = articleViewService.getRecentViewArticles(viewForm);
                if (CollectionUtils.isNotEmpty(recentViewArticles)) {
                    for (ArticleRecentViewRecord record : recentViewArticles) {
                        // The records are replayed through logView with their stored timestamps,
                        // so the DTO is built the same way live views are added.
                        dto.logView(record.getArticleIdentifier(), record.getViewedAt());
                    }
                }

                // The unfiltered DTO is cached; filtering happens per call on the line below.
                ArticleRecentCache.put(userId, dto);
            }

            // The result is a filtered view of the cached DTO built for this search form.
            ArticleRecentViewDTO result = dto.filter(searchForm);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> logArticleRecentView(ArticleIdentifier identifier) {
        try {
            User user = UserServiceHelper.getCurrentUserData();

            boolean result = false;
            if (isFrontUser(user)) {
                ArticleView view = ArticleView.create(user, identifier);
                view = articleViewService.save(view);

                String userId = user.getId();
                ArticleRecentCache.addItem(userId, identifier);

                result = true;
            }

            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deletePastArticleView() {
        try {
            articleViewService.deletePastArticleViews();

            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Void> increaseArticleCount(ArticleCountIncreaseRequest request) {
        try {
            request.getArticleCountType();
            // Validation runs before the extension is called, so an invalid request comes back as
            // an error response without touching any counts.
            request.validate();

            // The extension returns only a status here, so NOT_HANDLED is the only outcome treated
            // as a failure.
            ExtensionResultStatusType status = extensionManager.getProxy().increaseArticleCount(request);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.returnVoid();
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Void> modifyCount(ArticleCountRequest... articleCountRequest) {
        try {
            ExtensionResultStatusType status = extensionManager.getProxy().modifyCount(articleCountRequest);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.returnVoid();
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ArticleIdentifier> migrateArticleToBoard(ArticleMigrateRequest request) {
        try {
            ExtensionResultHolder<ArticleIdentifier> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().migrateArticleToBoard(request, erh);

            // Only NOT_HANDLED is checked, so a null identifier from the extension is returned as
            // a successful result.
            if (status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Void> evictArticleCache(ArticleIdentifier identifier) {
        try {
            // The status from the extension is ignored; only a thrown exception produces an error
            // response.
            extensionManager.getProxy().evictArticleCache(identifier);

            return ResponseHelper.returnVoid();
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<FeaturedArticleDTO, DefaultSearchForm> searchFeaturedArticles(DefaultSearchForm searchForm) {
        // Same pattern as the status-history search, except the form is also passed to the
        // extension directly.
        ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        listWrapper.setSearchForm(searchForm);
        try {
            ExtensionResultHolder<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> erh = new ExtensionResultHolder<>();
            erh.setResult(listWrapper);

            extensionManager.getProxy().getFeaturedArticles(searchForm, erh);

            listWrapper = erh.getResult();
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<FeaturedArticleDTO> findFeaturedArticle(ArticleIdentifier identifier, Long id) {
        try {
            ExtensionResultHolder<FeaturedArticleDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().findFeaturedArticle(identifier, id, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteFeaturedArticle(FeaturedArticleDeleteRequest request) {
        try {
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().deleteFeaturedArticle(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<FeaturedArticleDTO> createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request) {
        try {
            ExtensionResultHolder<FeaturedArticleDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().createFeaturedArticle(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<FeaturedArticleDTO> updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request) {
        try {
            ExtensionResultHolder<FeaturedArticleDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy().updateFeaturedArticle(request, erh);

            if (status.equals(ExtensionResultStatusType.NOT_HANDLED) || erh.getResult() == null) {
                throw new BoardServiceException(BoardServiceErrorType.INTERNAL_SERVER_ERROR);
            }

            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Null-safe check: with no current user the answer is false, so the recent-view methods skip
     * their work.
     */
    protected boolean isFrontUser(User user) {
        return user != null && user.isFrontUser();
    }

}
