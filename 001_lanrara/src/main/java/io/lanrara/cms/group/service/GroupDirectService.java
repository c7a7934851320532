/*
 * Serves group management calls in the same process. Each GroupClientService method copies its
 * path-style arguments (group alias, entity id) onto the request or search form, hands that to the
 * shared GroupManageService, and returns the body from the ResponseData or ResponseListData
 * result. Groups, roles, grades, join fields, attributes and members all follow the same find,
 * search, add, update and delete pattern. Bulk deletes turn varargs ids into a List inside a
 * delete request object. No state is kept beyond the injected service.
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
import io.lanrara.cms.group.data.MemberCreateRequest;
import io.lanrara.cms.group.data.MemberDTO;
import io.lanrara.cms.group.data.MemberDeleteRequest;
import io.lanrara.cms.group.data.MemberSearchForm;
import io.lanrara.cms.group.data.MemberUpdateRequest;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.GroupClientService;

import java.util.Arrays;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered only when either property is true, and each defaults to false. With
 * neither set, the expression is false || false and no rcmGroupClientService comes from here; with
 * cms=true and monolithic unset, it is true || false, so the bean is registered.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmGroupClientService")
public class GroupDirectService implements GroupClientService {

    /**
     * Every method delegates to this service; this class adds only argument mapping and body
     * unwrapping.
     */
    protected final GroupManageService groupManageService;

    public GroupDirectService(final GroupManageService groupManageService) {
        this.groupManageService = groupManageService;
    }

    @Override
    public ResponseListWrapper<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm) {
        // The search form is passed unchanged, unlike the per-group searches below, which first
        // write the group alias onto their form.
        final ResponseListData<GroupDTO, GroupSearchForm> result = groupManageService.searchGroups(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> createGroup(GroupCreateRequest request) {
        // No alias argument exists here, so the group alias comes only from the request body.
        final ResponseData<GroupDTO> result = groupManageService.createGroup(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> findGroup(String groupAlias) {
        final ResponseData<GroupDTO> result = groupManageService.findGroup(groupAlias);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> updateGroup(String groupAlias, GroupUpdateRequest request) {
        // The path alias overwrites any alias the body carried. Because the caller's own request
        // object is mutated, the caller sees the change after the call.
        request.setAlias(groupAlias);
        final ResponseData<GroupDTO> result = groupManageService.updateGroup(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeGroups(String... groupAliases) {
        // Arrays.asList wraps the varargs array as a fixed-size list. Calling with no aliases
        // gives an empty list, while passing a null array throws NullPointerException before the
        // service is reached.
        final ResponseData<Boolean> result = groupManageService.closeGroups(new GroupDeleteRequest(Arrays.asList(groupAliases)));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupAdminMenuListDTO> getAdminMenuGroups() {
        // Same unwrapping as the other methods, written inline.
        return groupManageService.getAdminMenuGroups().getBody();
    }

    @Override
    public ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(String groupAlias, GroupRoleSearchForm searchForm) {
        // Setting the alias limits the role search to the given group, replacing whatever alias
        // the form held.
        searchForm.setGroupAlias(groupAlias);
        final ResponseListData<GroupRoleDTO, GroupRoleSearchForm> result = groupManageService.searchGroupRoles(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> findGroupRole(String groupAlias, Long roleId) {
        // The alias and the id go to the service as separate arguments; single lookups build no
        // request object.
        final ResponseData<GroupRoleDTO> result = groupManageService.findGroupRole(groupAlias, roleId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> addGroupRole(String groupAlias, GroupRoleCreateRequest request) {
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupRoleDTO> result = groupManageService.addGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> updateGroupRole(String groupAlias, Long roleId, GroupRoleUpdateRequest request) {
        // Both identifiers come from the arguments and override the body. Example:
        // updateGroupRole("g1", 7L, req) sets req.id=7 and req.groupAlias="g1" before delegating.
        request.setId(roleId);
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupRoleDTO> result = groupManageService.updateGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupRoles(String groupAlias, Long... roleIds) {
        // Example: deleteGroupRoles("g1", 3L, 5L) sends GroupRoleDeleteRequest("g1", [3, 5]).
        final ResponseData<Boolean> result = groupManageService.deleteGroupRoles(new GroupRoleDeleteRequest(groupAlias, Arrays.asList(roleIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(String groupAlias, GroupGradeSearchForm searchForm) {
        // Grades follow the role pattern: the alias from the argument replaces any alias already
        // on the form.
        searchForm.setGroupAlias(groupAlias);
        final ResponseListData<GroupGradeDTO, GroupGradeSearchForm> result = groupManageService.searchGroupGrades(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> findGroupGrade(String groupAlias, Long gradeId) {
        final ResponseData<GroupGradeDTO> result = groupManageService.findGroupGrade(groupAlias, gradeId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> addGroupGrade(String groupAlias, GroupGradeCreateRequest request) {
        // The request's alias is replaced, so a grade is always added under the group named by the
        // argument.
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupGradeDTO> result = groupManageService.addGroupGrade(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> updateGroupGrade(String groupAlias, Long gradeId, GroupGradeUpdateRequest request) {
        // The id is set first, then the alias, just as in updateGroupRole, so body values for both
        // are overwritten.
        request.setId(gradeId);
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupGradeDTO> result = groupManageService.updateGroupGrade(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupGrades(String groupAlias, Long... gradeIds) {
        // The varargs grade ids become the list inside GroupGradeDeleteRequest; zero ids give an
        // empty list.
        final ResponseData<Boolean> result = groupManageService.deleteGroupGrades(new GroupGradeDeleteRequest(groupAlias, Arrays.asList(gradeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(String groupAlias, GroupJoinFieldSearchForm searchForm) {
        // Join-field searches are limited to the given group in the same way as role and grade
        // searches.
        searchForm.setGroupAlias(groupAlias);
        final ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm> result = groupManageService.searchGroupJoinFields(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> findGroupJoinField(String groupAlias, Long fieldId) {
        final ResponseData<GroupJoinFieldDTO> result = groupManageService.findGroupJoinField(groupAlias, fieldId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> addGroupJoinField(String groupAlias, GroupJoinFieldCreateRequest request) {
        // The argument alias replaces any alias in the create request.
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupJoinFieldDTO> result = groupManageService.addGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> updateGroupJoinField(String groupAlias, Long fieldId, GroupJoinFieldUpdateRequest request) {
        // The field id and group alias from the arguments overwrite any body values before
        // delegation.
        request.setId(fieldId);
        request.setGroupAlias(groupAlias);
        final ResponseData<GroupJoinFieldDTO> result = groupManageService.updateGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupJoinFields(String groupAlias, Long... fieldIds) {
        // The ids are wrapped with the alias in GroupJoinFieldDeleteRequest; a null varargs array
        // fails in Arrays.asList.
        final ResponseData<Boolean> result = groupManageService.deleteGroupJoinFields(new GroupJoinFieldDeleteRequest(groupAlias, Arrays.asList(fieldIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<AttributeDTO, AttributeSearchForm> searchGroupAttributes(String groupAlias, AttributeSearchForm searchForm) {
        // Attribute calls pass the alias as its own argument instead of setting it on the form, so
        // AttributeSearchForm is forwarded untouched.
        final ResponseListData<AttributeDTO, AttributeSearchForm> result = groupManageService.searchGroupAttributes(groupAlias, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<AttributeDTO> findGroupAttribute(String groupAlias, Long attributeId) {
        final ResponseData<AttributeDTO> result = groupManageService.findGroupAttribute(groupAlias, attributeId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> addGroupAttribute(String groupAlias, String name, String value) {
        // A new AttributeDTO carries only a name and a value, with no id set.
        final ResponseData<Boolean> result = groupManageService.addGroupAttribute(groupAlias, new AttributeDTO().withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateGroupAttribute(String groupAlias, Long attributeId, String name, String value) {
        // Unlike add, this sets the attribute id on the DTO together with the name and value.
        final ResponseData<Boolean> result = groupManageService.updateGroupAttribute(groupAlias, new AttributeDTO().withId(attributeId).withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupAttributes(String groupAlias, Long... attributeIds) {
        // The id list goes inside AttributeDeleteForm, and the alias is passed beside it rather
        // than inside it.
        final ResponseData<Boolean> result = groupManageService.deleteGroupAttributes(groupAlias, new AttributeDeleteForm(Arrays.asList(attributeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<MemberDTO, MemberSearchForm> searchGroupMembers(String groupAlias, MemberSearchForm searchForm) {
        // Member searches are limited to the given group by writing the alias onto the form.
        searchForm.setGroupAlias(groupAlias);
        final ResponseListData<MemberDTO, MemberSearchForm> result = groupManageService.searchGroupMembers(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> createGroupMember(String groupAlias, MemberCreateRequest request) {
        request.setGroupAlias(groupAlias);
        // The second argument is fixed to false on this path, so callers of this client cannot
        // choose it.
        final ResponseData<MemberDTO> result = groupManageService.createGroupMember(request, false);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> findGroupMember(String groupAlias, Long memberId) {
        final ResponseData<MemberDTO> result = groupManageService.findGroupMember(groupAlias, memberId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> findGroupMemberByUserId(String groupAlias, String userId) {
        // Looks up by user id string instead of member id; both member lookups also take the group
        // alias.
        final ResponseData<MemberDTO> result = groupManageService.findGroupMemberByUserId(groupAlias, userId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> updateGroupMember(String groupAlias, Long memberId, MemberUpdateRequest request) {
        // The member id and alias from the arguments overwrite the body's values, in the same
        // order as the other updates.
        request.setId(memberId);
        request.setGroupAlias(groupAlias);
        final ResponseData<MemberDTO> result = groupManageService.updateGroupMember(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupMembers(String groupAlias, Long... memberIds) {
        // Example: deleteGroupMembers("g1", 9L) sends MemberDeleteRequest("g1", [9]).
        final ResponseData<Boolean> result = groupManageService.deleteGroupMembers(new MemberDeleteRequest(groupAlias, Arrays.asList(memberIds)));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateGroupActiveStatus(String groupAlias, boolean active) {
        // The flag is passed straight through without building a request object.
        return groupManageService.updateGroupActiveStatus(groupAlias, active).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateGroupApprovedStatus(String groupAlias, boolean approved) {
        // The approval flag is forwarded as given, in the same way as the active flag above.
        return groupManageService.updateGroupApprovedStatus(groupAlias, approved).getBody();
    }

    @Override
    public ResponseWrapper<String> createGroupExportDataAndGetAssetUrl(DataExportRequest request) {
        // The export request is passed unchanged; the body carries a String, which the method name
        // calls an asset URL.
        return groupManageService.createGroupExportDataAndGetAssetUrl(request).getBody();
    }
}
