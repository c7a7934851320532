/*
 * Declares the routes for groups, each an absolute path under /cms/groups with the alias as the
 * {groupAlias} segment, and nested collections for roles, grades, join fields, attributes and
 * members. Searches bind query parameters into form objects through @ModelAttribute. Creates,
 * updates and bulk deletes read a JSON body through @RequestBody, so bulk deletes are DELETE
 * requests that carry a body. Status changes such as approve, refuse, reopen, default and master
 * are PUTs on a sub-path, and most of them have no body. Every method returns a ResponseEntity, so
 * the implementation sets the HTTP status around the wrapper body.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of GroupController.
 */
public interface GroupEndpoint {

    /**
     * With no query parameters, the form is still created and bound empty, so the search receives
     * a non-null GroupSearchForm.
     */
    @GetMapping("/cms/groups")
    ResponseEntity<ResponseListWrapper<GroupDTO, GroupSearchForm>> searchGroups(@ModelAttribute GroupSearchForm form);

    /**
     * The body is required by default, so a POST without one is rejected before the method runs.
     */
    @PostMapping("/cms/groups")
    ResponseEntity<ResponseWrapper<GroupDTO>> createGroup(@RequestBody GroupCreateRequest request);

    /**
     * Literal routes such as /cms/groups/alias-check and /cms/groups/admin-menus are more
     * specific, so GET requests on those paths go to them and not here. A group whose alias equals
     * either word is therefore not reachable through this route.
     */
    @GetMapping("/cms/groups/{groupAlias}")
    ResponseEntity<ResponseWrapper<GroupDTO>> findGroup(@PathVariable("groupAlias") String groupAlias);

    /**
     * Has no body, because the alias alone selects the group. It answers a Boolean, not the
     * updated group.
     */
    @PutMapping("/cms/groups/{groupAlias}/approve")
    ResponseEntity<ResponseWrapper<Boolean>> approveGroup(@PathVariable("groupAlias") String groupAlias);

    /**
     * Same shape as approveGroup: a PUT with no body on its own sub-path that answers a Boolean.
     */
    @PutMapping("/cms/groups/{groupAlias}/refuse")
    ResponseEntity<ResponseWrapper<Boolean>> refuseGroup(@PathVariable("groupAlias") String groupAlias);

    /**
     * The path alias selects the group and the body carries the new values. The answer is the
     * group as a GroupDTO.
     */
    @PutMapping("/cms/groups/{groupAlias}")
    ResponseEntity<ResponseWrapper<GroupDTO>> updateGroup(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupUpdateRequest request);

    /**
     * The aliases to close come in the body of a DELETE on the collection path, not in the URL.
     */
    @DeleteMapping("/cms/groups")
    ResponseEntity<ResponseWrapper<Boolean>> closeGroups(@RequestBody GroupDeleteRequest request);

    /**
     * Answers the group as a GroupDTO, unlike approve and refuse, which answer a Boolean.
     */
    @PutMapping("/cms/groups/{groupAlias}/reopen")
    ResponseEntity<ResponseWrapper<GroupDTO>> withdrawCloseGroup(@PathVariable("groupAlias") String groupAlias);

    /**
     * The alias is a required query parameter (?groupAlias=...). A request without it is rejected
     * with a missing-parameter error before the method runs.
     */
    @GetMapping("/cms/groups/alias-check")
    ResponseEntity<ResponseWrapper<Boolean>> validateGroupAlias(@RequestParam("groupAlias") String groupAlias);

    /**
     * Reads nothing from the path or the query, and answers a single GroupAdminMenuListDTO.
     */
    @GetMapping("/cms/groups/admin-menus")
    ResponseEntity<ResponseWrapper<GroupAdminMenuListDTO>> getAdminMenuGroups();

