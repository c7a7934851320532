/*
 * Implements the group client interface by calling the injected group manage service directly,
 * covering groups, roles, grades, join fields, attributes, members and boards. Most methods follow
 * one path: copy the group id and item id from the arguments onto the request or search form, call
 * the matching service method, and return the body unwrapped from the service's response object.
 * Those methods have no try/catch, so any exception from the service reaches the caller. The board
 * methods differ: they check their inputs first, throw a GroupClientException on bad input, and
 * turn any exception into a fresh wrapper carrying an ErrorDTO. The only state held is the
 * injected service reference, and the id setters change the caller's own request objects.
 */
package io.lanrara.cms.endpoint.group;

import io.lanrara.cms.group.data.GroupBoardCreateRequest;
import io.lanrara.cms.group.data.GroupBoardDTO;
import io.lanrara.cms.group.data.GroupBoardDeleteRequest;
import io.lanrara.cms.group.data.GroupBoardSearchForm;
import io.lanrara.cms.group.data.GroupBoardUpdateRequest;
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
import io.lanrara.cms.group.service.GroupManageService;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsGroupClientService;
import io.lanrara.endpoint.cms.exception.GroupClientErrorType;
import io.lanrara.endpoint.cms.exception.GroupClientException;

import java.util.Arrays;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Both properties default to false when unset, so the bean is registered only if the cms
 * microservice flag or the monolithic flag is true. With both false this implementation is not
 * created under this bean name.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service(value = "rcmCmsGroupClientService")
public class CmsGroupDirectService implements CmsGroupClientService {

    /**
     * Injected by bean name rather than by type. Every method delegates here, and this is the only
     * field the class holds.
     */
    @Resource(name = "rcmGroupManageService")
    protected GroupManageService groupManageService;

