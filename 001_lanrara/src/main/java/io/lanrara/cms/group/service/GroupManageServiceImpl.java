/*
 * Group administration service that covers groups, their roles, grades, join fields and free-form
 * attributes, group members, and an Excel export of the group list. Each search method runs either
 * a Hibernate Search context or a paged query through GroupService, depending on the configured
 * search provider, then turns entities into DTOs with the build overloads near the end. Write
 * methods load the Group aggregate by alias, change it through its own methods, and save it back
 * through GroupService; lookup helpers throw when a role, grade, field or member is missing or
 * belongs to another group. Most public methods catch their exceptions and return them as an
 * ErrorDTO inside ResponseData instead of throwing. A per-tenant cache of admin-menu groups is
 * shared across methods and is cleared whenever a change could affect which groups that menu shows
 * or how it orders them.
 */
package io.lanrara.cms.group.service;

import io.lanrara.cms.group.data.GroupAdminMenu;
import io.lanrara.cms.group.data.GroupAdminMenuDTO;
import io.lanrara.cms.group.data.GroupAdminMenuListDTO;
import io.lanrara.cms.group.data.GroupCreateRequest;
import io.lanrara.cms.group.data.GroupDTO;
import io.lanrara.cms.group.data.GroupDeleteRequest;
import io.lanrara.cms.group.data.GroupGradeCreateRequest;
import io.lanrara.cms.group.data.GroupGradeDTO;
import io.lanrara.cms.group.data.GroupGradeDeleteRequest;
import io.lanrara.cms.group.data.GroupGradeSearchForm;
import io.lanrara.cms.group.data.GroupGradeUpdateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldCreateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldDTO;
import io.lanrara.cms.group.data.GroupJoinFieldDeleteRequest;
import io.lanrara.cms.group.data.GroupJoinFieldSearchForm;
import io.lanrara.cms.group.data.GroupJoinFieldUpdateRequest;
import io.lanrara.cms.group.data.GroupRoleCreateRequest;
import io.lanrara.cms.group.data.GroupRoleDTO;
import io.lanrara.cms.group.data.GroupRoleDeleteRequest;
import io.lanrara.cms.group.data.GroupRoleSearchForm;
import io.lanrara.cms.group.data.GroupRoleUpdateRequest;
import io.lanrara.cms.group.data.GroupSearchForm;
import io.lanrara.cms.group.data.GroupUpdateRequest;
import io.lanrara.cms.group.data.MemberCreateForm;
import io.lanrara.cms.group.data.MemberCreateRequest;
import io.lanrara.cms.group.data.MemberDTO;
import io.lanrara.cms.group.data.MemberDeleteRequest;
import io.lanrara.cms.group.data.MemberFieldDTO;
import io.lanrara.cms.group.data.MemberPermissionDTO;
import io.lanrara.cms.group.data.MemberProfileUpdateRequest;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.data.MemberUpdateRequest;
import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.domain.GroupAttribute;
import io.lanrara.cms.group.domain.GroupGrade;
import io.lanrara.cms.group.domain.GroupJoinField;
import io.lanrara.cms.group.domain.GroupRole;
import io.lanrara.cms.group.domain.GroupRoleBoardXref;
import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.domain.MemberGroupRoleXref;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.cms.group.service.extension.GroupServiceExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StopWatchUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;
import io.lanrara.endpoint.cms.BoardClientService;
import io.lanrara.endpoint.cms.CommentClientService;
import io.lanrara.endpoint.cms.FeedbackClientService;
import io.lanrara.endpoint.event.EventClientService;
import io.lanrara.endpoint.event.data.EventRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Spring bean registered under the name rcmGroupManageService. It implements both the group
 * management interface and the generic search contract for GroupDTO and GroupSearchForm, so
 * searchGroups serves both roles.
 */
