/*
 * Declares the management operations for groups and for the items scoped to a group: roles,
 * grades, join fields, attributes and members, plus status changes and data export. Every method
 * returns a response wrapper. Searches return ResponseListData typed with their own search form,
 * and the other methods return ResponseData around a DTO, a Boolean or a String. Groups are
 * addressed by a String alias and the scoped items by a Long id, so many methods take the alias
 * together with one or more ids. Only DTOs, forms and requests appear in these signatures; the
 * domain entities stay behind GroupService.
 */
package io.lanrara.cms.group.service;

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
import io.lanrara.cms.group.data.MemberPermissionDTO;
import io.lanrara.cms.group.data.MemberProfileUpdateRequest;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.data.MemberUpdateRequest;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

/**
 * Each method that takes no request object or search form names its group by alias as the first
 * argument, except getAdminMenuGroups, which takes no argument at all.
 */
public interface GroupManageService {
    // Group CRUD
    ResponseListData<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm);

    /**
     * Creation takes a request object and returns the created group as a GroupDTO inside
     * ResponseData, not a Boolean.
     */
    ResponseData<GroupDTO> createGroup(GroupCreateRequest request);

    ResponseData<GroupDTO> findGroup(String alias);

    /**
     * approveGroup and refuseGroup take only the alias. updateGroupApprovedStatus further down
     * takes the target flag explicitly instead.
     */
    ResponseData<Boolean> approveGroup(String groupAlias);

    ResponseData<Boolean> refuseGroup(String groupAlias);

    ResponseData<GroupDTO> updateGroup(GroupUpdateRequest updateRequest);

    /**
     * closeGroups takes a whole delete request rather than an alias. withdrawCloseGroup below
     * takes one alias and returns that group as a DTO.
     */
    ResponseData<Boolean> closeGroups(GroupDeleteRequest deleteRequest);

    ResponseData<GroupDTO> withdrawCloseGroup(String groupAlias);

    /**
     * The outcome is the Boolean inside the wrapper, so callers must read the data value, not only
     * check that a response came back.
     */
    ResponseData<Boolean> validateGroupAlias(String groupAlias);

    ResponseData<GroupAdminMenuListDTO> getAdminMenuGroups();

    // Group Role CRUD
    ResponseListData<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(GroupRoleSearchForm searchForm);

    /**
     * Role, grade and join field operations share one shape: search by form, add by create
     * request, find by alias plus id, update by update request, and delete by delete request.
     */
    ResponseData<GroupRoleDTO> addGroupRole(GroupRoleCreateRequest createRequest);

    ResponseData<GroupRoleDTO> findGroupRole(String groupAlias, Long roleId);

    ResponseData<GroupRoleDTO> updateGroupRole(GroupRoleUpdateRequest updateRequest);

    /**
     * setDefaultGroupRole and setDefaultGroupGrade take the alias plus the id of the item to mark,
     * and report only a Boolean.
     */
    ResponseData<Boolean> setDefaultGroupRole(String groupAlias, Long roleId);

    ResponseData<Boolean> deleteGroupRoles(GroupRoleDeleteRequest deleteRequest);

    // Group Grade CRUD
    ResponseListData<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(GroupGradeSearchForm searchForm);


    ResponseData<GroupGradeDTO> addGroupGrade(GroupGradeCreateRequest createRequest);

    ResponseData<GroupGradeDTO> findGroupGrade(String groupAlias, Long gradeId);

    ResponseData<GroupGradeDTO> updateGroupGrade(GroupGradeUpdateRequest gradeUpdateRequest);

    ResponseData<Boolean> setDefaultGroupGrade(String groupAlias, Long gradeId);

    ResponseData<Boolean> deleteGroupGrades(GroupGradeDeleteRequest gradeDeleteRequest);

    // Group join field CRUD
    ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(GroupJoinFieldSearchForm searchForm);

    ResponseData<GroupJoinFieldDTO> addGroupJoinField(GroupJoinFieldCreateRequest createRequest);

    ResponseData<GroupJoinFieldDTO> findGroupJoinField(String groupAlias, Long joinFieldId);

    ResponseData<GroupJoinFieldDTO> updateGroupJoinField(GroupJoinFieldUpdateRequest update);

    ResponseData<Boolean> deleteGroupJoinFields(GroupJoinFieldDeleteRequest deleteRequest);

    // Group Attribute CRUD
    ResponseListData<AttributeDTO, AttributeSearchForm> searchGroupAttributes(String groupAlias, AttributeSearchForm searchForm);

    /**
     * Attribute methods use the shared AttributeDTO, AttributeSearchForm and AttributeDeleteForm
     * types rather than group-specific requests. The group therefore comes as a separate alias
     * argument. Add and update return a Boolean, not the stored attribute.
     */
    ResponseData<Boolean> addGroupAttribute(String groupAlias, AttributeDTO attribute);

    ResponseData<AttributeDTO> findGroupAttribute(String groupAlias, Long attributeId);

    ResponseData<Boolean> updateGroupAttribute(String groupAlias, AttributeDTO attribute);

    ResponseData<Boolean> deleteGroupAttributes(String groupAlias, AttributeDeleteForm deleteForm);

    //Member CRUD
    ResponseData<MemberDTO> delegateGroupMember(String groupAlias, Long memberId);

    /**
     * The member search form is the only argument, so any group filter has to travel inside
     * MemberSearchForm.
     */
    ResponseListData<MemberDTO, MemberSearchForm> searchGroupMembers(MemberSearchForm searchForm);

    /**
     * Returns a MemberCreateForm for the group, which is a different type from the
     * MemberCreateRequest that createGroupMember accepts.
     */
    ResponseData<MemberCreateForm> createGroupMemberForm(String groupAlias);

    /**
     * The owner flag is passed beside the request. GroupServiceHelper.findGroupRoleOnRegister
     * takes a matching boolean owner argument.
     */
    ResponseData<MemberDTO> createGroupMember(MemberCreateRequest createRequest, boolean owner);

    ResponseData<MemberDTO> findGroupMember(String groupAlias, Long memberId);

    /**
     * This is the lookup by a String user id, unlike findGroupMember above, which uses the Long
     * member id.
     */
    ResponseData<MemberDTO> findGroupMemberByUserId(String groupAlias, String userId);

    ResponseData<MemberDTO> updateGroupMember(MemberUpdateRequest updateRequest);

    ResponseData<Boolean> deleteGroupMembers(MemberDeleteRequest deleteRequest);

    ResponseData<MemberDTO> updateGroupMemberProfile(MemberProfileUpdateRequest memberProfileUpdateRequest);

    /**
     * Profile deletion needs only the alias and member id, while profile updates go through a
     * request object.
     */
    ResponseData<Boolean> deleteGroupMemberProfile(String groupAlias, Long memberId);

    ResponseData<MemberPermissionDTO> findGroupMemberPermission(String groupAlias, Long memberId);

    /**
     * Member role methods address one role link by member id and role id. Adding returns the role
     * DTO, and deleting returns a Boolean.
     */
    ResponseData<GroupRoleDTO> addGroupMemberRole(String groupAlias, Long memberId, Long groupRoleId);

    ResponseData<GroupRoleDTO> findGroupMemberRole(String groupAlias, Long memberId, Long roleId);

    ResponseData<Boolean> deleteGroupMemberRole(String groupAlias, Long memberId, Long roleId);

    ResponseData<Boolean> addGroupMemberGrade(String groupAlias, Long memberId, Long gradeId);

    /**
     * findGroupMemberGrade and deleteGroupMemberGrade take only the alias and member id, with no
     * grade id, unlike the role methods above.
     */
    ResponseData<GroupGradeDTO> findGroupMemberGrade(String groupAlias, Long memberId);

    ResponseData<Boolean> deleteGroupMemberGrade(String groupAlias, Long memberId);

    ResponseData<Boolean> updateGroupActiveStatus(String groupAlias, boolean active);

    ResponseData<Boolean> updateGroupApprovedStatus(String groupAlias, boolean approved);

    /**
     * The export request is the only argument, and the result is a String inside ResponseData.
     */
    ResponseData<String> createGroupExportDataAndGetAssetUrl(DataExportRequest exportRequest);
}
