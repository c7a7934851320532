/*
 * Spring Data repository for fields, with CRUD, Querydsl predicates and a bulk id lookup.
 */
package io.lanrara.cms.page.dao;

import io.lanrara.cms.page.domain.Field;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface FieldRepository extends JpaRepository<Field, Long>, QuerydslPredicateExecutor<Field> {

    /**
     * There is no order by, so rows come back in no set order, and ids with no matching row are
     * simply skipped.
     */
    @Query("select field from Field field where field.id in (:fieldIds)")
    List<Field> getFields(List<Long> fieldIds);
}
