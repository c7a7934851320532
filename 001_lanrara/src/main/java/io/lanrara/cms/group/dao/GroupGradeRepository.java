/*
 * Reads member grades by id, by name within a group, as a group's default grade, or as the full
 * list for a group, matching groups by their alias.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.domain.GroupGrade;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface GroupGradeRepository extends SimpleSearchRepository<GroupGrade, Long> {
    @Query("select grade from GroupGrade grade where grade.id = :gradeId")
    GroupGrade findGroupGradeById(Long gradeId);

    @Query("select grade from GroupGrade grade where grade.name = :name and grade.group.alias = :groupAlias")
    GroupGrade findGroupGradeByNameAndGroupAlias(String name, String groupAlias);

    /**
     * Returns null when the group has no default grade; if several grades of one group are flagged
     * default, Spring Data throws instead of choosing one.
     */
    @Query("select grade from GroupGrade grade where grade.defaultGrade = true and grade.group.alias = :groupAlias")
    GroupGrade findDefaultGroupGrade(String groupAlias);

    @Query("select grade from GroupGrade grade where grade.group.alias = :groupAlias")
    List<GroupGrade> getGroupGradesByGroupAlias(String groupAlias);

}