@Service("rcmGroupManageService")
public class GroupManageServiceImpl implements GroupManageService,
        GenericSearchService<GroupDTO, GroupSearchForm> {

    /**
     * GroupService handles group, role, grade, join-field and attribute persistence as well as the
     * non-Hibernate searches; MemberService handles member lookups, saves and bulk deletes.
     */
    private final GroupService groupService;
    private final MemberService memberService;
    private final GroupServiceExtensionManager extensionManager;
    private final EventClientService eventClientService;
    private final BoardClientService boardClientService;
    private final CommentClientService commentClientService;
    private final FeedbackClientService feedbackClientService;
    /**
     * Supplies the admin-menu cache, which getAdminMenuGroupCache fetches or creates on first use.
     */
    protected final LocalCacheManager localCacheManager;

    /**
     * Holds admin-menu lists keyed by tenant alias. The field stays null until the first call to
     * getAdminMenuGroupCache, so code must always read it through that getter.
     */
    protected Cache<String, GroupAdminMenuListDTO> adminMenuGroupCache;

    public GroupManageServiceImpl(GroupService groupService,
                                  MemberService memberService,
                                  GroupServiceExtensionManager extensionManager,
                                  EventClientService eventClientService,
                                  BoardClientService boardClientService,
                                  CommentClientService commentClientService,
                                  FeedbackClientService feedbackClientService,
                                  LocalCacheManager localCacheManager
    ) {
        this.groupService = groupService;
        this.memberService = memberService;
        this.extensionManager = extensionManager;
        this.eventClientService = eventClientService;
        this.boardClientService = boardClientService;
        this.commentClientService = commentClientService;
        this.feedbackClientService = feedbackClientService;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Lazily resolves the shared cache named group-admin-menu-data. It reuses an existing cache of
     * that name when the manager already has one, and creates it only when the lookup returns
     * null. The result is stored in the field so later calls skip the manager.
     */
    protected Cache<String, GroupAdminMenuListDTO> getAdminMenuGroupCache() {
        if (this.adminMenuGroupCache == null) {
            Cache<String, GroupAdminMenuListDTO> cache = localCacheManager.getCache("group-admin-menu-data");
            if (cache == null) {
                // Creation passes the same cache name, the integer form of 86400L, the value 1000,
                // and String and GroupAdminMenuListDTO as the key and value types.
                cache = localCacheManager.createCache("group-admin-menu-data", NumberUtil.getInteger(86400L),
                        1000,
                        String.class, GroupAdminMenuListDTO.class);
            }
            this.adminMenuGroupCache = cache;
        }
        return this.adminMenuGroupCache;
    }

    /**
     * Returns one page of groups with total count and page count. When the caller's search form
     * asks for custom fields, each group also carries its attributes. Errors land in the wrapper's
     * error slot rather than being thrown.
     */
    @Override
    public ResponseListData<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm) {
        // The stopwatch times each phase (setup, query, DTO building), and StopWatchUtil prints it
        // in the finally block.
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("그룹 조회");
        ResponseListWrapper<GroupDTO, GroupSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            // The first task is stopped right away so that the next start call, in either branch,
            // does not fail on a task that is still running.
            stopWatch.stop();

            List<Group> list;
            // The provider decides the path. The Hibernate Search branch takes totals from the
            // search result, while the other branch takes them from a Spring Data Page.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<Group, GroupSearchForm> context = new HibernateSearchContext<>
                        (Group.class, searchForm,
                                new String[]{"categoryType", "open", "approved"});
                // Restricts the result to specific group aliases when the form carries any; the
                // export path fills this from the selected item ids.
                if (CollectionUtils.isNotEmpty(searchForm.getGroupAliases())) {
                    context.addSearchPredicate(ConditionOperatorType.AND, "alias", QueryConditionType.IN, searchForm.getGroupAliases());
                }
                stopWatch.start("ElasticSearch 조회");
                SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
                // Callers on the front site get an extra should-match clause asking for groups
                // that are both open and approved. Other site types search without it.
                if (authentication.getSiteType().equals(SiteType.FRONT)) {
                    Map<String, Object> shouldMatchValues = new HashMap<>();
                    shouldMatchValues.put("open", true);
                    shouldMatchValues.put("approved", true);
                    context.shouldMatch(shouldMatchValues);
                }
                HibernateSearchResult<Group> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                // Paging for this branch comes from GroupService, which receives the whole form.
                Page<Group> searchResult = groupService.searchGroups(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            // A failure while building DTOs keeps the items already added and sets the error, so
            // the response can hold a partial list together with an error.
            try {
                stopWatch.start("결과를 DTO로 생성");
                for (Group group : list) {
                    GroupDTO dto = build(group);
                    result.addListItem(dto);

                    // Fetching custom fields costs one extra attribute query per group on the
                    // page. For example, a page of 20 groups triggers 20 lookups.
                    if (searchForm.shouldRetrieveCustomField()) {
                        List<GroupAttribute> attributes = groupService.searchGroupAttributes(dto.getAlias());
                        for (GroupAttribute attribute : CollectionUtils.emptyIfNull(attributes)) {
                            dto.addGroupAttribute(new AttributeDTO()
                                    .withName(attribute.getName())
                                    .withValue(attribute.getValue())
                                    .withId(attribute.getId())
                            );
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
        } catch (Exception e) {
            // Failures in the query phase leave the list empty and carry only the error.
            result.setError(new ErrorDTO(e));
        } finally {
            StopWatchUtil.print(stopWatch);
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Creates a group and its owning member inside one manually managed transaction. Both saves
     * are finalized together, so a group is not left without its owner member.
     */
    @Override
    public ResponseData<GroupDTO> createGroup(GroupCreateRequest request) {
        // A programmatic transaction is used here instead of the annotation. The status is
        // finalized on each exit path below.
        TransactionStatus status = TransactionHelper.createTransaction("createGroup", 0);
        try {
            Group group = Group.create(request);
            group = groupService.save(group);
            User user = group.getUser();
            // The creating user becomes the first member, with the owner flag set to true and the
            // nickname taken from the create request.
            ResponseData<MemberDTO> createResult = createGroupMember(new MemberCreateRequest()
                    .withGroupAlias(group.getAlias())
                    .withUserId(user.getId())
                    .withNickname(request.getNickname())
                    , true);
            // A member failure comes back as an error result rather than an exception. It is
            // rethrown here so that the catch block finalizes the transaction on the failure path.
            if (createResult.isError()) {
                throw new GroupServiceException(createResult.getError());
            }
            // A new group only changes the admin menu when it is flagged to show there, so only
            // that case clears the cache.
            if (group.isShowAdminMenu()) {
                getAdminMenuGroupCache().clear();
            }
            ResponseData<GroupDTO> result = ResponseHelper.result(build(group));
            // The success path passes false and the catch block passes true. The two calls differ
            // only in that flag.
            TransactionHelper.finalizeTransaction(status, false);
            return result;
        } catch (Exception e) {
            ResponseData<GroupDTO> result = ResponseHelper.result(null, new ErrorDTO(e));
            TransactionHelper.finalizeTransaction(status, true);
            return result;
        }
    }

    /**
     * Returns the group DTO for an alias. An unknown alias becomes a GROUP_NOT_FOUND error with
     * null data.
     */
    @Override
    @Transactional
    public ResponseData<GroupDTO> findGroup(String groupAlias) {
        try {
            Group group = getGroupByAlias(groupAlias);
            GroupDTO dto = build(group);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Approving an already approved group is rejected with ALREADY_APPROVED. Otherwise the flag is
     * set and saved, and the method returns true.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> approveGroup(String groupAlias) {
        try {
            Group group = getGroupByAlias(groupAlias);
            if (group.isApproved()) {
                throw new GroupServiceException(GroupServiceErrorType.ALREADY_APPROVED);
            }
            group.setApproved(true);
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> refuseGroup(String groupAlias) {
        try {
            Group group = getGroupByAlias(groupAlias);
            // Only an explicit false counts as already refused. A group whose approved value is
            // null (undecided) or true can still be refused: null becomes false, and true becomes
            // false.
            if ((group.getApproved() != null) && !group.isApproved()) {
                throw new GroupServiceException(GroupServiceErrorType.ALREADY_REFUSED);
            }
            group.setApproved(false);
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Applies a partial update to a group after the request validates itself and the caller passes
     * validateUpdatePermissions.
     */
    @Override
    @Transactional
    public ResponseData<GroupDTO> updateGroup(GroupUpdateRequest request) {
        try {
            request.validate();
            Group group = getGroupByAlias(request.getAlias());
            // The menu flag and priority are captured before group.update runs, because the
            // comparison below needs the values from before the change.
            boolean previousShowAdminMenu = group.isShowAdminMenu();
            int previousPriority = group.getPriorityNumber();
            validateUpdatePermissions(group);
            group.update(request);
            // The cache is cleared only when menu visibility or priority actually changed. For
            // example, a priority moving from 3 to 1 clears it, while a description-only edit
            // leaves it.
            if (previousShowAdminMenu != group.isShowAdminMenu()
                    || previousPriority != group.getPriorityNumber()) {
                getAdminMenuGroupCache().clear();
            }
            group = groupService.save(group);
            return ResponseHelper.result(build(group));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Marks every listed group inactive. A null or invalid request returns false as data, not an
     * error.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> closeGroups(GroupDeleteRequest request) {
        try {
            if (request != null && request.validate()) {
                for (String groupAlias : request.getAliases()) {
                    Group group = getGroupByAlias(groupAlias);
                    // Permission is checked per group. The first alias that fails lookup or
                    // permission ends the loop and returns the error; groups before it have
                    // already been passed to save.
                    validateUpdatePermissions(group);
                    group.setActive(false);
                    group.setUpdatedAt(LocalDateTime.now());
                    // Closing a menu-visible group changes the menu, so the cache is cleared
                    // before saving.
                    if (group.isShowAdminMenu()) {
                        getAdminMenuGroupCache().clear();
                    }
                    groupService.save(group);
                }
                return ResponseHelper.result(true);
            } else {
                return ResponseHelper.result(false);
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Reopens a closed group. An already active group is rejected with ALREADY_ACTIVE_GROUP before
     * any permission check runs.
     */
    @Override
    @Transactional
    public ResponseData<GroupDTO> withdrawCloseGroup(String groupAlias) {
        try {
            Group group = getGroupByAlias(groupAlias);
            if (group.isActive()) {
                throw new GroupServiceException(GroupServiceErrorType.ALREADY_ACTIVE_GROUP);
            }
            validateUpdatePermissions(group);
            group.setActive(true);
            if (group.isShowAdminMenu()) {
                getAdminMenuGroupCache().clear();
            }
            groupService.save(group);
            return ResponseHelper.result(build(group));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Checks whether an alias is free. A free alias returns true; a taken one returns a
     * DUPLICATED_ALIAS error with null data.
     */
    @Override
    public ResponseData<Boolean> validateGroupAlias(String groupAlias) {
        try {
            boolean duplicated = groupService.findGroupByAlias(groupAlias) != null;
            if (duplicated) {
                throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_ALIAS);
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Returns the admin-menu groups for the tenant of the current web request, serving from the
     * cache when possible.
     */
    @Override
    public ResponseData<GroupAdminMenuListDTO> getAdminMenuGroups() {
        try {
            // The tenant alias is the cache key, so each tenant has its own cached list.
            String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
            if (getAdminMenuGroupCache().containsKey(tenantAlias)) {
                return ResponseHelper.result(getAdminMenuGroupCache().get(tenantAlias));
            }
            List<GroupAdminMenu> menus = groupService.getAdminMenuGroups(tenantAlias);
            GroupAdminMenuListDTO dto = new GroupAdminMenuListDTO();
            if (CollectionUtils.isNotEmpty(menus)) {
                for (GroupAdminMenu menu : menus) {
                    dto.addAdminMenus(new GroupAdminMenuDTO(menu));
                }
            }
            // The DTO is cached even when it is empty. A tenant with no menu groups keeps getting
            // the empty list until some write clears the cache.
            getAdminMenuGroupCache().put(tenantAlias, dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Searches group roles the same way searchGroups does, but without the front-site
     * open/approved clause and without the alias filter or custom fields.
     */
    @Override
    @Transactional
    public ResponseListData<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(GroupRoleSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("그룹 권한 조회");
        ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);

        try {
            stopWatch.stop();

            List<GroupRole> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<GroupRole, GroupRoleSearchForm> context = new HibernateSearchContext<>
                        (GroupRole.class, searchForm,
                                new String[]{"groupAlias", "name", "masterRole", "memberAdmin", "boardAdmin", "defaultRole"});
                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<GroupRole> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                Page<GroupRole> searchResult = groupService.searchGroupRoles(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            try {
                stopWatch.start("결과를 DTO로 생성");
                // Each role passes through build(GroupRole); an exception partway through keeps
                // the DTOs already added and records the error.
                list.stream()
                        .forEach(role -> {
                            GroupRoleDTO dto = build(role);
                            result.addListItem(dto);
                        });
            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }

        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Adds a role through the group aggregate, saves the group, then reads the role back by group
     * alias and name. The read-back picks up the persisted id, which the request does not carry.
     */
    @Override
    @Transactional
    public ResponseData<GroupRoleDTO> addGroupRole(GroupRoleCreateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            group.addGroupRole(request);
            groupService.save(group);
            GroupRole groupRole = groupService.findGroupRoleByName(request.getGroupAlias(), request.getName());
            GroupRoleDTO dto = build(groupRole);
            return ResponseHelper.result(dto);
        } catch (GroupServiceException e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Resolves a role by id and confirms it belongs to the given group alias before mapping it.
     */
    @Override
    @Transactional
    public ResponseData<GroupRoleDTO> findGroupRole(String groupAlias, Long roleId) {
        try {
            GroupRole groupRole = getGroupRoleById(groupAlias, roleId);
            return ResponseHelper.result(build(groupRole));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * The Group aggregate applies the update and returns the changed role, which is mapped after
     * the group is saved.
     */
    @Override
    @Transactional
    public ResponseData<GroupRoleDTO> updateGroupRole(GroupRoleUpdateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            GroupRole role = group.updateGroupRole(request);
            groupService.save(group);
            GroupRoleDTO dto = build(role);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Group.setDefaultRole decides how the default flag moves between roles; this method only
     * loads the group and saves it.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> setDefaultGroupRole(String groupAlias, Long roleId) {
        try {
            Group group = getGroupByAlias(groupAlias);
            group.setDefaultRole(roleId);
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Removes several roles from one group. A null or invalid request returns false without
     * touching anything.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupRoles(GroupRoleDeleteRequest request) {
        try {
            if (request != null && request.validate()) {
                Group group = getGroupByAlias(request.getGroupAlias());
                // Permission is checked once for the group and then covers every role id in the
                // request.
                validateUpdatePermissions(group);
                for (Long roleId : request.getRoleIds()) {
                    // Each id must name a role of this group. A role from another group throws
                    // NOT_MATCHED_GROUP before that role is removed.
                    GroupRole gr = getGroupRoleById(request.getGroupAlias(), roleId);
                    group.removeGroupRole(gr);
                }
                // The group's updatedAt is stamped by hand because only its child collection
                // changed.
                group.setUpdatedAt(LocalDateTime.now());
                groupService.save(group);
                return ResponseHelper.result(true);
            } else {
                return ResponseHelper.result(false);
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Searches grades. The same two provider paths apply, with groupAlias, name and defaultGrade
     * as the search-context fields.
     */
    @Override
    public ResponseListData<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(GroupGradeSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("그룹 등급 조회");
        ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);

        try {
            stopWatch.stop();
            List<GroupGrade> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<GroupGrade, GroupGradeSearchForm> context = new HibernateSearchContext<>
                        (GroupGrade.class, searchForm,
                                new String[]{"groupAlias", "name", "defaultGrade"});
                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<GroupGrade> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                Page<GroupGrade> searchResult = groupService.searchGroupGrades(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            try {
                stopWatch.start("결과를 DTO로 생성");
                list.stream()
                        .forEach(role -> {
                            GroupGradeDTO dto = build(role);
                            result.addListItem(dto);
                        });

            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Adds a grade and keeps at most one default grade within the group.
     */
    @Override
    @Transactional
    public ResponseData<GroupGradeDTO> addGroupGrade(GroupGradeCreateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            GroupGrade addGrade = group.addGroupGrade(request);
            // When the new grade is default, every other grade loses the flag. Grades are matched
            // by name because the new grade has no id before the save.
            if (addGrade.isDefaultGrade()) {
                for (GroupGrade grade : group.getGroupGrades()) {
                    if (!addGrade.getName().equals(grade.getName())) {
                        grade.setDefaultGrade(false);
                    }
                }
            }
            groupService.save(group);
            // The grade is read back by name and alias after the save so the response carries its
            // persisted id.
            addGrade = groupService.findGroupGradeByNameAndGroupAlias(addGrade.getName(), group.getAlias());
            return ResponseHelper.result(build(addGrade));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<GroupGradeDTO> findGroupGrade(String groupAlias, Long gradeId) {
        try {
            GroupGrade groupGrade = getGroupGradeById(groupAlias, gradeId);
            return ResponseHelper.result(build(groupGrade));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Partially updates one grade. If the current default grade is switched off, another grade is
     * promoted so the group keeps a default.
     */
    @Override
    @Transactional
    public ResponseData<GroupGradeDTO> updateGroupGrade(GroupGradeUpdateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            // The current default is looked up before the loop changes any grade, so the check
            // below compares against the state before the update.
            GroupGrade defaultGrade = GroupServiceHelper.findDefaultGroupGrade(request.getGroupAlias());
            GroupGrade grade = null;
            boolean selectDefaultGrade = false;
            for (GroupGrade g : group.getGroupGrades()) {
                if (g.getId().equals(request.getId())) {
                    // The flag is true only when the edited grade is the current default and the
                    // request explicitly sets defaultGrade to false. A null defaultGrade leaves
                    // the flag untouched and does not trigger a promotion.
                    selectDefaultGrade = (defaultGrade != null && defaultGrade.getId().equals(g.getId()))
                            && Boolean.FALSE.equals(request.getDefaultGrade());
                    // A null field in the request keeps the stored value. The name is ignored when
                    // blank, while the description is ignored only when empty, so a
                    // whitespace-only description is saved.
                    if (request.getDefaultGrade() != null) {
                        g.setDefaultGrade(request.getDefaultGrade());
                    }
                    if (StringUtils.isNotBlank(request.getName())) {
                        g.setName(request.getName());
                    }
                    if (StringUtils.isNotEmpty(request.getDescription())) {
                        g.setDescription(request.getDescription());
                    }
                    if (request.getRestrictAmount() != null) {
                        g.setRestrictAmount(request.getRestrictAmount());
                    }
                    if (request.getAsset() != null) {
                        g.setAsset(request.getAsset());
                    }
                    grade = g;
                }
            }
            // Promotes the first grade, other than the edited one, in the sorted order. For
            // example, with restrict amounts 100 (edited), 50 and 30, the grade with 50 becomes
            // default.
            if (selectDefaultGrade) {
                List<GroupGrade> newGroupGrades = group.getGroupGrades().stream()
                        .sorted(Comparator.comparing(GroupGrade::getRestrictAmount, Comparator.nullsLast(Comparator.naturalOrder())).reversed())
                        .collect(Collectors.toList());
                for (GroupGrade sortedGrade : newGroupGrades) {
                    if (!sortedGrade.getId().equals(grade.getId())) {
                        sortedGrade.setDefaultGrade(true);
                        break;
                    }
                }
                // The collection is cleared and refilled in place with the sorted list, so the
                // group keeps the same collection instance in its new order.
                group.getGroupGrades().clear();
                group.getGroupGrades().addAll(newGroupGrades);
            }
            groupService.save(group);
            return ResponseHelper.result(build(grade));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Removes several grades after one permission check. Invalid or null requests return false.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupGrades(GroupGradeDeleteRequest request) {
        try {
            if (request != null && request.validate()) {
                Group group = getGroupByAlias(request.getGroupAlias());
                validateUpdatePermissions(group);
                for (Long gradeId : request.getGradeIds()) {
                    // The lookup runs only for its checks: a missing grade or one from another
                    // group throws before removeGroupGrade is called.
                    getGroupGradeById(request.getGroupAlias(), gradeId);
                    group.removeGroupGrade(gradeId);
                }
                group.setUpdatedAt(LocalDateTime.now());
                groupService.save(group);
                return ResponseHelper.result(true);
            } else {
                return ResponseHelper.result(false);
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Delegates moving the default flag to Group.setDefaultGrade, then saves the group.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> setDefaultGroupGrade(String groupAlias, Long gradeId) {
        try {
            Group group = getGroupByAlias(groupAlias);
            group.setDefaultGrade(gradeId);
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Searches join fields using groupAlias, name and propertyName as the search-context fields.
     */
    @Override
    public ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(GroupJoinFieldSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("그룹 회원 가입 필드 조회");
        ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            stopWatch.stop();
            List<GroupJoinField> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<GroupJoinField, GroupJoinFieldSearchForm> context = new HibernateSearchContext<>
                        (GroupJoinField.class, searchForm,
                                new String[]{"groupAlias", "name", "propertyName"});
                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<GroupJoinField> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                Page<GroupJoinField> searchResult = groupService.searchGroupJoinFields(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            try {
                stopWatch.start("결과를 DTO로 생성");
                list.stream()
                        .forEach(role -> {
                            GroupJoinFieldDTO dto = build(role);
                            result.addListItem(dto);
                        });

            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Adds a join field, then reads it back by group alias and property name to return the
     * persisted id.
     */
    @Override
    @Transactional
    public ResponseData<GroupJoinFieldDTO> addGroupJoinField(GroupJoinFieldCreateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            group.addGroupJoinField(request);
            groupService.save(group);
            GroupJoinField groupJoinField = groupService.
                    findGroupJoinFieldByPropertyName(request.getGroupAlias(),
                            request.getPropertyName());
            return ResponseHelper.result(build(groupJoinField));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<GroupJoinFieldDTO> findGroupJoinField(String groupAlias, Long fieldId) {
        try {
            GroupJoinField groupJoinField = getGroupJoinFieldById(groupAlias, fieldId);
            return ResponseHelper.result(build(groupJoinField));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * The Group aggregate applies the update and returns the changed field, which is mapped after
     * the save.
     */
    @Override
    @Transactional
    public ResponseData<GroupJoinFieldDTO> updateGroupJoinField(GroupJoinFieldUpdateRequest request) {
        try {
            Group group = getGroupByAlias(request.getGroupAlias());
            GroupJoinField f = group.updateGroupJoinField(request);
            groupService.save(group);
            return ResponseHelper.result(build(f));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupJoinFields(GroupJoinFieldDeleteRequest request) {
        try {
            if (request != null && request.validate()) {
                Group group = getGroupByAlias(request.getGroupAlias());
                validateUpdatePermissions(group);
                // Fields are removed straight from the group's own list, so the save below
                // persists the shortened collection.
                List<GroupJoinField> gfs = group.getGroupJoinFields();
                for (Long fieldId : request.getFieldIds()) {
                    GroupJoinField gf = getGroupJoinFieldById(request.getGroupAlias(), fieldId);
                    gfs.remove(gf);
                }
                group.setUpdatedAt(LocalDateTime.now());
                groupService.save(group);
                return ResponseHelper.result(true);
            } else {
                return ResponseHelper.result(false);
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Lists a group's attributes. The Hibernate Search path is filtered by group id and paged by
     * the form; the other path loads every attribute of the alias.
     */
    @Override
    public ResponseListData<AttributeDTO, AttributeSearchForm> searchGroupAttributes(String groupAlias, AttributeSearchForm searchForm) {
        ResponseListWrapper<AttributeDTO, AttributeSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);

        try {
            List<GroupAttribute> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<GroupAttribute, AttributeSearchForm> context = new HibernateSearchContext<>
                        (GroupAttribute.class, searchForm)
                        .addSearchPredicate("groupId", QueryConditionType.EQUAL, getGroupByAlias(groupAlias).getId());
                HibernateSearchResult<GroupAttribute> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
            } else {
                // This path loads the full list for the alias, and every item is added to the
                // response regardless of the page requested.
                list = groupService.searchGroupAttributes(groupAlias);
            }

            list.stream()
                    .forEach(attribute -> {
                        AttributeDTO dto = new AttributeDTO()
                                .withId(attribute.getId())
                                .withName(attribute.getName())
                                .withValue(attribute.getValue())
                                .withCustomField(attribute.getCustomField())
                                .withCreatedAt(attribute.getCreatedAt())
                                .withUpdatedAt(attribute.getUpdatedAt());
                        result.addListItem(dto);
                    });
            // Totals are computed from the full list on the non-Hibernate path. For example, 25
            // attributes with a page size of 10 give ceil(2.5) = 3 pages; 0 attributes give 0
            // pages.
            int totalCount = list.size();
            int totalPage = totalCount == 0 ? 0 :
                    (int) Math.ceil((double) totalCount / searchForm.getPageSize().intValue());
            // The Hibernate Search path already set its totals from the search result, so only the
            // other path uses the computed values.
            if (!DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                result.setTotalPage(totalPage);
                result.setTotalCount(list.size());
            }
            result.setSearchForm(searchForm);
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Adds a name/value attribute to a group. A blank name or value returns true without storing
     * anything, and an existing name returns false.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> addGroupAttribute(String groupAlias, AttributeDTO dto) {
        try {
            if (StringUtils.isEmpty(dto.getName()) || StringUtils.isEmpty(dto.getValue())) {
                return ResponseHelper.result(true);
            }
            Group group = getGroupByAlias(groupAlias);
            Optional<GroupAttribute> attribute = groupService.findGroupAttributeByGroupAliasAndName(groupAlias, dto.getName());
            // Names are unique per group. A second attribute with the same name is refused with
            // false data instead of an error.
            if (attribute.isPresent()) {
                return ResponseHelper.result(false);
            }
            group = group.addGroupAttribute(dto.getName(), dto.getValue());
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Returns one attribute by id. A missing id and an attribute owned by another group both yield
     * GROUP_ATTRIBUTE_NOT_FOUND, so callers cannot tell the two cases apart.
     */
    @Override
    public ResponseData<AttributeDTO> findGroupAttribute(String groupAlias, Long attributeId) {
        try {
            Optional<GroupAttribute> attribute = groupService.findGroupAttributeById(attributeId);
            if (!attribute.isPresent() || !attribute.get().getGroup().getAlias().equals(groupAlias)) {
                throw new GroupServiceException(GroupServiceErrorType.GROUP_ATTRIBUTE_NOT_FOUND);
            }
            GroupAttribute attr = attribute.get();
            return ResponseHelper.result(new AttributeDTO()
                    .withId(attr.getId())
                    .withName(attr.getName())
                    .withValue(attr.getValue())
                    .withCreatedAt(attr.getCreatedAt())
                    .withUpdatedAt(attr.getUpdatedAt())
            );
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateGroupAttribute(String groupAlias, AttributeDTO dto) {
        // The id is turned into a string and parsed as a Long so that any id type with a numeric
        // string form is accepted. The parse and the lookup run before the try, so exceptions from
        // them propagate to the caller.
        Long attributeId = Long.valueOf(String.valueOf(dto.getId()));
        Optional<GroupAttribute> attribute = groupService.findGroupAttributeById(attributeId);
        try {
            if (!attribute.isPresent()) {
                throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
            }
            GroupAttribute attr = attribute.get();
            if (!attr.getGroup().getAlias().equals(groupAlias)) {
                throw new UserServiceException(UserServiceErrorType.NOT_OWNED_DATA);
            }
            Optional<GroupAttribute> other = groupService.findGroupAttributeByGroupAliasAndName(groupAlias, dto.getName());
            // The name may stay the same: a match is a conflict only when it is a different
            // attribute. For example, renaming attribute 7 to a name already held by attribute 9
            // fails with DUPLICATE_ATTRIBUTE_KEY on the name field.
            if (other.isPresent() && !other.get().getId().equals(attributeId)) {
                throw new UserServiceException("name", UserServiceErrorType.DUPLICATE_ATTRIBUTE_KEY);
            }
            attr.setName(dto.getName());
            attr.setValue(dto.getValue());
            // The attribute is saved directly rather than through the group, so syncUpdatedAt is
            // called to stamp the group's update time separately.
            groupService.save(attr);
            groupService.syncUpdatedAt(groupAlias);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Deletes attributes only after every id has been confirmed to belong to the group. One
     * foreign or missing id rejects the whole request.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupAttributes(String groupAlias, AttributeDeleteForm attributeDeleteForm) {
        try {
            Group group = getGroupByAlias(groupAlias);
            if (group != null && attributeDeleteForm != null && attributeDeleteForm.validate()) {
                validateUpdatePermissions(group);
                // Validation runs over all ids first and removal happens afterwards, so a bad id
                // anywhere in the list leaves every attribute in place.
                for (Long attributeId : attributeDeleteForm.getAttributeIds()) {
                    Optional<GroupAttribute> attribute = groupService.findGroupAttributeById(attributeId);
                    if (!attribute.isPresent() || !attribute.get().getGroup().getAlias().equals(groupAlias)) {
                        throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
                    }
                }
                // The remaining ids are removed in a single bulk call as an array.
                groupService.removeGroupAttributes(attributeDeleteForm.getAttributeIds().toArray(new Long[0]));
                groupService.syncUpdatedAt(groupAlias);
                return ResponseHelper.result(true);
            }
            return ResponseHelper.result(false);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Hands the master role from the current user to another member of an active group inside one
     * manual transaction.
     */
    @Override
    public ResponseData<MemberDTO> delegateGroupMember(String groupAlias, Long memberId) {
        TransactionStatus status = TransactionHelper.createTransaction("groupRoleBoards", 0);
        try {
            Group group = getGroupByAlias(groupAlias);
            if (!group.isActive()) {
                throw new GroupServiceException(GroupServiceErrorType.NOT_ACTIVE_GROUP);
            }
            GroupRole masterRole = null;
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            // The caller must be a member of this group holding at least one role; otherwise
            // REQUIRED_GROUP_PERMISSION is thrown.
            Member master = memberService.findMemberByUserId(groupAlias, authentication.getUserId());
            if (master == null || CollectionUtils.isEmpty(master.getRoles())) {
                throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_PERMISSION);
            }
            // The first role that reports itself as the master role is the one transferred.
            for (MemberGroupRoleXref xref : master.getRoles()) {
                GroupRole role = groupService.findGroupRoleById(xref.getRoleId());
                if (role != null && role.isMasterRole()) {
                    masterRole = role;
                    break;
                }
            }

            if (masterRole == null) {
                throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_PERMISSION);
            }

            // The current master is demoted to the group's default role and saved before the
            // target is even loaded. A later failure reaches the catch block, which finalizes with
            // the failure flag.
            master.deleteGroupRole(masterRole);
            GroupRole defaultGroupRole = groupService.findDefaultGroupRole(groupAlias);
            master.addGroupRole(defaultGroupRole);
            memberService.save(master);

            // The target must belong to this group. getMemberById throws for a missing member or
            // one from another group.
            Member targetMaster = getMemberById(groupAlias, memberId);
            if (targetMaster == null) {
                throw new GroupServiceException(GroupServiceErrorType.MEMBER_NOT_FOUND);
            }
            // The target keeps its existing roles and gains the master role on top of them.
            targetMaster.addGroupRole(masterRole);
            targetMaster = memberService.save(targetMaster);
            ResponseData<MemberDTO> result = ResponseHelper.result(build(targetMaster));
            TransactionHelper.finalizeTransaction(status, false);
            return result;
        } catch (Exception e) {
            TransactionHelper.finalizeTransaction(status, true);
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Searches members. The same two provider paths apply, and some search-context field entries
     * pair two names joined by a colon.
     */
    @Override
    @Transactional
    public ResponseListData<MemberDTO, MemberSearchForm> searchGroupMembers(MemberSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("그룹 회원 조회");
        ResponseListWrapper<MemberDTO, MemberSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            stopWatch.stop();

            List<Member> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<Member, MemberSearchForm> context = new HibernateSearchContext<>
                        (Member.class, searchForm,
                                new String[]{"groupAlias", "loginName:memberLoginName", "nickname:name"});
                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<Member> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                Page<Member> searchResult = groupService.searchMembers(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            try {
                stopWatch.start("결과를 DTO로 생성");
                for (Member member : list) {
                    MemberDTO dto = build(member);
                    result.addListItem(dto);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Builds a blank join form listing the group's join fields. A null field list yields an empty
     * form instead of an error.
     */
    @Override
    public ResponseData<MemberCreateForm> createGroupMemberForm(String groupAlias) {
        try {
            List<GroupJoinField> fields = groupService.getGroupJoinFieldsByGroupAlias(groupAlias);
            List<GroupJoinFieldDTO> dtos = CollectionUtils.emptyIfNull(fields)
                    .stream()
                    .map(this::build)
                    .collect(Collectors.toList());
            MemberCreateForm form = new MemberCreateForm(groupAlias)
                    .withFields(dtos);
            return ResponseHelper.result(form);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Creates a member from the request. Only tenant and group service exceptions become error
     * results; createGroup calls this with the owner flag set to true.
     */
    @Override
    @Transactional
    public ResponseData<MemberDTO> createGroupMember(MemberCreateRequest request, boolean owner) {
        ResponseData<MemberDTO> resultData;
        try {
            Member member = Member.create(request, owner);
            member = memberService.save(member);
            resultData = ResponseHelper.result(build(member));
        } catch (TenantServiceException | GroupServiceException e) {
            resultData = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return resultData;
    }

    /**
     * Loads a member by id after checking that it belongs to the group alias.
     */
    @Override
    @Transactional
    public ResponseData<MemberDTO> findGroupMember(String groupAlias, Long memberId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            return ResponseHelper.result(build(member));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Loads a member by user id within a group. getMemberByUserId checks both existence and group
     * membership.
     */
    @Override
    @Transactional
    public ResponseData<MemberDTO> findGroupMemberByUserId(String groupAlias, String userId) {
        try {
            Member member = getMemberByUserId(groupAlias, userId);
            return ResponseHelper.result(build(member));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Updates a member's own data; validateMemberAuth runs before any change is applied.
     */
    @Override
    @Transactional
    public ResponseData<MemberDTO> updateGroupMember(MemberUpdateRequest request) {
        try {
            Member member = getMemberById(request.getGroupAlias(), request.getId());
            validateMemberAuth(member);
            member.update(request);
            member = memberService.save(member);
            return ResponseHelper.result(build(member));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Deletes several members after one group permission check and one ownership check per member
     * id.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupMembers(MemberDeleteRequest request) {
        try {
            if (request != null && request.validate()) {
                Group group = getGroupByAlias(request.getGroupAlias());
                validateUpdatePermissions(group);
                // This loop only validates. Each id must exist in this group, otherwise the
                // request fails before any member is deleted.
                for (Long memberId : request.getMemberIds()) getMemberById(request.getGroupAlias(), memberId);
                // The members are removed in one bulk call, then the group's updatedAt is stamped
                // and the group is saved.
                memberService.deleteMembers(request.getMemberIds().toArray(new Long[0]));
                group.setUpdatedAt(LocalDateTime.now());
                groupService.save(group);
                return ResponseHelper.result(true);
            } else {
                return ResponseHelper.result(false);
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Replaces the member's profile image when the request carries an asset that passes
     * validateAsset. Otherwise the member is saved unchanged and returned.
     */
    @Override
    @Transactional
    public ResponseData<MemberDTO> updateGroupMemberProfile(MemberProfileUpdateRequest request) {
        try {
            Member member = getMemberById(request.getGroupAlias(), request.getId());
            validateMemberAuth(member);

            if (request.getProfile() != null && request.getProfile().validateAsset()) {
                member.setAsset(request.getProfile());
            }
            member = memberService.save(member);
            return ResponseHelper.result(build(member));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteGroupMemberProfile(String groupAlias, Long memberId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            // This repeats the rule in validateMemberAuth: a front-site caller may only remove the
            // profile of their own membership.
            if (authentication.getSiteType().equals(SiteType.FRONT)
                    && !member.getUserId().equals(authentication.getUserId())) {
                throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_MEMBER);
            }
            // The stored asset is deleted through an asynchronous event before the reference is
            // cleared. A member with no asset returns true without saving.
            if (member.getAsset() != null) {
                deleteProfileAssetImage(member.getAsset().getAssetKey());
                member.setAsset(null);
                memberService.save(member);
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Resolves the member's user id first, so the permission lookup uses the same group alias and
     * user id as other member queries.
     */
    @Override
    public ResponseData<MemberPermissionDTO> findGroupMemberPermission(String groupAlias, Long memberId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            return ResponseHelper.result(memberService.findGroupMemberPermission(groupAlias, member.getUserId()));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Both the member and the role must belong to the given group before the role is attached and
     * saved.
     */
    @Override
    public ResponseData<GroupRoleDTO> addGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            GroupRole role = getGroupRoleById(groupAlias, roleId);
            member.addGroupRole(role);
            memberService.save(member);
            GroupRoleDTO dto = build(role);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Looks up the member-role link directly. A missing link and a role from another group both
     * return GROUP_ROLE_NOT_FOUND.
     */
    @Override
    public ResponseData<GroupRoleDTO> findGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        try {
            MemberGroupRoleXref xref = groupService.findMemberGroupRoleXrefByMemberIdAndRoleId(memberId, roleId);
            if (xref == null || !xref.getGroupRole().getGroupAlias().equals(groupAlias)) {
                throw new GroupServiceException(GroupServiceErrorType.GROUP_ROLE_NOT_FOUND);
            }
            GroupRole groupRole = xref.getGroupRole();
            GroupRoleDTO dto = build(groupRole);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Detaches a role from a member after checking that both belong to the group.
     */
    @Override
    public ResponseData<Boolean> deleteGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            GroupRole role = getGroupRoleById(groupAlias, roleId);
            member.deleteGroupRole(role);
            memberService.save(member);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Sets the member's single grade, replacing any grade it had, after checking that both belong
     * to the group.
     */
    @Override
    public ResponseData<Boolean> addGroupMemberGrade(String groupAlias, Long memberId, Long gradeId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            GroupGrade groupGrade = getGroupGradeById(groupAlias, gradeId);
            member.setGroupGrade(groupGrade);
            memberService.save(member);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * A member without a grade returns a result whose data is null, because build returns null for
     * a null grade.
     */
    @Override
    public ResponseData<GroupGradeDTO> findGroupMemberGrade(String groupAlias, Long memberId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            GroupGrade groupGrade = member.getGroupGrade();
            return ResponseHelper.result(build(groupGrade));
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Resets a member to the group's default grade. A member already on the default grade gets
     * CANNOT_DELETE_DEFAULT_GRADE.
     */
    @Override
    public ResponseData<Boolean> deleteGroupMemberGrade(String groupAlias, Long memberId) {
        try {
            Member member = getMemberById(groupAlias, memberId);
            GroupGrade grade = member.getGroupGrade();
            if (grade != null && grade.getDefaultGrade()) {
                throw new GroupServiceException(GroupServiceErrorType.CANNOT_DELETE_DEFAULT_GRADE);
            }
            // A member with no grade at all also passes the check and receives the default grade.
            GroupGrade defaultGrade = groupService.findDefaultGroupGrade(groupAlias);
            member.setGroupGrade(defaultGrade);
            memberService.save(member);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Sets the active flag directly and clears the admin-menu cache when the group is shown in
     * that menu.
     */
    @Override
    public ResponseData<Boolean> updateGroupActiveStatus(String groupAlias, boolean active) {
        try {
            Group group = getGroupByAlias(groupAlias);
            group.setActive(active);
            if (group.isShowAdminMenu()) {
                getAdminMenuGroupCache().clear();
            }
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Sets the approved flag and saves the group. Unlike the active-status change, this does not
     * clear the admin-menu cache.
     */
    @Override
    public ResponseData<Boolean> updateGroupApprovedStatus(String groupAlias, boolean approved) {
        try {
            Group group = getGroupByAlias(groupAlias);
            group.setApproved(approved);
            groupService.save(group);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    /**
     * Writes matching groups to an xlsx workbook, uploads it, and returns the uploaded file name,
     * or an error result.
     */
    @Override
    public ResponseData<String> createGroupExportDataAndGetAssetUrl(DataExportRequest request) {
        // The request's search form is cast to GroupSearchForm and then changed in place, both by
        // the alias filter and by the page counter below.
        GroupSearchForm searchForm = (GroupSearchForm) request.getSearchForm();
        // When items were selected, their ids are used as group aliases, so only those groups are
        // exported.
        if (CollectionUtils.isNotEmpty(request.getSelectedItemIds())) {
            searchForm.withGroupAliases(request.getSelectedItemIds());
        }
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            // These names are passed to request.getWrittenProperties, and its result sets the
            // header columns. The data row below writes id first and then each optional column in
            // this same fixed order, so the two must stay aligned.
            List<String> propertyNames = request.getWrittenProperties("id", "categoryType", "name", "description", "nickname", "createdAt", "active", "approved");
            List<String> names = request.getHeaders(propertyNames);

            String fileName = "export-group-" + org.joda.time.LocalDateTime.now();
            try {
                try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                    Workbook wb = new Workbook(os, fileName, "1.0");
                    Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

                    // 테이블 헤더
                    ws.range(0, 0, 0, propertyNames.size() - 1)
                            .style()
                            .horizontalAlignment("center")
                            .bold()
                            .borderColor("000000")
                            .borderStyle(BorderStyle.THICK)
                            .shadeRows("555555", 1)
                            .fontColor("FFFFFF")
                            .set();

                    // 데이터 값 추출가능한 컬럼 매핑
                    int i = 0;
                    // Header names fill row 0 left to right. Each column gets width 10, and row 0
                    // gets height 24.
                    for (String name : names) {
                        int number = i++;
                        ws.value(0, number, name);
                        ws.width(number, 10);
                        ws.rowHeight(0, 24);
                    }

                    // Rows start at 1 because row 0 holds the headers; pages start at 0.
                    int page = 0;
                    int rowNumber = 1;
                    for (; ; ) {
                        // Pages are requested one at a time through searchGroups until a page
                        // comes back empty, which ends the loop.
                        searchForm.setPage(page++);
                        ResponseListData<GroupDTO, GroupSearchForm> response = searchGroups(searchForm);
                        // A failed page aborts the whole export, and the error surfaces through
                        // the outer catch.
                        if (response.isError()) {
                            throw new GroupServiceException(response.getError());
                        }
                        if (CollectionUtils.isEmpty(response.getData())) {
                            break;
                        }
                        for (GroupDTO dto : response.getData()) {
                            int number = 0;
                            // The id column is always written. Each following column is written
                            // only when its key is in the properties map, so an absent key shifts
                            // later values one column left.
                            ws.value(rowNumber, number++, dto.getId());
                            if (properties.containsKey("categoryType")) {
                                ws.value(rowNumber, number++, dto.getCategoryType());
                            }
                            if (properties.containsKey("name")) {
                                ws.value(rowNumber, number++, dto.getName());
                            }
                            if (properties.containsKey("description")) {
                                ws.value(rowNumber, number++, dto.getDescription());
                            }
                            if (properties.containsKey("nickname")) {
                                ws.value(rowNumber, number++, dto.getNickname());
                            }
                            if (properties.containsKey("createdAt")) {
                                ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            if (properties.containsKey("active")) {
                                ws.value(rowNumber, number++, dto.isActive());
                            }
                            if (properties.containsKey("approved")) {
                                ws.value(rowNumber, number++, dto.getApproved());
                            }
                            rowNumber++;
                        }
                    }
                    // The workbook must be finished before the byte buffer holds a complete file.
                    wb.finish();
                    InputStream is = new ByteArrayInputStream(os.toByteArray());
                    // The bytes are copied to a temporary .xlsx file because the upload helper
                    // takes a file. The finally block deletes that file whether or not the upload
                    // succeeds.
                    Path path = Files.createTempFile(fileName, ".xlsx");
                    try {
                        FileUtils.copyInputStreamToFile(is, path.toFile());

                        String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                        return ResponseHelper.result(uploadFileName);
                    } finally {
                        Files.deleteIfExists(path);
                    }
                }
            } catch (Exception e) {
                // Rethrowing passes the exception to the outer catch, which turns it into an error
                // result.
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    // 내부 메서드
    protected void validateMemberAuth(Member member) throws GroupServiceException {
        // Front-site callers may only act on a membership whose user id matches their own. Other
        // site types skip this check.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)
                && !member.getUserId().equals(authentication.getUserId())) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_MEMBER);
        }
    }

    /**
     * Requests removal of a stored asset by sending an ASSET-DELETE event with the asset key. The
     * event is sent asynchronously, so this method does not wait for the deletion.
     */
    protected void deleteProfileAssetImage(String assetKey) {
        EventRequest eventRequest = new EventRequest()
                .withServiceName("micro-asset")
                .withEvent("ASSET-DELETE")
                .addProperty("assetKey", assetKey);
        eventClientService.asyncEventRequest(eventRequest);
    }

    /**
     * Front-site callers pass when they created the group or hold a master role in it; other site
     * types always pass. For example, a front user who is a member with only the default role is
     * refused with REQUIRED_GROUP_PERMISSION.
     */
    protected void validateUpdatePermissions(Group group) throws GroupServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)
                && !group.getCreatedBy().equals(authentication.getUserId())) {

            Member member = memberService.findMemberByUserId(group.getAlias(), authentication.getUserId());
            if (member == null || CollectionUtils.isEmpty(member.getRoles())) {
                throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_PERMISSION);
            }
            boolean permitted = false;
            for (MemberGroupRoleXref xref : member.getRoles()) {
                GroupRole role = groupService.findGroupRoleById(xref.getRoleId());
                if (role != null && role.isMasterRole()) {
                    permitted = true;
                    break;
                }
            }
            if (!permitted) {
                throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_PERMISSION);
            }
        }
    }

    /**
     * Converts a missing group into GROUP_NOT_FOUND, so callers can use the result without a null
     * check.
     */
    protected Group getGroupByAlias(String groupAlias) throws GroupServiceException {
        Group group = groupService.findGroupByAlias(groupAlias);
        if (group == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_NOT_FOUND);
        }
        return group;
    }

    /**
     * Distinguishes a missing grade (GROUP_GRADE_NOT_FOUND) from a grade of another group
     * (NOT_MATCHED_GROUP). The lookup helpers below follow the same two-step check.
     */
    protected GroupGrade getGroupGradeById(String groupAlias, Long gradeId) throws GroupServiceException {
        GroupGrade grade = groupService.findGroupGradeById(gradeId);
        if (grade == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_GRADE_NOT_FOUND);
        }
        if (!grade.getGroupAlias().equals(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
        }
        return grade;
    }

    protected GroupJoinField getGroupJoinFieldById(String groupAlias, Long fieldId) throws GroupServiceException {
        GroupJoinField field = groupService.findGroupJoinFieldById(fieldId);
        if (field == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_JOIN_FIELD_NOT_FOUND);
        }
        if (!field.getGroupAlias().equals(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
        }
        return field;
    }

    /**
     * Loads a member by id and rejects members of other groups, which keeps id-based requests
     * scoped to the alias in the request.
     */
    private Member getMemberById(String groupAlias, Long memberId) throws GroupServiceException {
        Member member = memberService.findMemberById(memberId);
        if (member == null) {
            throw new GroupServiceException(GroupServiceErrorType.MEMBER_NOT_FOUND);
        }
        if (!member.getGroupAlias().equals(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
        }
        return member;
    }

    /**
     * The member is found by group alias and user id, and the group alias is then compared again
     * before it is returned.
     */
    private Member getMemberByUserId(String groupAlias, String userId) throws GroupServiceException {
        Member member = memberService.findMemberByUserId(groupAlias, userId);
        if (member == null) {
            throw new GroupServiceException(GroupServiceErrorType.MEMBER_NOT_FOUND);
        }
        if (!member.getGroupAlias().equals(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
        }
        return member;
    }

    /**
     * Roles are found by id alone, so the alias comparison is what stops a role of another group
     * from being used.
     */
    private GroupRole getGroupRoleById(String groupAlias, Long roleId) throws GroupServiceException {
        GroupRole role = groupService.findGroupRoleById(roleId);
        if (role == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_ROLE_NOT_FOUND);
        }
        if (!role.getGroupAlias().equals(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.NOT_MATCHED_GROUP);
        }
        return role;
    }

    /**
     * Maps a group to its DTO. A null group maps to null, so callers can pass an optional lookup
     * result straight through.
     */
    protected GroupDTO build(Group group) {
        if (group == null) {
            return null;
        }
        return new GroupDTO()
                .withId(group.getId())
                .withUser(group.getUser())
                .withName(group.getName())
                .withAsset(group.getAsset())
                .withCategoryType(group.getCategoryType())
                .withAlias(group.getAlias())
                .withTenantAlias(group.getTenantAlias())
                .withActive(group.isActive())
                .withApproved(group.getApproved())
                .withShowAdminMenu(group.isShowAdminMenu())
                .withDescription(group.getDescription())
                .withExternalId(group.getExternalId())
                .withMetaDescription(group.getMetaDescription())
                .withMetaTitle(group.getMetaTitle())
                .withOpen(group.getOpen())
                .withOpenMemberList(group.getOpenMemberList())
                .withTags(group.getTags())
                .withGroupAssets(group.getGroupAttachAssets())
                .withAudit(group.getAudit())
                .withPriority(group.getPriority());
    }

    /**
     * Requires a non-null priority, which is unboxed with intValue() into the field order. The
     * group alias is read through the owning group.
     */
    protected GroupJoinFieldDTO build(GroupJoinField field) {
        if (field == null) {
            return null;
        }

        return new GroupJoinFieldDTO()
                .withId(field.getId())
                .withGroupAlias(field.getGroup().getAlias())
                .withName(field.getName())
                .withFieldOrder(field.getPriority().intValue())
                .withFieldType(field.getFieldType())
                .withPropertyName(field.getPropertyName())
                .withDescription(field.getDescription())
                .withRequired(field.getRequired())
                .withAudit(field.getAudit())
                .withActive(field.isActive());
    }

    /**
     * Pairs a join field's definition with a member's stored value. The field type is reduced to
     * its type value.
     */
    protected MemberFieldDTO build(GroupJoinField field, String value) {
        if (field == null) {
            return null;
        }

        return new MemberFieldDTO()
                .withFieldOrder(field.getPriority().intValue())
                .withPropertyName(field.getPropertyName())
                .withName(field.getName())
                .withDescription(field.getDescription())
                .withFieldType(field.getFieldType().getType())
                .withRequired(field.isRequired())
                .withValue(value)
                .withAudit(field.getAudit());
    }

    /**
     * Maps a role's flags and audit data. The group alias is read through the owning group.
     */
    protected GroupRoleDTO build(GroupRole role) {
        if (role == null) {
            return null;
        }
        List<GroupRoleBoardXref> xrefs = role.getGroupRoleBoardXrefs();
        // board xrefs are iterated without being mapped into the DTO
        for (GroupRoleBoardXref xref : CollectionUtils.emptyIfNull(xrefs)) {
        }

        return new GroupRoleDTO()
                .withId(role.getId())
                .withGroupAlias(role.getGroup().getAlias())
                .withAsset(role.getAsset())
                .withDefaultRole(role.getDefaultRole())
                .withName(role.getName())
                .withDescription(role.getDescription())
                .withBoardAdmin(role.isBoardAdmin())
                .withMemberAdmin(role.isMemberAdmin())
                .withMasterRole(role.isMasterRole())
                .withAudit(role.getAudit());
    }

    /**
     * A null restrictAmount is reported as 0, so the DTO always carries a number even though the
     * grade-promotion sort treats null specially.
     */
    protected GroupGradeDTO build(GroupGrade grade) {
        if (grade == null) {
            return null;
        }
        return new GroupGradeDTO()
                .withId(grade.getId())
                .withGroupAlias(grade.getGroup().getAlias())
                .withName(grade.getName())
                .withDescription(grade.getDescription())
                .withDefaultGrade(grade.isDefaultGrade())
                .withRestrictAmount(grade.getRestrictAmount() == null ? new BigDecimal(0) : grade.getRestrictAmount())
                .withAsset(grade.getAsset())
                .withAudit(grade.getAudit())
                .withPriority(grade.getPriorityNumber());
    }

    /**
     * Maps a member, including its custom field values and its grade.
     */
    protected MemberDTO build(Member member) {
        if (member == null) {
            return null;
        }

        List<MemberFieldDTO> dtos = new ArrayList<>();
        if (MapUtils.isNotEmpty(member.getMemberFields())) {
            member.getMemberFields().forEach((key, value) -> {
                // Each stored field costs one lookup of its join field definition by property
                // name. A key with no matching definition adds a null entry, because build returns
                // null for a null field.
                GroupJoinField groupJoinField = groupService.findGroupJoinFieldByPropertyName(member.getGroupAlias(), key);
                dtos.add(build(groupJoinField, value.getValue()));
            });
        }
        return new MemberDTO()
                .withId(member.getId())
                .withUserId(member.getMemberUserId())
                .withLoginName(member.getMemberLoginName())
                .withNickname(member.getName())
                .withAsset(member.getAsset())
                .withFields(dtos)
                .withAudit(member.getAudit())
                .withGroupGrade(build(member.getGroupGrade()));
    }


}
