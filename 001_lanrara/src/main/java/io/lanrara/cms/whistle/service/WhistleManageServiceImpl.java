/*
 * Records user reports ("whistles") against articles and comments, and serves the admin screens
 * that review them. In reportWhistle, a report either joins an existing unprocessed target or
 * creates a new one. Joining may add a content snapshot, raise the count and auto-blind the
 * target. A new target is built from article or comment data fetched through the remote client
 * services. Either way the individual Whistle is then saved and reporter and writer statistics are
 * updated. A local cache keyed by target type, entity id and user id remembers whether a user has
 * reported a target; reportWhistle and isReportedWhistle both write to it. The detail, audit and
 * audit-list methods call validateAdminUser first, and two export methods page through list
 * searches into an Excel workbook that is uploaded as an asset.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.BoardIdentifier;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.config.CmsSettings;
import io.lanrara.cms.whistle.data.WhistleAuditForm;
import io.lanrara.cms.whistle.data.WhistleListDTO;
import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.cms.whistle.data.WhistleTargetAuditDTO;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetContext;
import io.lanrara.cms.whistle.data.WhistleTargetDTO;
import io.lanrara.cms.whistle.data.WhistleTargetSnapshotContext;
import io.lanrara.cms.whistle.data.WhistlerDTO;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.domain.Whistle;
import io.lanrara.cms.whistle.domain.WhistleTarget;
import io.lanrara.cms.whistle.domain.WhistleTargetAudit;
import io.lanrara.cms.whistle.domain.WhistleTargetSnapshot;
import io.lanrara.cms.whistle.domain.WhistleTargeter;
import io.lanrara.cms.whistle.domain.WhistleUser;
import io.lanrara.cms.whistle.domain.Whistler;
import io.lanrara.cms.whistle.service.exception.WhistleServiceErrorType;
import io.lanrara.cms.whistle.service.exception.WhistleServiceException;
import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.MicroServiceConfig;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.template.presentation.UserProfile;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.HtmlUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;
import io.lanrara.endpoint.cms.ArticleClientService;
import io.lanrara.endpoint.cms.BoardClientService;
import io.lanrara.endpoint.cms.CommentClientService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered under an explicit bean name, so injection by name must use "rcmWhistleManageService"
 * rather than the name Spring would derive from the class.
 */
@Service("rcmWhistleManageService")
public class WhistleManageServiceImpl implements WhistleManageService {

    private final static Logger log = LoggerFactory.getLogger(WhistleManageServiceImpl.class);

    /**
     * Persistence layer for targets, whistles, snapshots, audits and reporter or writer
     * statistics; every save and lookup in this class goes through it.
     */
    protected final WhistleService service;

    protected final BoardClientService boardClientService;

    /**
     * Remote client used to fetch article content and to resolve the board id that owns an
     * article.
     */
    protected final ArticleClientService articleClientService;

    /**
     * Remote client used to fetch comment content for comment reports.
     */
    protected final CommentClientService commentClientService;

    private final LocalCacheManager cacheManager;

    /**
     * Null until getDuplicatedCache first runs, so code must read it through that getter and never
     * directly. Values are true when the user has reported the target and false when a lookup
     * found no report.
     */
    private Cache<String, Boolean> duplicatedCache;

    public WhistleManageServiceImpl(
            WhistleService service,
            BoardClientService boardClientService,
            ArticleClientService articleClientService,
            CommentClientService commentClientService,
            LocalCacheManager cacheManager) {
        this.service = service;
        this.boardClientService = boardClientService;
        this.articleClientService = articleClientService;
        this.commentClientService = commentClientService;
        this.cacheManager = cacheManager;
    }

    /**
     * Resolves the cache lazily and keeps it in the field for later calls. An existing
     * "whistle-data" cache from the manager is reused; otherwise one is created with limits
     * 2,592,000 (60·60·24·30) and 100000 for String keys and Boolean values.
     */
    protected Cache<String, Boolean> getDuplicatedCache() {
        if (duplicatedCache == null) {
            Cache<String, Boolean> cache = cacheManager.getCache("whistle-data");
            if (cache == null) {
                cache = cacheManager.createCache("whistle-data", 60 * 60 * 24 * 30, 100000, String.class, Boolean.class);
            }
            duplicatedCache = cache;
        }

        return duplicatedCache;
    }