    @Override
    public ResponseListWrapper<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm) {
        // The service returns a response holder and getBody takes the list wrapper out of it.
        // Search results and failures are both whatever the service put in that body.
        ResponseListData<GroupDTO, GroupSearchForm> result = groupManageService.searchGroups(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> createGroup(GroupCreateRequest request) {
        ResponseData<GroupDTO> result = groupManageService.createGroup(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> findGroup(Long groupId) {
        ResponseData<GroupDTO> result = groupManageService.findGroup(groupId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> findGroupByAlias(String groupAlias) {
        ResponseData<GroupDTO> result = groupManageService.findGroupByAlias(groupAlias);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupDTO> updateGroup(Long groupId, GroupUpdateRequest request) {
        // The id argument is written onto the request before the call and overrides any id already
        // set in it. The caller's request object is changed as a side effect.
        request.setId(groupId);
        ResponseData<GroupDTO> result = groupManageService.updateGroup(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> closeGroups(Long... groupIds) {
        // The varargs array is wrapped as a fixed-size list view. Calling with no ids passes an
        // empty list to the service, and passing a null array makes Arrays.asList throw
        // NullPointerException before the service is reached.
        ResponseData<Boolean> result = groupManageService
                .closeGroups(new GroupDeleteRequest(Arrays.asList(groupIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(Long groupId, GroupRoleSearchForm searchForm) {
        // The group id argument replaces any group id already in the form, so the search is
        // limited to that group whatever the caller set.
        searchForm.setGroupId(groupId);
        ResponseListData<GroupRoleDTO, GroupRoleSearchForm> result = groupManageService.searchGroupRoles(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> findGroupRole(Long groupId, Long roleId) {
        // Here both ids go to the service as plain arguments, so no request object is built or
        // changed.
        ResponseData<GroupRoleDTO> result = groupManageService.findGroupRole(groupId, roleId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> addGroupRole(Long groupId, GroupRoleCreateRequest request) {
        request.setGroupId(groupId);
        ResponseData<GroupRoleDTO> result = groupManageService.addGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> updateGroupRole(Long groupId, Long roleId, GroupRoleUpdateRequest request) {
        // Both ids are set before the call so the service gets the item id together with its
        // owning group. The same two-setter pattern is used for grades, join fields and members.
        request.setId(roleId);
        request.setGroupId(groupId);
        ResponseData<GroupRoleDTO> result = groupManageService.updateGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupRoles(Long groupId, Long... roleIds) {
        // Group id and role ids are packed into one delete request. For example,
        // deleteGroupRoles(5L, 1L, 2L) sends group 5 with the list [1, 2].
        ResponseData<Boolean> result = groupManageService
                .deleteGroupRoles(new GroupRoleDeleteRequest(groupId, Arrays.asList(roleIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(Long groupId, GroupGradeSearchForm searchForm) {
        searchForm.setGroupId(groupId);
        ResponseListData<GroupGradeDTO, GroupGradeSearchForm> result = groupManageService.searchGroupGrades(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> findGroupGrade(Long groupId, Long gradeId) {
        ResponseData<GroupGradeDTO> result = groupManageService.findGroupGrade(groupId, gradeId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> addGroupGrade(Long groupId, GroupGradeCreateRequest request) {
        request.setGroupId(groupId);
        ResponseData<GroupGradeDTO> result = groupManageService.addGroupGrade(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupGradeDTO> updateGroupGrade(Long groupId, Long gradeId, GroupGradeUpdateRequest request) {
        request.setId(gradeId);
        request.setGroupId(groupId);
        ResponseData<GroupGradeDTO> result = groupManageService.updateGroupGrade(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupGrades(Long groupId, Long... gradeIds) {
        ResponseData<Boolean> result = groupManageService
                .deleteGroupGrades(new GroupGradeDeleteRequest(groupId, Arrays.asList(gradeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm> searchGroupJoinFields(Long groupId, GroupJoinFieldSearchForm searchForm) {
        searchForm.setGroupId(groupId);
        ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm> result = groupManageService.searchGroupJoinFields(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> findGroupJoinField(Long groupId, Long fieldId) {
        ResponseData<GroupJoinFieldDTO> result = groupManageService.findGroupJoinField(groupId, fieldId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> addGroupJoinField(Long groupId, GroupJoinFieldCreateRequest request) {
        request.setGroupId(groupId);
        ResponseData<GroupJoinFieldDTO> result = groupManageService.addGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> updateGroupJoinField(Long groupId, Long fieldId, GroupJoinFieldUpdateRequest request) {
        request.setId(fieldId);
        request.setGroupId(groupId);
        ResponseData<GroupJoinFieldDTO> result = groupManageService.updateGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupJoinFields(Long groupId, Long... fieldIds) {
        ResponseData<Boolean> result = groupManageService
                .deleteGroupJoinFields(new GroupJoinFieldDeleteRequest(groupId, Arrays.asList(fieldIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<AttributeDTO, AttributeSearchForm> searchGroupAttributes(Long groupId, AttributeSearchForm searchForm) {
        // Unlike the other search methods, the group id goes to the service as a separate argument
        // instead of being set on the form, so the form is left unchanged.
        ResponseListData<AttributeDTO, AttributeSearchForm> result = groupManageService.searchGroupAttributes(groupId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<AttributeDTO> findGroupAttribute(Long groupId, Long attributeId) {
        ResponseData<AttributeDTO> result = groupManageService.findGroupAttribute(groupId, attributeId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> addGroupAttribute(Long groupId, String name, String value) {
        // The attribute is built without an id, which marks it as new. Only the update path below
        // sets an id.
        ResponseData<Boolean> result = groupManageService.addGroupAttribute(groupId,
                new AttributeDTO().withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateGroupAttribute(Long groupId, Long attributeId, String name, String value) {
        // The attribute id, name and value from the arguments are all set on a new DTO, so the
        // update gets exactly these three values.
        ResponseData<Boolean> result = groupManageService.updateGroupAttribute(groupId,
                new AttributeDTO().withId(attributeId).withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupAttributes(Long groupId, Long... attributeIds) {
        // The group id is passed beside the delete form rather than inside it, matching how the
        // other attribute calls are made.
        ResponseData<Boolean> result = groupManageService.deleteGroupAttributes(groupId,
                new AttributeDeleteForm(Arrays.asList(attributeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<MemberDTO, MemberSearchForm> searchGroupMembers(Long groupId, MemberSearchForm searchForm) {
        searchForm.setGroupId(groupId);
        ResponseListData<MemberDTO, MemberSearchForm> result = groupManageService.searchGroupMembers(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> createGroupMember(Long groupId, MemberCreateRequest request) {
        request.setGroupId(groupId);
        // The second argument to the service is always false on this path. Its meaning lives in
        // the service.
        ResponseData<MemberDTO> result = groupManageService.createGroupMember(request, false);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> findGroupMember(Long groupId, Long memberId) {
        ResponseData<MemberDTO> result = groupManageService.findGroupMember(groupId, memberId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> findGroupMemberByUserId(Long groupId, String userId) {
        ResponseData<MemberDTO> result = groupManageService.findGroupMemberByUserId(groupId, userId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> updateGroupMember(Long groupId, Long memberId, MemberUpdateRequest request) {
        request.setId(memberId);
        request.setGroupId(groupId);
        ResponseData<MemberDTO> result = groupManageService.updateGroupMember(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupMembers(Long groupId, Long... memberIds) {
        ResponseData<Boolean> result = groupManageService
                .deleteGroupMembers(new MemberDeleteRequest(groupId, Arrays.asList(memberIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupBoardDTO, GroupBoardSearchForm> searchGroupBoards(Long groupId, GroupBoardSearchForm searchForm) {
        ResponseListWrapper<GroupBoardDTO, GroupBoardSearchForm> result;
        try {
            // The group id is checked before the form, so a call with both null reports
            // INVALID_GROUP_ID, not WRONG_ACCESS. Either exception is caught below and returned as
            // an error wrapper rather than thrown to the caller.
            if (groupId == null) throw new GroupClientException(GroupClientErrorType.INVALID_GROUP_ID);
            if (searchForm == null) throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            searchForm.setGroupId(groupId);
            // This service method returns a ResponseEntity directly rather than a ResponseData,
            // which is why its body is checked before use.
            ResponseEntity<ResponseListWrapper<GroupBoardDTO, GroupBoardSearchForm>> response = groupManageService.searchGroupBoards(searchForm);
            // An entity with no body is treated as a failure instead of returning null to the
            // caller.
            if (!response.hasBody()) throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            result = response.getBody();
        } catch (Exception e) {
            result = new ResponseListWrapper<>();
            result.setError(new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupBoards(Long groupId, Long... groupBoardIds) {
        ResponseWrapper<Boolean> result;
        try {
            // ArrayUtils.isEmpty is true for a null array and for a zero-length array. So unlike
            // the other delete methods, calling with no board ids is rejected here before the
            // service is reached.
            if (groupId == null || ArrayUtils.isEmpty(groupBoardIds))
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            // The builder sets the group id and wraps the board ids as a list. For example, group
            // 3 with ids 10 and 11 sends groupId 3 and boardIds [10, 11].
            GroupBoardDeleteRequest request = new GroupBoardDeleteRequest().withGroupId(groupId).withBoardIds(Arrays.asList(groupBoardIds));
            ResponseData<Boolean> response = groupManageService.deleteGroupBoard(request);
            result = response.getBody();
        } catch (Exception e) {
            // A new wrapper with only the error set replaces the result, so the caller never gets
            // the exception itself.
            result = new ResponseWrapper<>();
            result.setError(new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> findGroupBoard(Long groupId, Long groupBoardId) {
        // Starts as null but is assigned on both the success path and the catch path before it is
        // returned.
        ResponseWrapper<GroupBoardDTO> response = null;
        try {
            // A null for either id is rejected with WRONG_ACCESS, and no separate error type is
            // used for a missing group id here.
            if (groupId == null || groupBoardId == null)
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            ResponseData<GroupBoardDTO> result = groupManageService.findGroupBoard(groupId, groupBoardId);
            response = result.getBody();
        } catch (Exception e) {
            // Any failure, including bad ids or a service exception, produces an empty wrapper
            // holding the error.
            response = new ResponseWrapper<>();
            response.setError(new ErrorDTO(e));
        }
        return response;
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> createGroupBoard(GroupBoardCreateRequest request) {
        ResponseWrapper<GroupBoardDTO> result;
        try {
            // The group id is read from the request body because this method takes no separate
            // group id argument. Only the group id is checked here, and the other fields go to the
            // service as they are.
            if (request == null || request.getGroupId() == null)
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            ResponseData<GroupBoardDTO> response = groupManageService.createGroupBoard(request);
            result = response.getBody();
        } catch (Exception e) {
            result = new ResponseWrapper<>();
            // Service or validation failures become an error wrapper, so callers must check the
            // error field rather than catch exceptions.
            result.setError(new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> updateGroupBoard(GroupBoardUpdateRequest request) {
        ResponseWrapper<GroupBoardDTO> result;
        try {
            // Same check as create: only a missing request or a missing group id is rejected
            // before the service call.
            if (request == null || request.getGroupId() == null)
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            ResponseData<GroupBoardDTO> response = groupManageService.updateGroupBoard(request);
            result = response.getBody();
        } catch (Exception e) {
            // As in the other board methods, every exception is turned into an error wrapper
            // instead of being thrown.
            result = new ResponseWrapper<>();
            result.setError(new ErrorDTO(e));
        }
        return result;
    }
}
