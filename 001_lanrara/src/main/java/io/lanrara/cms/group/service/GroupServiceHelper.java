/*
 * Gives static code access to the group, member, user, point and board-client services. Each
 * service is fetched from ApplicationContextHolder on its first use and cached in a static field.
 * Most other methods forward a single call unchanged to GroupService, MemberService or
 * UserService. isMemberOf adds a check that the group exists before the member lookup.
 * generateBoardAlias either builds an alias or checks a given one with the board client. The
 * getters can only succeed once ApplicationContextHolder is able to supply the beans.
 */
package io.lanrara.cms.group.service;

import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.domain.GroupAsset;
import io.lanrara.cms.group.domain.GroupGrade;
import io.lanrara.cms.group.domain.GroupRole;
import io.lanrara.cms.group.domain.GroupRoleBoardXref;
import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.domain.MemberGroupRoleXref;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserService;
import io.lanrara.endpoint.cms.BoardClientService;
import io.lanrara.cms.board.data.BoardAliasResponse;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;

import java.util.List;

public class GroupServiceHelper {

    /**
     * These fields stay null until the matching getter first runs, so other code should use the
     * getter rather than read a field directly.
     */
    private static PointService pointService;
    private static GroupService groupService;
    private static MemberService memberService;
    private static UserService userService;
    private static BoardClientService boardClientService;

    /**
     * Each getter looks the bean up only while its field is null. Later calls return the cached
     * instance without touching the context again.
     */
    public static PointService getPointService() {
        if (pointService == null) {
            pointService = ApplicationContextHolder.getBean(PointService.class);
        }
        return pointService;
    }

    public static GroupService getGroupService() {
        if (groupService == null) {
            groupService = ApplicationContextHolder.getBean(GroupService.class);
        }
        return groupService;
    }

    public static MemberService getMemberService() {
        if (memberService == null) {
            memberService = ApplicationContextHolder.getBean(MemberService.class);
        }
        return memberService;
    }

    public static BoardClientService getBoardClientService() {
        if (boardClientService == null) {
            boardClientService = ApplicationContextHolder.getBean(BoardClientService.class);
        }
        return boardClientService;
    }

    public static UserService getUserService() {
        if (userService == null) {
            userService = ApplicationContextHolder.getBean(UserService.class);
        }
        return userService;
    }

    /**
     * An unknown alias throws GROUP_NOT_FOUND, while a known group without a member record for
     * userId returns false. This lets callers tell a missing group apart from a non-member.
     */
    public static boolean isMemberOf(String groupAlias, String userId) throws GroupServiceException {
        Group group = findGroupByAlias(groupAlias);
        if (group == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_NOT_FOUND);
        }
        return getMemberService().findMemberByUserId(groupAlias, userId) != null;
    }

    /**
     * True when a group already holds the alias. A null from findGroupByAlias means the alias is
     * free.
     */
    public static boolean isDuplicateGroupAlias(String groupAlias) {
        return getGroupService().findGroupByAlias(groupAlias) != null;
    }

    /**
     * Declaring a static method final only stops a subclass from hiding it; the call itself is a
     * plain forward.
     */
    public final static Group findGroupByAlias(String groupAlias) {
        return getGroupService().findGroupByAlias(groupAlias);
    }

    public static GroupRole findGroupRoleOnRegister(String groupAlias, boolean owner) {
        return getGroupService().findGroupRoleOnRegister(groupAlias, owner);
    }

    public static GroupGrade findDefaultGroupGrade(String groupAlias) {
        return getGroupService().findDefaultGroupGrade(groupAlias);
    }

    public static GroupRole findGroupRoleById(Long groupRoleId) {
        return getGroupService().findGroupRoleById(groupRoleId);
    }

    public static GroupRole findGroupRoleByName(String groupAlias, String name) {
        return getGroupService().findGroupRoleByName(groupAlias, name);
    }

    public static List<GroupRole> getGroupRolesByGroupAlias(String groupAlias) {
        return getGroupService().getGroupRolesByGroupAlias(groupAlias);
    }

    public static GroupGrade findGroupGradeById(Long gradeId) {
        return getGroupService().findGroupGradeById(gradeId);
    }

    /**
     * Member lookups go to MemberService, not GroupService, even though GroupService also handles
     * member searches.
     */
    public static Member findMemberById(Long memberId) {
        return getMemberService().findMemberById(memberId);
    }

    /**
     * Returns whatever GroupService.save returns, so callers should keep that result instead of
     * the argument.
     */
    public final static Group save(Group group) {
        return getGroupService().save(group);
    }

    public static MemberGroupRoleXref findMemberGroupRoleXrefByMemberIdAndRoleId(Long memberId, Long roleId) {
        return getGroupService().findMemberGroupRoleXrefByMemberIdAndRoleId(memberId, roleId);
    }

    /**
     * The only forward to UserService; its result is returned as is.
     */
    public static User findUserByUserId(String userId) {
        return getUserService().findUserByUserId(userId);
    }

    public static List<GroupRoleBoardXref> getGroupRoleBoardXrefs(Long groupRoleId) {
        return getGroupService().getGroupRoleBoardXrefs(groupRoleId);
    }

    public static List<GroupAsset> getGroupAssets(String groupAlias) {
        return getGroupService().getGroupAssets(groupAlias);
    }

    /**
     * The alias of a new group board: a blank alias becomes "board_" and six random characters; a
     * given alias is kept unless a board already has it (DUPLICATED_BOARD_ALIAS).
     */
    public static String generateBoardAlias(String boardAlias) throws BoardServiceException {
        // isBlank treats null, empty and whitespace-only input alike, so each of them gets a
        // generated alias without calling the board client.
        if (org.apache.commons.lang3.StringUtils.isBlank(boardAlias)) {
            return "board_" + RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 6, false);
        }
        // Only the response's duplicated flag is read here. Any recommended aliases it carries are
        // ignored.
        BoardAliasResponse response = getBoardClientService().checkDuplicateAndRecommendAliases(boardAlias).getData();
        // A null data payload counts as not duplicated, so the given alias is returned.
        if (response != null && response.isDuplicated()) {
            throw new BoardServiceException(BoardServiceErrorType.DUPLICATED_BOARD_ALIAS);
        }
        // The given alias comes back exactly as passed, with no trimming or case change.
        return boardAlias;
    }
}