    /**
     * Joins the type code, entity id and user id with underscores. For example, type code T,
     * entity "42" and user "7" give "T_42_7". The same key must be built in reportWhistle and
     * isReportedWhistle, or cached answers will not match.
     */
    protected String getCacheKey(WhistleTargetType whistleTargetType, String entityId, String userId) {
        return whistleTargetType.getType() + "_" + entityId + "_" + userId;
    }

    /**
     * Exceptions are never thrown out of this method: each failure is caught, the transaction is
     * marked rollback-only and an error response is returned. As a result, target, whistle and
     * statistic saves made before the failure are not committed. Flow: check the user, validate
     * and default the report, update or create the target, save it, save the Whistle, mark the
     * cache, update statistics, and finally auto-blind if needed.
     */
    @Override
    @Transactional(rollbackFor = WhistleServiceException.class)
    public ResponseData<Boolean> reportWhistle(WhistleReport report) {
        try {
            // A logged-in user is required, because the Whistle and the duplicate key are both
            // tied to the user id.
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_USER);
            report.validate();
            // Non-ETC reports with blank text take the type's description as their content; ETC
            // reports keep whatever content they came with.
            if (!report.getWhistleType().equals(WhistleType.ETC) && StringUtils.isBlank(report.getContent())) {
                report.setContent(report.getWhistleType().getDescription());
            }
            // Only an unprocessed target is joined. If the entity's earlier target was already
            // processed, this returns null and a fresh target is created below.
            WhistleTarget target = service.findNotProcessedWhistleTarget(report.getWhistleTargetType(), report.getTargetEntityId());

            // Evaluated before increaseWhistleCount, which is why isShouldBlindTarget adds one for
            // the report being made now. It is always false for a null target, so a first report
            // never auto-blinds.
            boolean shouldBlindTarget = isShouldBlindTarget(target);
            if (target != null) {
                Whistle whistle = service.findWhistleByTargetIdAndUserId(target.getId(), user.getId());
                // One report per user per open target. The exception leads to rollback and an
                // error response.
                if (whistle != null) throw new WhistleServiceException(WhistleServiceErrorType.ALREADY_REPORTED);

                // The latest snapshot is used to decide whether the reported content changed since
                // it was last captured.
                WhistleTargetSnapshot snapshot = service.getRecentWhistleTargetSnapshot(target.getId());

                WhistleTargetSnapshotContext context = new WhistleTargetSnapshotContext()
                        .withTargetEntityId(report.getTargetEntityId());

                LocalDateTime targetContentChangedAt;
                // Any type other than ARTICLE is handled as a comment in the else branch.
                if (report.getWhistleTargetType().equals(WhistleTargetType.ARTICLE)) {
                    ArticleIdentifier identifier = report.getArticleIdentifier();
                    if (identifier == null) throw new WhistleServiceException(WhistleServiceErrorType.TARGET_NOT_FOUND);

                    // The owning board id is resolved first and attached as the service entity id.
                    // Once it is set, getArticleDTO skips its own lookup unless the returned id is
                    // empty.
                    ResponseWrapper<String> response = articleClientService.findBoardIdFromArticle(identifier.getId());
                    String serviceEntityId = response.getData();
                    ArticleDTO article = getArticleDTO(identifier.withServiceEntityId(serviceEntityId));
                    targetContentChangedAt = article.getChangedAt();
                    context.setTitle(article.getTitle());
                    context.setContent(article.getContent());
                } else {
                    CommentIdentifier identifier = report.getCommentIdentifier();
                    if (identifier == null) throw new WhistleServiceException(WhistleServiceErrorType.TARGET_NOT_FOUND);

                    CommentDTO comment = getCommentDTO(identifier);
                    context.setContent(comment.getContent());
                    targetContentChangedAt = comment.getChangedAt();
                }

                // A snapshot is added only when the entity id or change time differs from the
                // latest snapshot. Repeated reports on unchanged content therefore add no new
                // snapshots.
                if (!snapshot.isEqualVersion(report.getTargetEntityId(), targetContentChangedAt)) {
                    context.setChangedAt(targetContentChangedAt);
                    target.addSnapshot(context);
                }

                target.increaseWhistleCount();
                // Only the stored status changes here; the actual block request is sent after
                // every save has completed.
                if (shouldBlindTarget) target.setWhistleStatusType(WhistleStatusType.AUTO_BLINDED);
                target.addWhistleType(report.getWhistleType());
            } else {
                // First report for this entity: the target is built from freshly fetched article
                // or comment data.
                WhistleTargetContext context = getWhistleTargetContext(report);
                target = WhistleTarget.create(context);
            }

            // The target is saved before Whistle.create so the new Whistle refers to the persisted
            // target returned by save.
            target = service.save(target);

            Whistle whistle = Whistle.create(target, user, report);
            whistle = service.save(whistle);

            // Marks the user as having reported this entity, so later isReportedWhistle calls
            // answer from the cache without querying.
            getDuplicatedCache().put(getCacheKey(report.getWhistleTargetType(), target.getTargetEntityId(), user.getId()), true);

            // The target's user is the content writer. The reporter's and writer's counters are
            // updated separately, and a null writer is skipped.
            setWhistlerStatistics(user, target.getUser());

            if (shouldBlindTarget) {
                // The blind is the service's own act, not the reporter's: it runs as the service.
                SecurityContext reporterContext = SecurityContextHolder.getContext();
                // The replacement authentication carries only the application id, the ADMIN site
                // type and an empty authority list; its other fields are null.
                SecurityContextHolder.setContext(new SecurityContextImpl(new SimpleAuthentication(MicroServiceConfig.getApplicationId(),
                        null, null, SiteType.ADMIN, null, null, List.of())));
                try {
                    BlockRequestServiceHelper.blockRequest(target.getWhistleTargetType().getBlockTargetType(),
                            target.getTargetEntityId(), target.getServiceIdentifier());
                } finally {
                    // Restored in finally so the reporter's context comes back even when
                    // blockRequest throws. Without this, the thread would keep the service
                    // identity afterward.
                    SecurityContextHolder.setContext(reporterContext);
                }
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            // Needed because the exception is swallowed. The method returns normally, so without
            // this call the transaction would commit.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    /**
     * Read-only check used to tell a user whether they already reported an entity. It answers from
     * the cache when possible, otherwise queries the open target and its whistle for this user.
     */
    @Override
    public ResponseData<Boolean> isReportedWhistle(WhistleTargetType whistleTargetType, String entityId) {
        try {
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_USER);

            // The type is part of the cache key and the lookup, so a null type is rejected before
            // either is used.
            if (whistleTargetType == null) throw new WhistleServiceException(WhistleServiceErrorType.NO_WHISTLE_TARGET_TYPE);

            String cacheKey = getCacheKey(whistleTargetType, entityId, user.getId());
            // A cache hit returns the stored value, including a cached false.
            if (getDuplicatedCache().containsKey(cacheKey)) {
                return ResponseHelper.result(getDuplicatedCache().get(cacheKey));
            }
            // Only open targets count. After a target is processed, a user who reported it reads
            // as not reported once their cache entry is gone.
            WhistleTarget target = service.findNotProcessedWhistleTarget(whistleTargetType, entityId);
            boolean isReported = false;
            if (target != null) {
                Whistle whistle = service.findWhistleByTargetIdAndUserId(target.getId(), user.getId());
                if (whistle != null) isReported = true;
            }
            // Negative answers are cached too; reportWhistle overwrites the entry with true when
            // the user reports.
            getDuplicatedCache().put(cacheKey, isReported);
            return ResponseHelper.result(isReported);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Keeps per-user counters for reporters and for reported writers. A user seen for the first
     * time gets a new record from create; an existing record has its count increased. Either
     * argument may be null, and that side is then skipped.
     */
    protected void setWhistlerStatistics(User user, User writer) {
        if (user != null) {
            Whistler whistler = service.findWhistlerByUserId(user.getId());
            if (whistler == null) {
                whistler = Whistler.create(user);
            } else {
                whistler.increaseWhistleCount();
            }
            whistler = service.save(whistler);
        }

        if (writer != null) {
            WhistleTargeter targeter = service.findWhistleTargeterByUserId(writer.getId());
            if (targeter == null) {
                targeter = WhistleTargeter.create(writer);
            } else {
                targeter.increaseWhistleCount();
            }
            targeter = service.save(targeter);
        }
    }

    /**
     * No admin check is made here, and the export below calls this method page by page. Failures
     * are stored on the wrapper as an ErrorDTO instead of being thrown, so callers must test
     * isError.
     */
    @Override
    public ResponseListData<WhistleListDTO, WhistleListSearchForm> searchWhistleTargetList(WhistleListSearchForm searchForm) {
        ResponseListWrapper<WhistleListDTO, WhistleListSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            List<WhistleTarget> list;

            // Two backends return the same shape: a Hibernate Search query when enabled, otherwise
            // a repository page.
            if (DataProviderConfig.useHibernateSearch()) {
                // The named properties are the form fields handed to the search context along with
                // the entity class.
                HibernateSearchContext context = new HibernateSearchContext(WhistleTarget.class, searchForm,
                        "nickname", "whistleTargetType", "whistleStatusType", "boardName", "whistleCount", "processed");
                // The single selected report type is matched with IN against the target's
                // whistleTypes values, so a target matches if any of its recorded types equals it.
                if (searchForm.getWhistleType() != null) {
                    context.addSearchPredicate(null, "whistleTypes",
                            QueryConditionType.IN, searchForm.getWhistleType().getType());
                }

                HibernateSearchResult result = context.getResult();
                listWrapper.setTotalCount(result.getTotalCount());
                listWrapper.setTotalPage(result.getTotalPage());
                list = result.getResult().hits();
            } else {
                Page<WhistleTarget> page = service.getWhistleTargets(searchForm);

                listWrapper.setTotalPage(page.getTotalPages());
                listWrapper.setTotalCount(page.getTotalElements());
                list = page.getContent();
            }

            // emptyIfNull lets a null hit list produce an empty page instead of failing.
            for (WhistleTarget target : CollectionUtils.emptyIfNull(list)) {
                listWrapper.addListItem(buildList(target));
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Admin-only detail by primary key. A missing id leads to TARGET_NOT_FOUND through
     * getWhistleTarget.
     */
    @Override
    public ResponseData<WhistleTargetDTO> viewWhistleTargetDetail(Long whistleTargetId) {
        try {
            validateAdminUser();

            WhistleTarget target = getWhistleTarget(whistleTargetId);

            WhistleTargetDTO dto = new WhistleTargetDTO()
                    .withId(target.getId())
                    .withBoardName(target.getBoardName())
                    .withProcessed(BooleanUtils.toBoolean(target.getProcessed()))
                    .withWhistleCount(target.getWhistleCount())
                    .withTitle(target.getTitle())
                    .withWhistleStatusType(target.getWhistleStatusType())
                    .withWhistleTargetType(target.getWhistleTargetType())
                    .withChangedAt(target.getLastUpdated())
                    .withUser(target.getUser())
                    .withNickname(target.getNickname())
                    .withContent(target.getContent())
                    .withLastAuditedAt(target.getLastAuditedAt())
                    .withTargetId(target.getTargetEntityId())
                    .withServiceIdentifier(target.getServiceIdentifier());
            // For processed targets, the most recent audit record supplies who audited last.
            // Unprocessed targets leave that field unset.
            if (target.isProcessed()) {
                WhistleTargetAudit status = service.getRecentWhistleStatus(whistleTargetId);
                dto.withLastAuditUserId(status.getCreatedBy());
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Admin-only detail looked up by target type and entity id rather than primary key; a null
     * result becomes TARGET_NOT_FOUND.
     */
    @Override
    public ResponseData<WhistleTargetDTO> viewWhistleTargetDetail(WhistleTargetType whistleTargetType, String targetEntityId) {
        try {
            validateAdminUser();

            WhistleTarget target = service.findWhistleTargetByTypeAndEntityId(whistleTargetType, targetEntityId);
            if (target == null) throw new WhistleServiceException(WhistleServiceErrorType.TARGET_NOT_FOUND);

            WhistleTargetDTO dto = new WhistleTargetDTO()
                    .withId(target.getId())
                    .withBoardName(target.getBoardName())
                    .withProcessed(BooleanUtils.toBoolean(target.getProcessed()))
                    .withWhistleCount(target.getWhistleCount())
                    .withTitle(target.getTitle())
                    .withWhistleStatusType(target.getWhistleStatusType())
                    .withWhistleTargetType(target.getWhistleTargetType())
                    .withChangedAt(target.getLastUpdated())
                    .withUser(target.getUser())
                    .withNickname(target.getNickname())
                    .withContent(target.getContent())
                    .withLastAuditedAt(target.getLastAuditedAt())
                    .withTargetId(target.getTargetEntityId())
                    .withServiceIdentifier(target.getServiceIdentifier());
            if (target.isProcessed()) {
                WhistleTargetAudit status = service.getRecentWhistleStatus(target.getId());
                dto.withLastAuditUserId(status.getCreatedBy());
            }
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Admin audit of a target. It applies the form, saves, and then sends a block-related request
     * according to the resulting status. Like reportWhistle, it catches every exception and marks
     * the transaction rollback-only so the saved audit is not committed.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> auditWhistle(WhistleAuditForm form) {
        try {
            validateAdminUser();

            Long whistleTargetId = form.getWhistleTargetId();

            WhistleTarget target = getWhistleTarget(whistleTargetId);

            // The form's effect on status is read back after this call, so the status checks below
            // see the audited state rather than the earlier one.
            target.audit(form);

            service.save(target);

            // BLINDED sends a block request and CLEARED sends the same call with an extra true
            // argument; any other status sends nothing. These calls run under the admin caller's
            // own security context.
            if (target.getWhistleStatusType().equals(WhistleStatusType.BLINDED)) {
                BlockRequestServiceHelper.blockRequest(target.getWhistleTargetType().getBlockTargetType(),
                        target.getTargetEntityId(), target.getServiceIdentifier());
            } else if (target.getWhistleStatusType().equals(WhistleStatusType.CLEARED)) {
                BlockRequestServiceHelper.blockRequest(target.getWhistleTargetType().getBlockTargetType(),
                        target.getTargetEntityId(), target.getServiceIdentifier(), true);
            }

            return ResponseHelper.result(true);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseHelper.result(e);
        }
    }

    /**
     * Admin-only paged list of audit records, each turned into a DTO with the auditor's profile.
     */
    @Override
    public ResponseListData<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm> getListWhistleTargetAudit(WhistleTargetAuditSearchForm searchForm) {
        ResponseListWrapper<WhistleTargetAuditDTO, WhistleTargetAuditSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            validateAdminUser();

            Page<WhistleTargetAudit> page = service.getWhistleAudits(searchForm);
            listWrapper.setTotalCount(page.getTotalElements());
            listWrapper.setTotalPage(page.getTotalPages());

            for (WhistleTargetAudit audit : CollectionUtils.emptyIfNull(page.getContent())) {
                listWrapper.addListItem(build(audit));
            }

        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Paged list of reporter statistics; no admin check is made. The export of reporters pages
     * through this method.
     */
    @Override
    public ResponseListData<WhistlerDTO, WhistlerSearchForm> searchWhistler(WhistlerSearchForm searchForm) {
        ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            Page<Whistler> page = service.getWhistlers(searchForm);

            listWrapper.setTotalPage(page.getTotalPages());
            listWrapper.setTotalCount(page.getTotalElements());
            for (Whistler whistler : CollectionUtils.emptyIfNull(page.getContent())) {
                listWrapper.addListItem(build(whistler));
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Paged list of writer statistics. It reuses the reporter DTO and search form because build
     * accepts any WhistleUser.
     */
    @Override
    public ResponseListData<WhistlerDTO, WhistlerSearchForm> searchWhistleTargeter(WhistlerSearchForm searchForm) {
        ResponseListWrapper<WhistlerDTO, WhistlerSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            Page<WhistleTargeter> page = service.getWhistleTargeters(searchForm);

            listWrapper.setTotalPage(page.getTotalPages());
            listWrapper.setTotalCount(page.getTotalElements());
            for (WhistleTargeter targeter : CollectionUtils.emptyIfNull(page.getContent())) {
                listWrapper.addListItem(build(targeter));
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    /**
     * Admin-only single audit record; an empty Optional becomes AUDIT_NOT_FOUND.
     */
    @Override
    public ResponseData<WhistleTargetAuditDTO> viewWhistleTargetAudit(Long id) {
        try {
            validateAdminUser();

            Optional<WhistleTargetAudit> optional = service.findWhistleTargetAuditById(id);
            if (optional.isEmpty()) {
                throw new WhistleServiceException(WhistleServiceErrorType.AUDIT_NOT_FOUND);
            }
            return ResponseHelper.result(build(optional.get()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Builds an .xlsx of target list rows, uploads it and returns the uploaded asset name. It
     * pages through searchWhistleTargetList using the request's search form, whose page number it
     * changes as it goes. Any failure returns an error response.
     */
    @Override
    public ResponseData<String> createWhistleTargetExportDataAndGetAssetUrl(DataExportRequest request) {
        WhistleListSearchForm searchForm = (WhistleListSearchForm) request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            // The names passed here are candidate column keys; the request chooses which to write,
            // and getHeaders supplies the header labels for them.
            List<String> propertyNames = request.getWrittenProperties("id", "nickname", "loginName", "processed", "whistleStatusType", "whistleCount", "whistleTargetType", "boardName", "title", "changedAt");
            List<String> names = request.getHeaders(propertyNames);
            // The timestamp makes the name unique per call. The name is used both as the
            // workbook's application name and as the temp file prefix.
            String fileName = "export-whistle-target" + org.joda.time.LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                // Styles header row 0 across as many columns as there are written properties.
                ws.range(0, 0, 0, propertyNames.size() - 1).style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000")
                        .borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF")
                        .set();
                int number = 0;
                // Writes one header label per column with width 10. Row 0's height is set to 24 on
                // every pass, which leaves the same result.
                for (String name : names) {
                    ws.value(0, number, name);
                    ws.width(number, 10);
                    ws.rowHeight(0, 24);
                    number++;
                }
                int i;
                int page = 0;
                int rowNumber = 1;
                // Ends only when a page comes back empty, so the export holds every matching row.
                // An error response stops it with an exception instead.
                while (true) {
                    // Post-increment requests page 0 first, then 1, 2 and so on.
                    searchForm.setPage(page++);
                    ResponseListData<WhistleListDTO, WhistleListSearchForm> response = searchWhistleTargetList(searchForm);
                    if (response.isError()) {
                        throw new WhistleServiceException(response.getError().getMessage(), response.getError());
                    }
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (WhistleListDTO dto : response.getData()) {
                        // The id always fills column 0. Each optional field is written only when
                        // its key is in properties, and i moves on only for written fields, so
                        // present columns pack left in this fixed order.
                        i = 0;
                        ws.value(rowNumber, i++, dto.getId());
                        if (properties.containsKey("nickname")) {
                            ws.value(rowNumber, i++, dto.getNickname());
                        }
                        if (properties.containsKey("loginName")) {
                            ws.value(rowNumber, i++, dto.getLoginName());
                        }
                        if (properties.containsKey("processed")) {
                            ws.value(rowNumber, i++, dto.getProcessed());
                        }
                        if (properties.containsKey("whistleStatusType")) {
                            ws.value(rowNumber, i++, dto.getWhistleStatusType().getDescription());
                        }
                        if (properties.containsKey("whistleCount")) {
                            ws.value(rowNumber, i++, dto.getWhistleCount());
                        }
                        if (properties.containsKey("whistleTargetType")) {
                            ws.value(rowNumber, i++, dto.getWhistleTargetType().getDescription());
                        }
                        if (properties.containsKey("boardName")) {
                            ws.value(rowNumber, i++, dto.getBoardName());
                        }
                        if (properties.containsKey("title")) {
                            ws.value(rowNumber, i++, dto.getTitle());
                        }
                        if (properties.containsKey("changedAt")) {
                            // Change times are written as text in the pattern yyyy-MM-dd HH:mm:ss
                            // rather than as date cells.
                            ws.value(rowNumber, i++, LocalDateTimeUtil.format(dto.getChangedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        rowNumber++;
                    }
                }
                // finish writes the workbook out to the byte stream; reading the bytes before this
                // call would give an incomplete file.
                wb.finish();

                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The upload helper takes a File, so the bytes go through a temp file, which
                // finally deletes even if the upload fails.
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());

                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());

                    return ResponseHelper.result(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                // Rethrown so the outer catch turns it into an error response.
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Same export flow as the target export, but over searchWhistler with the columns user id,
     * nickname, login name, count and change time. The user id is always written to column 0.
     */
    @Override
    public ResponseData<String> createWhistlerExportDataAndGetAssetUrl(DataExportRequest request) {
        WhistlerSearchForm searchForm = (WhistlerSearchForm) request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            List<String> propertyNames = request.getWrittenProperties("userId", "nickname", "loginName", "whistleCount", "changedAt");
            List<String> names = request.getHeaders(propertyNames);
            String fileName = "export-whistler" + org.joda.time.LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                ws.range(0, 0, 0, propertyNames.size() - 1).style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000")
                        .borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF")
                        .set();
                int number = 0;
                for (String name : names) {
                    ws.value(0, number, name);
                    ws.width(number, 10);
                    ws.rowHeight(0, 24);
                    number++;
                }
                int i;
                int page = 0;
                int rowNumber = 1;
                while (true) {
                    searchForm.setPage(page++);
                    ResponseListData<WhistlerDTO, WhistlerSearchForm> response = searchWhistler(searchForm);
                    if (response.isError()) {
                        // Here the error DTO is wrapped through the single-argument constructor,
                        // unlike the target export, which also passes the message.
                        throw new WhistleServiceException(response.getError());
                    }
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (WhistlerDTO dto : response.getData()) {
                        i = 0;
                        ws.value(rowNumber, i++, dto.getUserId());
                        if (properties.containsKey("nickname")) {
                            ws.value(rowNumber, i++, dto.getNickname());
                        }
                        if (properties.containsKey("loginName")) {
                            ws.value(rowNumber, i++, dto.getLoginName());
                        }
                        if (properties.containsKey("whistleCount")) {
                            ws.value(rowNumber, i++, dto.getWhistleCount());
                        }
                        if (properties.containsKey("changedAt")) {
                            ws.value(rowNumber, i++, LocalDateTimeUtil.format(dto.getChangedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        rowNumber++;
                    }
                }
                wb.finish();

                InputStream is = new ByteArrayInputStream(os.toByteArray());
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());

                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());

                    return ResponseHelper.result(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Shared mapping for reporters and writers. Both are WhistleUser types, which is why
     * searchWhistleTargeter can return WhistlerDTO rows.
     */
    protected WhistlerDTO build(WhistleUser whistler) {
        return new WhistlerDTO()
                .withUser(whistler.getUser())
                .withNickname(whistler.getNickname())
                .withChangedAt(whistler.getLastUpdated())
                .withWhistleCount(whistler.getWhistleCount());
    }

    /**
     * Fetches the auditor's profile by the audit's creator id, so each row makes one profile
     * lookup.
     */
    protected WhistleTargetAuditDTO build(WhistleTargetAudit audit) {
        UserProfile user = UserServiceHelper.getUserProfile(audit.getCreatedBy(), true);
        return new WhistleTargetAuditDTO()
                .withWhistleStatusType(audit.getStatus().getType())
                .withId(audit.getId())
                .withContent(audit.getContent())
                .withUser(user)
                .withCreatedAt(audit.getCreatedAt())
                .withCreatedBy(audit.getCreatedBy());
    }

    /**
     * Turns an empty Optional into TARGET_NOT_FOUND so callers always get a target or an
     * exception.
     */
    protected WhistleTarget getWhistleTarget(Long whistleTargetId) throws WhistleServiceException {
        Optional<WhistleTarget> optional = service.findWhistleTargetById(whistleTargetId);
        if (optional.isEmpty()) {
            throw new WhistleServiceException(WhistleServiceErrorType.TARGET_NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * Shows only the first recorded report type, so a target must carry at least one type. The
     * list's changedAt is filled from the creation time, while the detail views use
     * getLastUpdated.
     */
    protected WhistleListDTO buildList(WhistleTarget target) {
        WhistleType whistleType = EnumTypeUtil.getEnumType(WhistleType.class, target.getWhistleTypes()[0]);
        return new WhistleListDTO()
                .withWhistleType(whistleType)
                .withBoardName(target.getBoardName())
                .withTitle(target.getTitle())
                .withWhistleTargetType(target.getWhistleTargetType())
                .withId(target.getId())
                .withProcessed(target.getProcessed())
                .withWhistleCount(target.getWhistleCount())
                .withWhistleStatusType(target.getWhistleStatusType())
                .withChangedAt(target.getCreatedAt())
                .withUser(target.getUser())
                .withNickname(target.getNickname());
    }

    /**
     * Decides whether this report should auto-blind an existing target. Auto-blind must be
     * enabled, the count including this report must reach the threshold, and the target must be
     * ACCEPTED. Then reports from the last 12 hours plus this one must also reach it. Example: a
     * threshold of 5, a stored count of 4 and 4 recent reports give 4+1≥5 and 4+1≥5, so true; with
     * only 3 recent reports, 3+1=4 gives false.
     */
    protected boolean isShouldBlindTarget(WhistleTarget target) {
        boolean shouldBlindTarget = false;
        if (target != null) {
            if (CmsSettings.getSettings().useAutoBlind()
                    && target.getWhistleCount() + 1 >= CmsSettings.getSettings().getAutoBlindCount()
                    && target.getWhistleStatusType().equals(WhistleStatusType.ACCEPTED)) {
                // Only whistles in the past 12 hours count toward the second test, so old reports
                // alone cannot trigger a blind.
                Integer accumulatedCount = service.getAccumulatedWhistleCount(target.getId(), LocalDateTime.now().minusHours(12L));
                return (accumulatedCount + 1) >= CmsSettings.getSettings().getAutoBlindCount();
            }
        }
        return shouldBlindTarget;
    }

    /**
     * Gathers what a new target needs from the reported content. Articles supply title, content,
     * writer and board directly. Comments supply content and writer; their parent article supplies
     * the board, and the title is taken from the comment text.
     */
    protected WhistleTargetContext getWhistleTargetContext(WhistleReport report) throws WhistleServiceException {
        WhistleTargetContext context;
        ArticleDTO article;
        BoardIdentifier boardIdentifier;
        String title, content, nickname, writerId;
        LocalDateTime changedAt;
        if (report.getWhistleTargetType().equals(WhistleTargetType.ARTICLE)) {
            // The identifier comes straight from the report, and getArticleDTO fills its board id
            // when it is missing.
            article = getArticleDTO(report.getArticleIdentifier());
            boardIdentifier = article.getIdentifier().createBoardIdentifier();
            title = article.getTitle();
            content = article.getContent();
            nickname = article.getNickname();
            changedAt = article.getChangedAt();
            writerId = article.getUserId();
        } else {
            CommentDTO comment = getCommentDTO(report.getCommentIdentifier());
            content = comment.getContent();
            nickname = comment.getNickname();
            changedAt = comment.getChangedAt();
            writerId = comment.getUserId();

            // The parent article is loaded only to learn the board name and board identifier for
            // the comment.
            ArticleIdentifier articleIdentifier = ArticleIdentifier.fromCommentIdentifier(comment.getIdentifier());
            article = getArticleDTO(articleIdentifier);
            // Comments have no title, so HTML tags are stripped and the first 200 characters are
            // kept. For example, "<p>Hello</p>" becomes "Hello", and a 500-character text is cut
            // to 200.
            title = StringUtils.left(HtmlUtil.removeTag(content), 200);
            boardIdentifier = article.getIdentifier().createBoardIdentifier();
        }

        String boardName = article.getBoardName();
        String serviceId = boardIdentifier.getServiceId();
        String serviceAlias = boardIdentifier.getServiceAlias();
        // The board id is stored as text; String.valueOf turns a null id into "null".
        String serviceEntityId = String.valueOf(boardIdentifier.getId());

        context = new WhistleTargetContext()
                .withWhistleTargetType(report.getWhistleTargetType())
                .withContent(content)
                .withBoardName(boardName)
                .withServiceId(serviceId)
                .withServiceAlias(serviceAlias)
                .withServiceEntityId(serviceEntityId)
                .withTitle(title)
                .withWriterId(writerId)
                .withNickname(nickname)
                .withChangedAt(changedAt)
                .withWhistleType(report.getWhistleType())
                .withTargetEntityId(report.getTargetEntityId());

        return context;
    }

    /**
     * Resolves a missing board id in place, so the caller's identifier is changed, then fetches
     * the article. A remote error is rethrown as WhistleServiceException carrying the remote
     * ErrorDTO.
     */
    protected ArticleDTO getArticleDTO(ArticleIdentifier identifier) throws WhistleServiceException {
        // Both null and "" trigger the board id lookup before the article fetch.
        if (StringUtils.isEmpty(identifier.getServiceEntityId())) {
            ResponseWrapper<String> boardId = articleClientService.findBoardIdFromArticle(identifier.getId());
            identifier.setServiceEntityId(boardId.getData());
        }
        ResponseWrapper<ArticleDTO> response = articleClientService.findArticle(identifier);
        if (response.isError()) {
            ErrorDTO error = response.getError();
            throw new WhistleServiceException(error.getMessage(), error);
        }
        return response.getData();
    }

    /**
     * Fetches a comment remotely and rethrows a remote error as WhistleServiceException with the
     * remote ErrorDTO attached.
     */
    protected CommentDTO getCommentDTO(CommentIdentifier identifier) throws WhistleServiceException {
        ResponseWrapper<CommentDTO> response = commentClientService.findComment(identifier);
        if (response.isError()) {
            ErrorDTO error = response.getError();
            throw new WhistleServiceException(error.getMessage(), error);
        }
        return response.getData();
    }

    /**
     * Allows any logged-in user who is not a front user; a missing user or a front user gets
     * NOT_ADMIN.
     */
    protected void validateAdminUser() throws WhistleServiceException {
        User user = UserServiceHelper.getCurrentUserData();
        if (user == null || user.isFrontUser()) {
            throw new WhistleServiceException(WhistleServiceErrorType.NOT_ADMIN);
        }
    }
}
