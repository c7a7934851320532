/*
 * Implements the group service as a thin layer over the repositories exposed by GroupDao. It
 * covers groups, roles, grades, join fields, attributes, members and role cross-references. Paged
 * searches build a SimpleSearchContext from the entity class, the caller's search form and a list
 * of field names, then pass it to the matching repository's findAll. Lookups delegate straight to
 * a repository query. Writes run in transactions, and the delete methods catch any exception,
 * print it and return false instead of throwing. searchGroups also reads the current
 * authentication to narrow front-site searches.
 */
package io.lanrara.cms.group.service;

import io.lanrara.cms.group.dao.GroupDao;
import io.lanrara.cms.group.data.GroupAdminMenu;
import io.lanrara.cms.group.data.GroupGradeSearchForm;
import io.lanrara.cms.group.data.GroupJoinFieldSearchForm;
import io.lanrara.cms.group.data.GroupRoleSearchForm;
import io.lanrara.cms.group.data.GroupSearchForm;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.domain.GroupAsset;
import io.lanrara.cms.group.domain.GroupAttribute;
import io.lanrara.cms.group.domain.GroupGrade;
import io.lanrara.cms.group.domain.GroupJoinField;
import io.lanrara.cms.group.domain.GroupRole;
import io.lanrara.cms.group.domain.GroupRoleBoardXref;
import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.domain.MemberGroupRoleXref;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 그룹 관리 서비스
 */
@Service("rcmGroupService")
public class GroupServiceImpl implements GroupService {
  /**
   * Every method reaches its data through one of the repositories this DAO hands out.
   */
  private final GroupDao groupDao;

  /**
   * The qualifier selects the rcmGroupDao bean by name, so the choice does not depend on bean type
   * alone.
   */
  public GroupServiceImpl(@Qualifier("rcmGroupDao") GroupDao groupDao) {
    this.groupDao = groupDao;
  }

  @Override
  public Page<Group> searchGroups(GroupSearchForm searchForm) {
    SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
    // A null authentication skips the restriction below, and the form is searched as given.
    if (authentication != null) {
      // Front-site callers only see groups that are both approved and open. The flags are written
      // into the caller's own form object, so the form still carries them after this call.
      if (authentication.getSiteType().equals(SiteType.FRONT)) {
        searchForm.setApproved(true);
        searchForm.setOpen(true);
      }
    }
    // The field list includes open and approved, the two flags forced above for front-site
    // callers.
    SimpleSearchContext simpleSearchContext = new SimpleSearchContext<>(Group.class, searchForm, new String[]{"categoryType", "open", "approved"});
    return groupDao.getGroupRepository().findAll(simpleSearchContext);
  }

  @Override
  @Transactional
  public Group save(Group group) {
    return groupDao.getGroupRepository().save(group);
  }

  @Override
  public Group findGroupByAlias(String groupAlias) {
    return groupDao.getGroupRepository().findGroupByAlias(groupAlias);
  }

  @Override
  public Group findGroupById(Long id) {
    return groupDao.getGroupRepository().getById(id);
  }

