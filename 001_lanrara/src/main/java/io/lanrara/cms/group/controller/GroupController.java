/*
 * Serves the group endpoints declared by GroupEndpoint by forwarding each call to
 * GroupManageService, which builds every response, so no business logic lives here. Some endpoints
 * take a group alias or an id as separate arguments. For these, the controller first writes those
 * values into the request or search form, so they replace any matching values sent in the body.
 * Access is gated once, at class level, by @Secured. Most methods return the service's
 * ResponseData or ResponseListData unchanged, while four return a ResponseEntity holding a
 * ResponseWrapper.
 */
package io.lanrara.cms.group.controller;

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
import io.lanrara.cms.group.service.GroupManageService;
import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.GroupEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RestDocument(project = "Group", value = "그룹 정보")
@Secured(value = {"ROLE_CMS_GROUP", "ROLE_USER"})
@ConditionalExcludeScan
public class GroupController implements GroupEndpoint  {

    private static final Logger log = LoggerFactory.getLogger(GroupController.class);

    // This is the only collaborator, supplied through the constructor, and each endpoint delegates
    // to it.
    private final GroupManageService groupManageService;

    public GroupController(GroupManageService groupManageService) {
        this.groupManageService = groupManageService;
    }

    @Override
    public ResponseListData<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm form) {
        return this.groupManageService.searchGroups(form);
    }

    @Override
    public ResponseData<GroupDTO> createGroup(GroupCreateRequest request) {
        return this.groupManageService.createGroup(request);
    }

    @Override
    public ResponseData<GroupDTO> findGroup(String groupAlias) {
        return this.groupManageService.findGroup(groupAlias);
    }

    @Override
    public ResponseData<Boolean> approveGroup(String groupAlias) {
        return this.groupManageService.approveGroup(groupAlias);
    }

    @Override
    public ResponseData<Boolean> refuseGroup(String groupAlias) {
        return this.groupManageService.refuseGroup(groupAlias);
    }

    @Override
    public ResponseData<GroupDTO> updateGroup(String groupAlias, GroupUpdateRequest request) {
        // The path alias is written onto the request, replacing any alias in the body. Example:
        // path "team-a" with a body alias of "team-b" means the service is given "team-a".
        request.setAlias(groupAlias);
        return this.groupManageService.updateGroup(request);
    }

    @Override
    public ResponseData<Boolean> closeGroups(GroupDeleteRequest request) {
        return this.groupManageService.closeGroups(request);
    }

    @Override
    public ResponseData<GroupDTO> withdrawCloseGroup(String groupAlias) {
        return this.groupManageService.withdrawCloseGroup(groupAlias);
    }

    @Override
    public ResponseData<Boolean> validateGroupAlias(String groupAlias) {
        return this.groupManageService.validateGroupAlias(groupAlias);
    }

    // Without @Override, this method, like the status and export methods at the end, returns the
    // service's ResponseEntity directly rather than a ResponseData body.
    public ResponseEntity<ResponseWrapper<GroupAdminMenuListDTO>> getAdminMenuGroups() {
        return this.groupManageService.getAdminMenuGroups();
    }

    @Override
    public ResponseListData<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(String groupAlias, GroupRoleSearchForm searchForm) {
        // Setting the path alias on the form scopes the role search to one group. Grades, join
        // fields and members below use the same pattern.
        searchForm.setGroupAlias(groupAlias);
        return this.groupManageService.searchGroupRoles(searchForm);
    }

    @Override
    public ResponseData<GroupRoleDTO> addGroupRole(String groupAlias, GroupRoleCreateRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.addGroupRole(request);
    }

    @Override
    public ResponseData<GroupRoleDTO> findGroupRole(String groupAlias, Long roleId) {
        return this.groupManageService.findGroupRole(groupAlias, roleId);
    }

    @Override
    public ResponseData<GroupRoleDTO> updateGroupRole(String groupAlias, Long roleId, GroupRoleUpdateRequest request) {
        // Both the role id and the alias come from the path and overwrite the body's values before
        // the update is forwarded.
        request.setId(roleId);
        request.setGroupAlias(groupAlias);
        return this.groupManageService.updateGroupRole(request);
    }

    @Override
    public ResponseData<Boolean> setDefaultGroupRole(String groupAlias, Long roleId) {
        // The alias and role id go to the service as plain arguments, with no request object
        // built.
        return this.groupManageService.setDefaultGroupRole(groupAlias, roleId);
    }

    @Override
    public ResponseData<Boolean> deleteGroupRoles(String groupAlias, GroupRoleDeleteRequest request){
        // The ids to delete stay as sent in the body; only the group alias is taken from the path.
        request.setGroupAlias(groupAlias);
        return this.groupManageService.deleteGroupRoles(request);
    }

    @Override
    public ResponseListData<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(String groupAlias, GroupGradeSearchForm searchForm) {
        searchForm.setGroupAlias(groupAlias);
        return this.groupManageService.searchGroupGrades(searchForm);
    }

    @Override
    public ResponseData<GroupGradeDTO> addGroupGrade(String groupAlias, GroupGradeCreateRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.addGroupGrade(request);
    }

    @Override
    public ResponseData<GroupGradeDTO> findGroupGrade(String groupAlias, Long gradeId) {
        return this.groupManageService.findGroupGrade(groupAlias, gradeId);
    }

    @Override
    public ResponseData<GroupGradeDTO> updateGroupGrade(String groupAlias, Long gradeId, GroupGradeUpdateRequest request) {
        // As with roles, the path's grade id and alias replace whatever the body carried.
        request.setId(gradeId);
        request.setGroupAlias(groupAlias);
        return this.groupManageService.updateGroupGrade(request);
    }

    @Override
    public ResponseData<Boolean> deleteGroupGrades(String groupAlias, GroupGradeDeleteRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.deleteGroupGrades(request);
    }

    @Override
    public ResponseData<Boolean> setDefaultGroupGrade(String groupAlias, Long gradeId) {
        return this.groupManageService.setDefaultGroupGrade(groupAlias, gradeId);
    }

    @Override
    public ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(String groupAlias, GroupJoinFieldSearchForm searchForm) {
        searchForm.setGroupAlias(groupAlias);
        return this.groupManageService.searchGroupJoinFields(searchForm);
    }

    @Override
    public ResponseData<GroupJoinFieldDTO> addGroupJoinField(String groupAlias, GroupJoinFieldCreateRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.addGroupJoinField(request);
    }

    @Override
    public ResponseData<GroupJoinFieldDTO> findGroupJoinField(String groupAlias, Long fieldId) {
        // The join field's id from the path is passed to the service together with the alias.
        return this.groupManageService.findGroupJoinField(groupAlias, fieldId);
    }

    @Override
    public ResponseData<GroupJoinFieldDTO> updateGroupJoinField(String groupAlias, Long fieldId, GroupJoinFieldUpdateRequest request) {
        // Both setters overwrite body values with the path's alias and join-field id, so their
        // order does not matter.
        request.setGroupAlias(groupAlias);
        request.setId(fieldId);
        return this.groupManageService.updateGroupJoinField(request);
    }

    @Override
    public ResponseData<Boolean> deleteGroupJoinFields(String groupAlias, GroupJoinFieldDeleteRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.deleteGroupJoinFields(request);
    }

    @Override
    public ResponseListData<AttributeDTO, AttributeSearchForm> searchGroupAttributes(String groupAlias, AttributeSearchForm searchForm) {
        // The attribute endpoints pass the alias as its own argument and leave the DTO or form
        // untouched, unlike the role and grade endpoints, which copy the alias into the request.
        return this.groupManageService.searchGroupAttributes(groupAlias, searchForm);
    }

    @Override
    public ResponseData<Boolean> addGroupAttribute(String groupAlias, AttributeDTO dto) {
        return this.groupManageService.addGroupAttribute(groupAlias, dto);
    }

    @Override
    public ResponseData<AttributeDTO> findGroupAttribute(String groupAlias, Long attributeId) {
        return this.groupManageService.findGroupAttribute(groupAlias, attributeId);
    }

    @Override
    public ResponseData<Boolean> updateGroupAttribute(String groupAlias, AttributeDTO dto) {
        // The attribute to change is identified only by what the DTO carries, since no id argument
        // is copied in here.
        return this.groupManageService.updateGroupAttribute(groupAlias, dto);
    }

    @Override
    public ResponseData<Boolean> deleteGroupAttributes(String groupAlias, AttributeDeleteForm attributeDeleteForm) {
        return this.groupManageService.deleteGroupAttributes(groupAlias, attributeDeleteForm);
    }

    @Override
    public ResponseData<MemberDTO> delegateGroupMember(String groupAlias, Long memberId) {
        return this.groupManageService.delegateGroupMember(groupAlias, memberId);
    }

    @Override
    public ResponseListData<MemberDTO, MemberSearchForm> searchGroupMembers(String groupAlias, MemberSearchForm searchForm) {
        // The member search is confined to the path's group through the form, like the other
        // nested searches.
        searchForm.setGroupAlias(groupAlias);
        return this.groupManageService.searchGroupMembers(searchForm);
    }

    @Override
    public ResponseData<MemberCreateForm> createGroupMemberForm(String groupAlias) {
        return this.groupManageService.createGroupMemberForm(groupAlias);
    }

    @Override
    public ResponseData<MemberDTO> createGroupMember(String groupAlias, MemberCreateRequest request) {
        request.setGroupAlias(groupAlias);
        // The service receives the request with a fixed false second argument, and this endpoint
        // never passes true.
        return this.groupManageService.createGroupMember(request, false);
    }

    @Override
    public ResponseData<MemberDTO> findGroupMember(String groupAlias, Long memberId) {
        return this.groupManageService.findGroupMember(groupAlias, memberId);
    }

    @Override
    public ResponseData<MemberDTO> findGroupMemberByUserId(String groupAlias, String userId) {
        // The lookup uses the string user id rather than the numeric member id that
        // findGroupMember uses.
        return this.groupManageService.findGroupMemberByUserId(groupAlias, userId);
    }

    @Override
    public ResponseData<MemberDTO> updateGroupMember(String groupAlias, Long memberId, MemberUpdateRequest request) {
        // The member id and alias from the path replace those in the body before the update.
        request.setId(memberId);
        request.setGroupAlias(groupAlias);
        return this.groupManageService.updateGroupMember(request);
    }

    @Override
    public ResponseData<Boolean> deleteGroupMembers(String groupAlias, MemberDeleteRequest request) {
        request.setGroupAlias(groupAlias);
        return this.groupManageService.deleteGroupMembers(request);
    }

    @Override
    public ResponseData<MemberDTO> updateGroupMemberProfile(String groupAlias, Long memberId, MemberProfileUpdateRequest request) {
        request.setId(memberId);
        // The profile update follows the same rule, with the path's member id and alias
        // overwriting the body's.
        request.setGroupAlias(groupAlias);
        return this.groupManageService.updateGroupMemberProfile(request);
    }

    @Override
    public ResponseData<Boolean> deleteGroupMemberProfile(String groupAlias, Long memberId) {
        return this.groupManageService.deleteGroupMemberProfile(groupAlias, memberId);
    }

    @Override
    public ResponseData<GroupRoleDTO> addGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        // Assigning a role answers with the role's DTO, while the matching grade call below
        // answers with a Boolean.
        return this.groupManageService.addGroupMemberRole(groupAlias, memberId, roleId);
    }

    @Override
    public ResponseData<MemberPermissionDTO> findGroupMemberPermission(String groupAlias, Long memberId) {
        return this.groupManageService.findGroupMemberPermission(groupAlias, memberId);
    }

    @Override
    public ResponseData<GroupRoleDTO> findGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        return this.groupManageService.findGroupMemberRole(groupAlias, memberId, roleId);
    }

    @Override
    public ResponseData<Boolean> deleteGroupMemberRole(String groupAlias, Long memberId, Long roleId) {
        return this.groupManageService.deleteGroupMemberRole(groupAlias, memberId, roleId);
    }

    @Override
    public ResponseData<Boolean> addGroupMemberGrade(String groupAlias, Long memberId, Long gradeId) {
        return this.groupManageService.addGroupMemberGrade(groupAlias, memberId, gradeId);
    }

    @Override
    public ResponseData<GroupGradeDTO> findGroupMemberGrade(String groupAlias, Long memberId) {
        return this.groupManageService.findGroupMemberGrade(groupAlias, memberId);
    }

    @Override
    public ResponseData<Boolean> deleteGroupMemberGrade(String groupAlias, Long memberId) {
        // No grade id is taken, unlike in deleteGroupMemberRole, so the service works from the
        // alias and member id alone.
        return this.groupManageService.deleteGroupMemberGrade(groupAlias, memberId);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> updateGroupActiveStatus(String groupAlias, boolean active) {
        // The flag is passed through as given, and both true and false reach the service with no
        // check here.
        return this.groupManageService.updateGroupActiveStatus(groupAlias, active);
    }

    public ResponseEntity<ResponseWrapper<Boolean>> updateGroupApprovedStatus(String groupAlias, boolean approved) {
        return this.groupManageService.updateGroupApprovedStatus(groupAlias, approved);
    }

    public ResponseEntity<ResponseWrapper<String>> createGroupExportDataAndGetAssetUrl(DataExportRequest request) {
        // The export request is forwarded unchanged, and the String inside the wrapper is produced
        // by the service.
        return this.groupManageService.createGroupExportDataAndGetAssetUrl(request);
    }
}
