/*
 * Queries group roles and the two link entities around them: member-to-role links and
 * role-to-board links. Roles are found by id, or by group alias for the master role, the default
 * roles, a role by name, or all roles.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.domain.GroupRole;
import io.lanrara.cms.group.domain.GroupRoleBoardXref;
import io.lanrara.cms.group.domain.MemberGroupRoleXref;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface GroupRoleRepository extends SimpleSearchRepository<GroupRole, Long> {
    @Query("select role from GroupRole role where role.group.alias = :groupAlias and role.masterRole = true")
    GroupRole findMasterGroupRole(String groupAlias);

    /**
     * Returns a list because the query allows more than one role of a group to be flagged default.
     */
    @Query("select role from GroupRole role where role.group.alias = :groupAlias and role.defaultRole = true")
    List<GroupRole> getDefaultGroupRole(String groupAlias);

    @Query("select role from GroupRole role where role.id = :roleId")
    GroupRole findGroupRoleById(Long roleId);

    @Query("select role from GroupRole role where role.group.alias = :groupAlias and role.name = :name")
    GroupRole findGroupRoleByName(String groupAlias, String name);

    /**
     * Ordered by id descending, so the highest id comes first.
     */
    @Query("select role from GroupRole role where role.group.alias = :groupAlias order by role.id desc")
    List<GroupRole> getGroupRoles(String groupAlias);

    /**
     * The member is matched through the member relation, but the role through a plain roleId
     * column; null when no link exists.
     */
    @Query("select xref from MemberGroupRoleXref xref where xref.member.id = :memberId and xref.roleId = :roleId")
    MemberGroupRoleXref findMemberGroupRoleXrefByMemberIdAndRoleId(Long memberId, Long roleId);

    @Query("select xref from GroupRoleBoardXref xref where xref.groupRole.id = :groupRoleId")
    List<GroupRoleBoardXref> getGroupRoleBoardXrefs(Long groupRoleId);

    @Query("select xref from MemberGroupRoleXref xref where xref.id = :id")
    MemberGroupRoleXref findMemberGroupRoleXref(Long id);
}
