/*
 * Declares the group operations in plain Java types, answering ResponseWrapper or
 * ResponseListWrapper without the ResponseEntity layer that the routes in GroupEndpoint add.
 * Groups are keyed by a String alias, and each nested call for roles, grades, join fields,
 * attributes and members takes that alias first, followed by a Long id where one item is meant.
 * Several inputs are shaped differently from the matching routes: bulk closes and deletes take
 * varargs aliases or ids instead of request bodies, and attributes travel as a separate name and
 * value instead of an AttributeDTO. Some routes have no counterpart here, such as approving,
 * refusing or reopening a group and managing one member's roles or grade.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.group.data.GroupAdminMenuListDTO;
import io.lanrara.cms.group.data.GroupCreateRequest;
import io.lanrara.cms.group.data.GroupDTO;
import io.lanrara.cms.group.data.GroupGradeCreateRequest;
import io.lanrara.cms.group.data.GroupGradeDTO;
import io.lanrara.cms.group.data.GroupGradeSearchForm;
import io.lanrara.cms.group.data.GroupGradeUpdateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldCreateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldDTO;
import io.lanrara.cms.group.data.GroupJoinFieldSearchForm;
import io.lanrara.cms.group.data.GroupJoinFieldUpdateRequest;
import io.lanrara.cms.group.data.GroupRoleCreateRequest;
import io.lanrara.cms.group.data.GroupRoleDTO;
import io.lanrara.cms.group.data.GroupRoleSearchForm;
import io.lanrara.cms.group.data.GroupRoleUpdateRequest;
import io.lanrara.cms.group.data.GroupSearchForm;
import io.lanrara.cms.group.data.GroupUpdateRequest;
import io.lanrara.cms.group.data.MemberCreateRequest;
import io.lanrara.cms.group.data.MemberDTO;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.data.MemberUpdateRequest;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The Group service as other services of the platform call it.
 */
public interface GroupClientService {

    ResponseListWrapper<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm);

    ResponseWrapper<GroupDTO> createGroup(GroupCreateRequest request);

    /**
     * The alias passed here is the same key that every nested method below takes as its first
     * argument.
     */
    ResponseWrapper<GroupDTO> findGroup(String groupAlias);

    ResponseWrapper<GroupDTO> updateGroup(String groupAlias, GroupUpdateRequest request);

    /**
     * Because of varargs, a call with no aliases compiles and passes an empty array. Only a
     * Boolean comes back, not the affected groups.
     */
    ResponseWrapper<Boolean> closeGroups(String... groupAliases);

    ResponseWrapper<GroupAdminMenuListDTO> getAdminMenuGroups();

    ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(String groupAlias, GroupRoleSearchForm searchForm);

    ResponseWrapper<GroupRoleDTO> findGroupRole(String groupAlias, Long roleId);

    ResponseWrapper<GroupRoleDTO> addGroupRole(String groupAlias, GroupRoleCreateRequest request);

    ResponseWrapper<GroupRoleDTO> updateGroupRole(String groupAlias, Long roleId, GroupRoleUpdateRequest request);

    ResponseWrapper<Boolean> deleteGroupRoles(String groupAlias, Long... roleIds);

    ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(String groupAlias, GroupGradeSearchForm searchForm);

    ResponseWrapper<GroupGradeDTO> findGroupGrade(String groupAlias, Long gradeId);

    ResponseWrapper<GroupGradeDTO> addGroupGrade(String groupAlias, GroupGradeCreateRequest request);

    ResponseWrapper<GroupGradeDTO> updateGroupGrade(String groupAlias, Long gradeId, GroupGradeUpdateRequest request);

    ResponseWrapper<Boolean> deleteGroupGrades(String groupAlias, Long... gradeIds);

    ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(String groupAlias, GroupJoinFieldSearchForm searchForm);

    ResponseWrapper<GroupJoinFieldDTO> findGroupJoinField(String groupAlias, Long fieldId);

    ResponseWrapper<GroupJoinFieldDTO> addGroupJoinField(String groupAlias, GroupJoinFieldCreateRequest request);

    ResponseWrapper<GroupJoinFieldDTO> updateGroupJoinField(String groupAlias, Long fieldId, GroupJoinFieldUpdateRequest request);

    ResponseWrapper<Boolean> deleteGroupJoinFields(String groupAlias, Long... fieldIds);

    ResponseListWrapper<AttributeDTO, AttributeSearchForm> searchGroupAttributes(String groupAlias, AttributeSearchForm searchForm);

    ResponseWrapper<AttributeDTO> findGroupAttribute(String groupAlias, Long attributeId);

    /**
     * Unlike the other add methods, this one answers a Boolean instead of the created item. A
     * caller that needs the new attribute's id has to find it through searchGroupAttributes
     * afterwards.
     */
    ResponseWrapper<Boolean> addGroupAttribute(String groupAlias, String name, String value);

    /**
     * Takes the attribute id, name and value as separate arguments, where the matching route takes
     * a single AttributeDTO body.
     */
    ResponseWrapper<Boolean> updateGroupAttribute(String groupAlias, Long attributeId, String name, String value);

    ResponseWrapper<Boolean> deleteGroupAttributes(String groupAlias, Long... attributeIds);

    ResponseListWrapper<MemberDTO, MemberSearchForm> searchGroupMembers(String groupAlias, MemberSearchForm searchForm);

    ResponseWrapper<MemberDTO> createGroupMember(String groupAlias, MemberCreateRequest request);

    ResponseWrapper<MemberDTO> findGroupMember(String groupAlias, Long memberId);

    /**
     * Looks up a membership by the user's String id instead of the member's Long id, so a caller
     * that holds only a user id needs no search first.
     */
    ResponseWrapper<MemberDTO> findGroupMemberByUserId(String groupAlias, String userId);

    ResponseWrapper<MemberDTO> updateGroupMember(String groupAlias, Long memberId, MemberUpdateRequest request);

    ResponseWrapper<Boolean> deleteGroupMembers(String groupAlias, Long... memberIds);

    /**
     * The flag is a primitive boolean, so a caller can't pass null; each call carries one explicit
     * true or false.
     */
    ResponseWrapper<Boolean> updateGroupActiveStatus(String groupAlias, boolean active);

    ResponseWrapper<Boolean> updateGroupApprovedStatus(String groupAlias, boolean approved);

    /**
     * Answers only a String, not the exported rows.
     */
    ResponseWrapper<String> createGroupExportDataAndGetAssetUrl(DataExportRequest request);
}