    /**
     * Roles, grades and join fields share one layout: GET and POST on the collection, GET and PUT
     * on one id, and DELETE on the collection with the ids in the body.
     */
    @GetMapping("/cms/groups/{groupAlias}/roles")
    ResponseEntity<ResponseListWrapper<GroupRoleDTO, GroupRoleSearchForm>> searchGroupRoles(@PathVariable("groupAlias") String groupAlias, @ModelAttribute GroupRoleSearchForm searchForm);

    @PostMapping("/cms/groups/{groupAlias}/roles")
    ResponseEntity<ResponseWrapper<GroupRoleDTO>> addGroupRole(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupRoleCreateRequest request);

    @GetMapping("/cms/groups/{groupAlias}/roles/{roleId}")
    ResponseEntity<ResponseWrapper<GroupRoleDTO>> findGroupRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("roleId") Long roleId);

    @PutMapping("/cms/groups/{groupAlias}/roles/{roleId}")
    ResponseEntity<ResponseWrapper<GroupRoleDTO>> updateGroupRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("roleId") Long roleId, @RequestBody GroupRoleUpdateRequest request);

    /**
     * A PUT with no body on /default of one role, where the path role id selects the role.
     */
    @PutMapping("/cms/groups/{groupAlias}/roles/{roleId}/default")
    ResponseEntity<ResponseWrapper<Boolean>> setDefaultGroupRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("roleId") Long roleId);

    /**
     * The ids to delete come in the GroupRoleDeleteRequest body, not in the path.
     */
    @DeleteMapping("/cms/groups/{groupAlias}/roles")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupRoles(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupRoleDeleteRequest request);

    @GetMapping("/cms/groups/{groupAlias}/grades")
    ResponseEntity<ResponseListWrapper<GroupGradeDTO, GroupGradeSearchForm>> searchGroupGrades(@PathVariable("groupAlias") String groupAlias, @ModelAttribute GroupGradeSearchForm searchForm);

    @PostMapping("/cms/groups/{groupAlias}/grades")
    ResponseEntity<ResponseWrapper<GroupGradeDTO>> addGroupGrade(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupGradeCreateRequest request);

    @GetMapping("/cms/groups/{groupAlias}/grades/{gradeId}")
    ResponseEntity<ResponseWrapper<GroupGradeDTO>> findGroupGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("gradeId") Long gradeId);

    @PutMapping("/cms/groups/{groupAlias}/grades/{gradeId}")
    ResponseEntity<ResponseWrapper<GroupGradeDTO>> updateGroupGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("gradeId") Long gradeId, @RequestBody GroupGradeUpdateRequest request);

    @DeleteMapping("/cms/groups/{groupAlias}/grades")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupGrades(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupGradeDeleteRequest request);

    /**
     * Mirrors setDefaultGroupRole for grades: a PUT with no body on /default that answers a
     * Boolean.
     */
    @PutMapping("/cms/groups/{groupAlias}/grades/{gradeId}/default")
    ResponseEntity<ResponseWrapper<Boolean>> setDefaultGroupGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("gradeId") Long gradeId);

    @GetMapping("/cms/groups/{groupAlias}/join-fields")
    ResponseEntity<ResponseListWrapper<GroupJoinFieldDTO, GroupJoinFieldSearchForm>> searchGroupJoinFields(@PathVariable("groupAlias") String groupAlias, @ModelAttribute GroupJoinFieldSearchForm searchForm);

    @PostMapping("/cms/groups/{groupAlias}/join-fields")
    ResponseEntity<ResponseWrapper<GroupJoinFieldDTO>> addGroupJoinField(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupJoinFieldCreateRequest request);

    @GetMapping("/cms/groups/{groupAlias}/join-fields/{fieldId}")
    ResponseEntity<ResponseWrapper<GroupJoinFieldDTO>> findGroupJoinField(@PathVariable("groupAlias") String groupAlias, @PathVariable("fieldId") Long fieldId);

    @PutMapping("/cms/groups/{groupAlias}/join-fields/{fieldId}")
    ResponseEntity<ResponseWrapper<GroupJoinFieldDTO>> updateGroupJoinField(@PathVariable("groupAlias") String groupAlias, @PathVariable("fieldId") Long fieldId, @RequestBody GroupJoinFieldUpdateRequest request);

    @DeleteMapping("/cms/groups/{groupAlias}/join-fields")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupJoinFields(@PathVariable("groupAlias") String groupAlias, @RequestBody GroupJoinFieldDeleteRequest request);

    @GetMapping("/cms/groups/{groupAlias}/attributes")
    ResponseEntity<ResponseListWrapper<AttributeDTO, AttributeSearchForm>> searchGroupAttributes(@PathVariable("groupAlias") String groupAlias, @ModelAttribute AttributeSearchForm searchForm);

    /**
     * Unlike the other nested collections, adding an attribute takes the whole AttributeDTO and
     * answers only a Boolean, not the created item.
     */
    @PostMapping("/cms/groups/{groupAlias}/attributes")
    ResponseEntity<ResponseWrapper<Boolean>> addGroupAttribute(@PathVariable("groupAlias") String groupAlias, @RequestBody AttributeDTO dto);

    @GetMapping("/cms/groups/{groupAlias}/attributes/{attributeId}")
    ResponseEntity<ResponseWrapper<AttributeDTO>> findGroupAttribute(@PathVariable("groupAlias") String groupAlias, @PathVariable("attributeId") Long attributeId);

    /**
     * The PUT goes to the collection path with no {attributeId}, so the attribute to change can
     * only be identified from the AttributeDTO body.
     */
    @PutMapping("/cms/groups/{groupAlias}/attributes")
    ResponseEntity<ResponseWrapper<Boolean>> updateGroupAttribute(@PathVariable("groupAlias") String groupAlias, @RequestBody AttributeDTO dto);

    /**
     * The body is the shared AttributeDeleteForm rather than a group-specific delete request.
     */
    @DeleteMapping("/cms/groups/{groupAlias}/attributes")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupAttributes(@PathVariable("groupAlias") String groupAlias, @RequestBody AttributeDeleteForm attributeDeleteForm);

    /**
     * A PUT with no body on /master of one member, answering that member as a MemberDTO.
     */
    @PutMapping("/cms/groups/{groupAlias}/members/{memberId}/master")
    ResponseEntity<ResponseWrapper<MemberDTO>> delegateGroupMember(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    @GetMapping("/cms/groups/{groupAlias}/members")
    ResponseEntity<ResponseListWrapper<MemberDTO, MemberSearchForm>> searchGroupMembers(@PathVariable("groupAlias") String groupAlias, @ModelAttribute MemberSearchForm searchForm);

    /**
     * GET /members/form matches this literal route ahead of /members/{memberId}. It answers a
     * MemberCreateForm, not a member.
     */
    @GetMapping("/cms/groups/{groupAlias}/members/form")
    ResponseEntity<ResponseWrapper<MemberCreateForm>> createGroupMemberForm(@PathVariable("groupAlias") String groupAlias);

    @PostMapping("/cms/groups/{groupAlias}/members")
    ResponseEntity<ResponseWrapper<MemberDTO>> createGroupMember(@PathVariable("groupAlias") String groupAlias, @RequestBody MemberCreateRequest request);

    @GetMapping("/cms/groups/{groupAlias}/members/{memberId}")
    ResponseEntity<ResponseWrapper<MemberDTO>> findGroupMember(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    /**
     * /members/users/{userId} has one more segment than /members/{memberId}, so the two routes
     * never compete, and userId stays a String.
     */
    @GetMapping("/cms/groups/{groupAlias}/members/users/{userId}")
    ResponseEntity<ResponseWrapper<MemberDTO>> findGroupMemberByUserId(@PathVariable("groupAlias") String groupAlias, @PathVariable("userId") String userId);

    @PutMapping("/cms/groups/{groupAlias}/members/{memberId}")
    ResponseEntity<ResponseWrapper<MemberDTO>> updateGroupMember(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @RequestBody MemberUpdateRequest request);

    @DeleteMapping("/cms/groups/{groupAlias}/members")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupMembers(@PathVariable("groupAlias") String groupAlias, @RequestBody MemberDeleteRequest request);

    /**
     * A member's profile is a sub-resource: the PUT sends a MemberProfileUpdateRequest and answers
     * the member, while the DELETE below has no body and answers a Boolean.
     */
    @PutMapping("/cms/groups/{groupAlias}/members/{memberId}/profile")
    ResponseEntity<ResponseWrapper<MemberDTO>> updateGroupMemberProfile(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @RequestBody MemberProfileUpdateRequest request);

    @DeleteMapping("/cms/groups/{groupAlias}/members/{memberId}/profile")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupMemberProfile(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    /**
     * Both the member and the role are named in the path and there is no body. Adding answers the
     * GroupRoleDTO, while the matching GET and DELETE use the same path.
     */
    @PostMapping("/cms/groups/{groupAlias}/members/{memberId}/roles/{roleId}")
    ResponseEntity<ResponseWrapper<GroupRoleDTO>> addGroupMemberRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @PathVariable("roleId") Long roleId);

    /**
     * Answers one MemberPermissionDTO for the member, with no role or grade id in the path.
     */
    @GetMapping("/cms/groups/{groupAlias}/members/{memberId}/permissions")
    ResponseEntity<ResponseWrapper<MemberPermissionDTO>> findGroupMemberPermission(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    @GetMapping("/cms/groups/{groupAlias}/members/{memberId}/roles/{roleId}")
    ResponseEntity<ResponseWrapper<GroupRoleDTO>> findGroupMemberRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @PathVariable("roleId") Long roleId);

    @DeleteMapping("/cms/groups/{groupAlias}/members/{memberId}/roles/{roleId}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupMemberRole(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @PathVariable("roleId") Long roleId);

    /**
     * Member grades differ from member roles: only this POST names a grade id. The GET and DELETE
     * below address the member's grade without an id, and the GET answers a single GroupGradeDTO.
     */
    @PostMapping("/cms/groups/{groupAlias}/members/{memberId}/grades/{gradeId}")
    ResponseEntity<ResponseWrapper<Boolean>> addGroupMemberGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId, @PathVariable("gradeId") Long gradeId);

    @GetMapping("/cms/groups/{groupAlias}/members/{memberId}/grades")
    ResponseEntity<ResponseWrapper<GroupGradeDTO>> findGroupMemberGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    @DeleteMapping("/cms/groups/{groupAlias}/members/{memberId}/grades")
    ResponseEntity<ResponseWrapper<Boolean>> deleteGroupMemberGrade(@PathVariable("groupAlias") String groupAlias, @PathVariable("memberId") Long memberId);

    /**
     * active is a required query parameter converted to a primitive boolean. A missing value, or
     * one that won't convert such as "maybe", is rejected before the method runs.
     */
    @PutMapping("/cms/groups/{groupAlias}/active")
    ResponseEntity<ResponseWrapper<Boolean>> updateGroupActiveStatus(@PathVariable("groupAlias") String groupAlias, @RequestParam("active") boolean active);

    /**
     * Binds the same way as the active flag, using the query parameter approved.
     */
    @PutMapping("/cms/groups/{groupAlias}/approved")
    ResponseEntity<ResponseWrapper<Boolean>> updateGroupApprovedStatus(@PathVariable("groupAlias") String groupAlias, @RequestParam("approved") boolean approved);

    /**
     * /cms/groups/export is a literal path, so a POST here reaches neither createGroup on
     * /cms/groups nor any {groupAlias} route. It answers a String.
     */
    @PostMapping("/cms/groups/export")
    ResponseEntity<ResponseWrapper<String>> createGroupExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);
}