  @Override
  @Transactional
  public boolean delete(Group group) {
    // Any exception from the repository is printed and turned into false, so callers must check
    // the result rather than catch an exception.
    try {
      groupDao.getGroupRepository().delete(group);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  @Transactional
  public boolean syncUpdatedAt(String groupAlias) {
    // Reuses the alias lookup, so an unknown alias returns false and nothing is written.
    Group group = findGroupByAlias(groupAlias);
    if (group != null) {
      // Stamps the current time and saves through this class's own save, which runs inside the
      // transaction already opened for this method.
      group.setUpdatedAt(LocalDateTime.now());
      save(group);
      return true;
    }
    return false;
  }

  @Override
  public List<GroupAsset> getGroupAssets(String groupAlias) {
    return groupDao.getGroupRepository().getGroupAssets(groupAlias);
  }

  @Override
  public List<GroupAdminMenu> getAdminMenuGroups(String tenantAlias) {
    return groupDao.getGroupRepository().getAdminMenuGroups(tenantAlias);
  }

  @Override
  public Page<GroupRole> searchGroupRoles(GroupRoleSearchForm searchForm) {
    // Filtering uses only the listed field names. The groupAlias entry carries the path
    // group.alias, which reaches the alias of the role's owning group.
    SimpleSearchContext<GroupRole, GroupRoleSearchForm> simpleSearchContext =
        new SimpleSearchContext<>(GroupRole.class, searchForm, new String[]{
            "groupAlias:group.alias",
            "name", "masterRole", "memberAdmin", "boardAdmin", "defaultRole"
        });
    return groupDao.getGroupRoleRepository().findAll(simpleSearchContext);
  }

  @Override
  public List<GroupRole> getGroupRolesByGroupAlias(String groupAlias) {
    return groupDao.getGroupRoleRepository().getGroupRoles(groupAlias);
  }

  @Override
  public GroupRole findGroupRoleOnRegister(String groupAlias, boolean owner) {
    // A registering owner gets the group's master role. Everyone else gets the default role, which
    // is null when the group has none.
    if (owner) {
      // 그룹을 새로 만들었을 때는 최상위 권한을 가진다.
      return groupDao.getGroupRoleRepository().findMasterGroupRole(groupAlias);
    }
    return this.findDefaultGroupRole(groupAlias);
  }

  @Override
  public GroupRole findGroupRoleById(Long roleId) {
    return groupDao.getGroupRoleRepository().findGroupRoleById(roleId);
  }

  @Override
  public GroupRole findGroupRoleByName(String groupAlias, String name) {
    return groupDao.getGroupRoleRepository().findGroupRoleByName(groupAlias, name);
  }

  @Override
  public GroupRole findDefaultGroupRole(String groupAlias) {
    // The repository returns a list and the first entry is taken. With two default roles, the
    // first in repository order wins; a null or empty list yields null.
    List<GroupRole> roles = groupDao.getGroupRoleRepository().getDefaultGroupRole(groupAlias);
    return CollectionUtils.isNotEmpty(roles) ? roles.get(0) : null;
  }

  @Override
  public Page<GroupGrade> searchGroupGrades(GroupGradeSearchForm searchForm) {
    SimpleSearchContext<GroupGrade, GroupGradeSearchForm> simpleSearchContext =
        new SimpleSearchContext<>(GroupGrade.class, searchForm, new String[]{
            "groupAlias:group.alias", "name", "defaultGrade"
        });
    return groupDao.getGroupGradeRepository().findAll(simpleSearchContext);
  }

  @Override
  public List<GroupGrade> getGroupGradesByGroupAlias(String groupAlias) {
    return groupDao.getGroupGradeRepository().getGroupGradesByGroupAlias(groupAlias);
  }

  @Override
  public GroupGrade findDefaultGroupGrade(String groupAlias) {
    // Unlike findDefaultGroupRole, the repository returns a single default grade here, so this
    // method does no list handling.
    return groupDao.getGroupGradeRepository().findDefaultGroupGrade(groupAlias);
  }

  @Override
  public GroupGrade findGroupGradeById(Long gradeId) {
    return groupDao.getGroupGradeRepository().findGroupGradeById(gradeId);
  }

  @Override
  public GroupGrade findGroupGradeByNameAndGroupAlias(String name, String groupAlias) {
    return groupDao.getGroupGradeRepository().findGroupGradeByNameAndGroupAlias(name, groupAlias);
  }

  @Override
  public Page<GroupJoinField> searchGroupJoinFields(GroupJoinFieldSearchForm searchForm) {
    SimpleSearchContext<GroupJoinField, GroupJoinFieldSearchForm> simpleSearchContext =
        new SimpleSearchContext<>(GroupJoinField.class, searchForm, new String[]{
            "groupAlias:group.alias", "name", "propertyName"
        });
    return groupDao.getGroupJoinFieldRepository().findAll(simpleSearchContext);
  }

  @Override
  public GroupJoinField findGroupJoinFieldById(Long fieldId) {
    return groupDao.getGroupJoinFieldRepository().findGroupJoinFieldById(fieldId);
  }

  @Override
  public List<GroupJoinField> getGroupJoinFieldsByGroupAlias(String groupAlias) {
    return groupDao.getGroupJoinFieldRepository().getGroupJoinFieldsByGroupAlias(groupAlias);
  }

  @Override
  public GroupJoinField findGroupJoinFieldByPropertyName(String groupAlias, String propertyName) {
    return groupDao.getGroupJoinFieldRepository().findGroupJoinFieldByPropertyName(groupAlias, propertyName);
  }

  @Override
  public List<GroupAttribute> searchGroupAttributes(String groupAlias) {
    return groupDao.getGroupAttributeRepository().getGroupAttributesByGroupAlias(groupAlias);
  }

  @Override
  public Optional<GroupAttribute> findGroupAttributeById(Long attributeId) {
    // Attribute lookups return Optional, so callers handle absence explicitly. The role, grade and
    // join-field finders return the entity directly.
    return groupDao.getGroupAttributeRepository().findById(attributeId);
  }

  @Override
  public Optional<GroupAttribute> findGroupAttributeByGroupAliasAndName(String groupAlias, String name) {
    return groupDao.getGroupAttributeRepository().findGroupAttributeByGroupAliasAndName(name, groupAlias);
  }

  @Override
  @Transactional
  public GroupAttribute save(GroupAttribute attribute) {
    return groupDao.getGroupAttributeRepository().save(attribute);
  }

  @Override
  @Transactional
  public boolean removeGroupAttributes(Long... attributeIds) {
    try {
      // Ids with no stored attribute are ignored. If none match, nothing is deleted and the result
      // is still true, as it is for an empty id list. A null array makes Arrays.asList throw,
      // which the catch turns into false.
      List<GroupAttribute> attributes = groupDao.getGroupAttributeRepository().findAllById(Arrays.asList(attributeIds));
      if (CollectionUtils.isNotEmpty(attributes)) {
        groupDao.getGroupAttributeRepository().deleteAll(attributes);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public Page<Member> searchMembers(MemberSearchForm searchForm) {
    // Entries with a colon pair a form name with another path. For example, nickname is searched
    // against name.
    SimpleSearchContext simpleSearchContext = new SimpleSearchContext<>(Member.class, searchForm, new String[]{
        "groupAlias", "loginName:user.loginName", "nickname:name"});
    return groupDao.getMemberRepository().findAll(simpleSearchContext);
  }

  @Override
  public MemberGroupRoleXref findMemberGroupRoleXrefByMemberIdAndRoleId(Long memberId, Long roleId) {
    // Role-to-member and role-to-board cross-references are read through the role repository, not
    // through a repository of their own.
    return groupDao.getGroupRoleRepository().findMemberGroupRoleXrefByMemberIdAndRoleId(memberId, roleId);
  }

  @Override
  public MemberGroupRoleXref findMemberGroupRoleXref(Long id) {
    return groupDao.getGroupRoleRepository().findMemberGroupRoleXref(id);
  }

  @Override
  public List<GroupRoleBoardXref> getGroupRoleBoardXrefs(Long groupRoleId) {
    return groupDao.getGroupRoleRepository().getGroupRoleBoardXrefs(groupRoleId);
  }
}
