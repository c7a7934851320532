/*
 * Declares the entity-level reads and writes for groups and their roles, grades, join fields,
 * attributes, members and role links, working on domain types instead of DTOs. Searches take the
 * same search forms as GroupManageService but return Spring Data Page objects, while list methods
 * take a group alias. Most finders return the entity directly; GroupServiceHelper treats a null
 * from findGroupByAlias as a missing group. Only the two attribute finders return Optional.
 */
package io.lanrara.cms.group.service;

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

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface GroupService {
    Page<Group> searchGroups(GroupSearchForm searchForm);

    Group findGroupByAlias(String groupAlias);

    Group findGroupById(Long id);

    /**
     * save is overloaded, with a second version for GroupAttribute further down, and it returns
     * the entity that callers should keep using.
     */
    Group save(Group group);

    /**
     * Reports its outcome as a boolean rather than throwing a checked exception.
     */
    boolean delete(Group group);

    /**
     * Keyed by alias rather than by entity, so callers need not load the group first.
     */
    boolean syncUpdatedAt(String groupAlias);


    List<GroupAsset> getGroupAssets(String groupAlias);

    /**
     * Takes a tenant alias, unlike the no-argument getAdminMenuGroups in GroupManageService.
     */
    List<GroupAdminMenu> getAdminMenuGroups(String tenantAlias);

    Page<GroupRole> searchGroupRoles(GroupRoleSearchForm groupRoleSearchForm);
    List<GroupRole> getGroupRolesByGroupAlias(String groupAlias);

    /**
     * The owner flag is the only input besides the alias. GroupServiceHelper passes it through
     * unchanged.
     */
    GroupRole findGroupRoleOnRegister(String groupAlias, boolean owner);

    GroupRole findGroupRoleById(Long id);

    GroupRole findGroupRoleByName(String groupAlias, String name);

    GroupRole findDefaultGroupRole(String groupAlias);

    Page<GroupGrade> searchGroupGrades(GroupGradeSearchForm groupGradeSearchForm);

    List<GroupGrade> getGroupGradesByGroupAlias(String groupAlias);

    GroupGrade findDefaultGroupGrade(String alias);

    GroupGrade findGroupGradeById(Long id);

    GroupGrade findGroupGradeByNameAndGroupAlias(String name, String groupAlias);

    Page<GroupJoinField> searchGroupJoinFields(GroupJoinFieldSearchForm groupJoinFieldSearchForm);

    List<GroupJoinField> getGroupJoinFieldsByGroupAlias(String groupAlias);

    GroupJoinField findGroupJoinFieldById(Long id);

    GroupJoinField findGroupJoinFieldByPropertyName(String groupAlias, String propertyName);

    List<GroupAttribute> searchGroupAttributes(String groupAlias);

    Optional<GroupAttribute> findGroupAttributeById(Long attrId);

    Optional<GroupAttribute> findGroupAttributeByGroupAliasAndName(String groupAlias, String name);

    GroupAttribute save(GroupAttribute attribute);

    /**
     * Varargs accept any number of ids, including none, which arrives as an empty array.
     */
    boolean removeGroupAttributes(Long... ids);

    Page<Member> searchMembers(MemberSearchForm memberSearchForm);

    /**
     * Finds a member-role link by its two ends, while findMemberGroupRoleXref below finds it by
     * the link's own id.
     */
    MemberGroupRoleXref findMemberGroupRoleXrefByMemberIdAndRoleId(Long memberId, Long roleId);

    MemberGroupRoleXref findMemberGroupRoleXref(Long id);

    List<GroupRoleBoardXref> getGroupRoleBoardXrefs(Long groupRoleId);
}
