/*
 * Finds group members by user id or by name within a group, and lists the member-role links for a
 * role.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.domain.Member;
import io.lanrara.cms.group.domain.MemberGroupRoleXref;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface MemberRepository extends SimpleSearchRepository<Member, Long> {
    /**
     * The group is matched on the member's own groupAlias column, not through a group relation;
     * userId is compared as a String.
     */
    @Query("select m from Member m where m.groupAlias = :groupAlias and m.user.id = :userId")
    Member findMemberByUserId(String groupAlias, String userId);

    @Query("select xref from MemberGroupRoleXref xref where xref.roleId = :roleId")
    List<MemberGroupRoleXref> getMembersByRoleId(Long roleId);

    @Query("select m from Member m where m.groupAlias = :groupAlias and m.name = :nickname")
    List<Member> getMembersByNickname(String groupAlias, String nickname);
}
