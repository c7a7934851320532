/*
 * Serves the group client interface in-process by handing each call straight to the injected
 * GroupManageService and returning the body of its result, so callers get the same wrapper types
 * they would get from a remote client. Ids that arrive as separate arguments are written into the
 * caller's request or search object, or packed into a delete request, before delegation. Board
 * find, create and update turn any exception into an error wrapper. Every other method lets
 * exceptions from the manage service reach the caller.
 */
package io.lanrara.cms.group.service;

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
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeDeleteForm;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.GroupClientService;
import io.lanrara.endpoint.cms.exception.GroupClientErrorType;
import io.lanrara.endpoint.cms.exception.GroupClientException;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the cms or monolithic flag is true; both default to false, so with
 * neither property set no bean of this class is registered. Consumers can select it by the name
 * rcmGroupClientService.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmGroupClientService")
public class CmsGroupDirectService implements GroupClientService {
    /**
     * Resolved by bean name rather than by type. Every method dereferences this field without a
     * null check.
     */
    @Resource(name = "rcmGroupManageService")
    protected GroupManageService groupManageService;

    /**
     * The search form is passed through unchanged. Only the body wrapper is returned, so any HTTP
     * status on the manage service's result is dropped here.
     */
    @Override
    public ResponseListWrapper<GroupDTO, GroupSearchForm> searchGroups(GroupSearchForm searchForm) {
        ResponseListData<GroupDTO, GroupSearchForm>
                result = groupManageService.searchGroups(searchForm);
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

    /**
     * The id argument overwrites any id already in the request. The caller's object is changed, so
     * the caller sees the new id after the call.
     */
    @Override
    public ResponseWrapper<GroupDTO> updateGroup(Long groupId, GroupUpdateRequest request) {
        request.setId(groupId);
        ResponseData<GroupDTO> result = groupManageService.updateGroup(request);
        return result.getBody();
    }

    /**
     * Arrays.asList wraps the varargs array without copying it. A call with no ids sends an empty
     * list, and an explicit null array throws NullPointerException before the service is reached.
     */
    @Override
    public ResponseWrapper<Boolean> closeGroups(Long... groupIds) {
        ResponseData<Boolean> result = groupManageService.closeGroups(new GroupDeleteRequest(Arrays.asList(groupIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm> searchGroupRoles(Long groupId, GroupRoleSearchForm searchForm) {
        // The group id argument overwrites whatever group the form held, so results are scoped by
        // the argument. A null form throws NullPointerException here.
        searchForm.setGroupId(groupId);
        ResponseListData<GroupRoleDTO, GroupRoleSearchForm> result = groupManageService.searchGroupRoles(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> findGroupRole(Long groupId, Long roleId) {
        // Both ids go to the service as separate arguments; no request object is built for
        // lookups.
        ResponseData<GroupRoleDTO> result = groupManageService.findGroupRole(groupId, roleId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> addGroupRole(Long groupId, GroupRoleCreateRequest request) {
        // The new role is tied to the group argument regardless of any group id set in the request
        // body.
        request.setGroupId(groupId);
        ResponseData<GroupRoleDTO> result = groupManageService.addGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupRoleDTO> updateGroupRole(Long groupId, Long roleId,
                                                         GroupRoleUpdateRequest request) {
        // Both setters run before delegation, so the service sees the role id and group id from
        // the arguments. Values the caller put in the request for these fields are replaced.
        request.setId(roleId);
        request.setGroupId(groupId);
        ResponseData<GroupRoleDTO> result = groupManageService.updateGroupRole(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupRoles(Long groupId, Long... roleIds) {
        // The group id and the role id list are packed into one delete request, for example (7,
        // [1, 2]) for deleteGroupRoles(7L, 1L, 2L).
        ResponseData<Boolean> result = groupManageService.deleteGroupRoles(
                new GroupRoleDeleteRequest(groupId, Arrays.asList(roleIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm> searchGroupGrades(Long groupId, GroupGradeSearchForm searchForm) {
        // Grades follow the same pattern as roles: the group argument overrides the form's group
        // id.
        searchForm.setGroupId(groupId);
        ResponseListData<GroupGradeDTO, GroupGradeSearchForm>
                result = groupManageService.searchGroupGrades(searchForm);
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
    public ResponseWrapper<GroupGradeDTO> updateGroupGrade(Long groupId,
                                                           Long gradeId, GroupGradeUpdateRequest request) {
        // As with roles, the argument ids replace any ids in the request before the update.
        request.setId(gradeId);
        request.setGroupId(groupId);
        ResponseData<GroupGradeDTO> result = groupManageService.updateGroupGrade(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupGrades(Long groupId, Long... gradeIds) {
        ResponseData<Boolean> result = groupManageService.deleteGroupGrades(
                new GroupGradeDeleteRequest(groupId, Arrays.asList(gradeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm>
    searchGroupJoinFields(Long groupId, GroupJoinFieldSearchForm searchForm) {
        // The join field search is scoped to the group argument by overwriting the form's group
        // id.
        searchForm.setGroupId(groupId);
        ResponseListData<GroupJoinFieldDTO, GroupJoinFieldSearchForm>
                result = groupManageService.searchGroupJoinFields(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> findGroupJoinField(Long groupId, Long fieldId) {
        ResponseData<GroupJoinFieldDTO> result = groupManageService.findGroupJoinField(groupId, fieldId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> addGroupJoinField(Long groupId,
                                                                GroupJoinFieldCreateRequest request) {
        request.setGroupId(groupId);
        ResponseData<GroupJoinFieldDTO> result = groupManageService.addGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<GroupJoinFieldDTO> updateGroupJoinField(Long groupId,
                                                                   Long fieldId, GroupJoinFieldUpdateRequest request) {
        // The field id and group id from the arguments take precedence over values in the request
        // body.
        request.setId(fieldId);
        request.setGroupId(groupId);
        ResponseData<GroupJoinFieldDTO> result = groupManageService.updateGroupJoinField(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupJoinFields(Long groupId, Long... fieldIds) {
        ResponseData<Boolean> result = groupManageService.deleteGroupJoinFields(
                new GroupJoinFieldDeleteRequest(groupId, Arrays.asList(fieldIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<AttributeDTO, AttributeSearchForm> searchGroupAttributes(Long groupId, AttributeSearchForm searchForm) {
        // Attributes differ from roles, grades and fields: the group id travels as its own
        // argument and the search form is left unmodified.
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
        // A fresh AttributeDTO is built with only a name and value and no id. The service reports
        // success as a Boolean rather than returning the stored attribute.
        ResponseData<Boolean> result = groupManageService.addGroupAttribute(groupId, new AttributeDTO()
                .withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateGroupAttribute(Long groupId, Long attributeId, String name, String value) {
        // The attribute id is set on the DTO so the service can identify which attribute to
        // change. The group is passed alongside it.
        ResponseData<Boolean> result = groupManageService.updateGroupAttribute(
                groupId, new AttributeDTO().withId(attributeId).withName(name).withValue(value));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupAttributes(Long groupId, Long... attributeIds) {
        // The delete form carries only attribute ids; the owning group is a separate argument.
        ResponseData<Boolean> result = groupManageService.deleteGroupAttributes(
                groupId, new AttributeDeleteForm(Arrays.asList(attributeIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<MemberDTO, MemberSearchForm> searchGroupMembers(Long groupId, MemberSearchForm searchForm) {
        // The member search is limited to the group argument by overwriting the form's group id.
        searchForm.setGroupId(groupId);
        ResponseListData<MemberDTO, MemberSearchForm>
                result = groupManageService.searchGroupMembers(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> createGroupMember(Long groupId, MemberCreateRequest request) {
        request.setGroupId(groupId);
        // The group id is set before the service call. The second argument is always false on this
        // path.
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
        // Looks a member up by the string user id within the group, not by the numeric member id.
        ResponseData<MemberDTO> result = groupManageService.findGroupMemberByUserId(groupId, userId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<MemberDTO> updateGroupMember(Long groupId, Long memberId,
                                                        MemberUpdateRequest request) {
        // The member id and group id from the arguments replace any values in the update request.
        request.setId(memberId);
        request.setGroupId(groupId);
        ResponseData<MemberDTO> result = groupManageService.updateGroupMember(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupMembers(Long groupId, Long... memberIds) {
        ResponseData<Boolean> result = groupManageService.deleteGroupMembers(
                new MemberDeleteRequest(groupId, Arrays.asList(memberIds)));
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<GroupBoardDTO, GroupBoardSearchForm> searchGroupBoards(GroupBoardSearchForm searchForm) {
        // The manage service returns a ResponseEntity directly here. No group id is injected, so
        // the form must already carry whatever scoping the caller needs.
        ResponseEntity<ResponseListWrapper<GroupBoardDTO, GroupBoardSearchForm>> result = groupManageService.searchGroupBoards(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteGroupBoards(GroupBoardDeleteRequest request) {
        // The delete request is forwarded as given, with no argument ids merged into it.
        ResponseData<Boolean> response = groupManageService.deleteGroupBoard(request);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> findGroupBoard(Long groupId, Long boardId) {
        // Any exception, whether the guard's GroupClientException or a runtime error from the
        // service, is caught and returned as a wrapper whose error is set. Callers must check the
        // error field instead of catching exceptions.
        try {
            // A missing id short-circuits before the service call. For example, findGroupBoard(5L,
            // null) returns an error wrapper built from WRONG_ACCESS.
            if (groupId == null || boardId == null) {
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            }
            ResponseData<GroupBoardDTO> response = groupManageService.findGroupBoard(groupId, boardId);
            return response.getBody();
        } catch (Exception e) {
            // A new wrapper is built because no service response exists at this point; only its
            // error is filled in.
            ResponseWrapper<GroupBoardDTO> response = new ResponseWrapper<>();
            response.setError(new ErrorDTO(e));
            return response;
        }
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> createGroupBoard(Long groupId, GroupBoardCreateRequest request) {
        try {
            // Only the request and the group id are checked. The group id is written into the
            // request after the check, so it cannot be null when the service receives it.
            if (request == null || groupId == null) {
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            }
            request.setGroupId(groupId);
            ResponseData<GroupBoardDTO> response = groupManageService.createGroupBoard(request);
            return response.getBody();
        } catch (Exception e) {
            // Failures during creation, including null input, come back as an error wrapper with
            // no board.
            ResponseWrapper<GroupBoardDTO> result = new ResponseWrapper<>();
            result.setError(new ErrorDTO(e));
            return result;
        }
    }

    @Override
    public ResponseWrapper<GroupBoardDTO> updateGroupBoard(Long groupId, Long boardId, GroupBoardUpdateRequest request) {
        try {
            // The board id is not checked here, so a null board id reaches the service as the
            // request's id.
            if (request == null || groupId == null) {
                throw new GroupClientException(GroupClientErrorType.WRONG_ACCESS);
            }
            request.setGroupId(groupId);
            // The board id argument replaces any id in the request, which selects the board to
            // update.
            request.setId(boardId);
            ResponseData<GroupBoardDTO> response = groupManageService.updateGroupBoard(request);
            return response.getBody();
        } catch (Exception e) {
            // The same error conversion applies as in find and create, so update failures never
            // throw to the caller.
            ResponseWrapper<GroupBoardDTO> result = new ResponseWrapper<>();
            result.setError(new ErrorDTO(e));
            return result;
        }
    }

    @Override
    public ResponseWrapper<Boolean> changeGroupActiveStatus(String entityId, boolean active) {
        // The entity id is a string passed through unchanged. Unlike the board methods, exceptions
        // from the service are not caught here.
        return groupManageService.changeGroupActiveStatus(entityId, active).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeGroupBoardActiveStatus(String entityId, boolean active) {
        // Mirrors the group status change for boards, with no guard or catch: a failure in the
        // service propagates to the caller.
        return groupManageService.changeGroupBoardActiveStatus(entityId, active).getBody();
    }
}
