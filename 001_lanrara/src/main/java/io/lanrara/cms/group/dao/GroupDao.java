/*
 * Gathers the six group-related repositories into one Spring bean, so callers inject a single
 * object and reach each repository through its getter. It adds no queries or logic of its own, and
 * each field is set once in the constructor and never reassigned.
 */
package io.lanrara.cms.group.dao;

import org.springframework.stereotype.Repository;

/**
 * Group 도메인이 사용하는 dao 를 합치기 위해 만듬
 */
@Repository("rcmGroupDao")
public class GroupDao {
    private final GroupRepository groupRepository;
    private final MemberRepository memberRepository;
    private final GroupRoleRepository groupRoleRepository;
    private final GroupGradeRepository groupGradeRepository;
    private final GroupJoinFieldRepository groupJoinFieldRepository;
    private final GroupAttributeRepository groupAttributeRepository;

    /**
     * Spring fills every argument by constructor injection. Name-based lookups must use the
     * explicit bean name rcmGroupDao, because it replaces the default name derived from the class.
     */
    public GroupDao(GroupRepository groupRepository, MemberRepository memberRepository, GroupRoleRepository groupRoleRepository, GroupGradeRepository groupGradeRepository, GroupJoinFieldRepository groupJoinFieldRepository, GroupAttributeRepository groupAttributeRepository) {
        this.groupRepository = groupRepository;
        this.memberRepository = memberRepository;
        this.groupRoleRepository = groupRoleRepository;
        this.groupGradeRepository = groupGradeRepository;
        this.groupJoinFieldRepository = groupJoinFieldRepository;
        this.groupAttributeRepository = groupAttributeRepository;
    }

    /**
     * Each getter returns the same injected repository on every call; nothing is created or cached
     * here.
     */
    public GroupRepository getGroupRepository() {
        return groupRepository;
    }

    public MemberRepository getMemberRepository() {
        return memberRepository;
    }

    public GroupRoleRepository getGroupRoleRepository() {
        return groupRoleRepository;
    }

    public GroupGradeRepository getGroupGradeRepository() {
        return groupGradeRepository;
    }

    public GroupJoinFieldRepository getGroupJoinFieldRepository() {
        return groupJoinFieldRepository;
    }

    public GroupAttributeRepository getGroupAttributeRepository() {
        return groupAttributeRepository;
    }
}
