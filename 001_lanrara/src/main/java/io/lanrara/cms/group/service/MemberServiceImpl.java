/*
 * Implements member persistence and lookup over the member repository from GroupDao, and builds a
 * summary of a member's permissions within a group. The permission path first confirms through
 * GroupService that the group exists. It then reads the member's indexed search document and
 * copies its fields into a MemberPermissionDTO. Writes run in transactions, and deletes print any
 * exception and return false.
 */
package io.lanrara.cms.group.service;

import com.google.gson.JsonObject;

import io.lanrara.cms.group.dao.GroupDao;
import io.lanrara.cms.group.data.MemberPermissionDTO;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.request.data.DefaultSearchForm;

import java.util.Arrays;
import java.util.List;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 그룹 멤버 서비스
 */
@Service("rcmMemberService")
@CacheConfig(cacheManager = "rcmCmsRedisCacheManager")
public class MemberServiceImpl implements MemberService, GenericSearchService<Member, MemberSearchForm> {
  private final GroupDao groupDao;
  /**
   * Used only to confirm that the group exists before permissions are read.
   */
  private final GroupService groupService;

  public MemberServiceImpl(GroupDao groupDao, GroupService groupService) {
    this.groupDao = groupDao;
    this.groupService = groupService;
  }

  @Override
  @Transactional
  public Member save(Member member) {
    return groupDao.getMemberRepository().save(member);
  }

  @Override
  public Member findMemberById(Long id) {
    // A missing id gives null rather than an empty Optional.
    return groupDao.getMemberRepository().findById(id).orElse(null);
  }

  @Override
  @Transactional
  public boolean delete(Member member) {
    // Any exception is printed and reported as false instead of propagating.
    try {
      groupDao.getMemberRepository().delete(member);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public Member findMemberByUserId(String groupAlias, String userId) {
    return groupDao.getMemberRepository().findMemberByUserId(groupAlias, userId);
  }

  @Override
  public MemberPermissionDTO findGroupMemberPermission(String groupAlias, String userId) throws GroupServiceException {

    Group group = groupService.findGroupByAlias(groupAlias);

    // An unknown alias fails fast with GROUP_NOT_FOUND before any search runs.
    if (group == null) {
      throw new GroupServiceException(GroupServiceErrorType.GROUP_NOT_FOUND);
    }

    MemberPermissionDTO dto = new MemberPermissionDTO(groupAlias, userId);

    // The two match calls restrict the search to this user's membership in this group. The
    // resulting document supplies every permission field copied below.
    HibernateSearchContext<Member, DefaultSearchForm> context = new HibernateSearchContext<>(Member.class);
    context.match("groupAlias", groupAlias);
    context.match("memberUserId", userId);
    JsonObject document = context.getDocument();

    String name = JsonUtil.getStringValue(document, "name");
    String description = JsonUtil.getStringValue(document, "description");

    Boolean groupAdmin = JsonUtil.getBooleanValue(document, "groupAdmin");
    Boolean boardAdmin = JsonUtil.getBooleanValue(document, "boardAdmin");
    Boolean memberAdmin = JsonUtil.getBooleanValue(document, "memberAdmin");

    // The memberManagedBoards values become the DTO's board permission list.
    List<String> boardPermissions = JsonUtil.getListString(document, "memberManagedBoards");

    dto.setName(name);
    dto.setDescription(description);
    dto.setGroupAdmin(groupAdmin);
    dto.setBoardAdmin(boardAdmin);
    dto.setMemberAdmin(memberAdmin);
    dto.setBoardPermissions(boardPermissions);

    return dto;
  }

  @Override
  public List<Member> getAllMembers() {
    // Loads every member across all groups, with no filter and no paging.
    return groupDao.getMemberRepository().findAll();
  }

  @Override
  public List<Member> getMembersByNickname(String groupAlias, String nickname) {
    return groupDao.getMemberRepository().getMembersByNickname(groupAlias, nickname);
  }

  @Override
  @Transactional
  public boolean deleteMembers(Long... memberIds) {
    try {
      // Ids go straight to deleteAllById, and any exception, including one from a null array, ends
      // in false.
      groupDao.getMemberRepository().deleteAllById(Arrays.asList(memberIds));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
