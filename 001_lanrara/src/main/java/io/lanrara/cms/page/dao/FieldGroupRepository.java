/*
 * Spring Data repository for field groups, offering CRUD and Querydsl predicate queries plus one
 * JPQL lookup.
 */
package io.lanrara.cms.page.dao;

import io.lanrara.cms.page.domain.FieldGroup;
import io.lanrara.cms.page.domain.FieldGroupXref;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface FieldGroupRepository extends JpaRepository<FieldGroup, Long>, QuerydslPredicateExecutor<FieldGroup> {

    /**
     * Returns a group's link rows ordered by ascending priority; an unknown id gives an empty
     * list.
     */
    @Query("select xref from FieldGroupXref xref where xref.fieldGroup.id = :id order by xref.priority")
    List<FieldGroupXref> getFieldGroupFields(Long id);

}
