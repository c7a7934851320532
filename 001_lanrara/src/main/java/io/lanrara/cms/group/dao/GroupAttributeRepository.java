/*
 * Looks up group attributes through the owning group's alias instead of its id: either one
 * attribute by name or all attributes of a group.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.domain.GroupAttribute;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface GroupAttributeRepository extends SimpleSearchRepository<GroupAttribute, Long> {
    /**
     * Gives an empty Optional when nothing matches; two or more matches make Spring Data throw
     * rather than pick one.
     */
    @Query("select attr from GroupAttribute attr where attr.name = :name and attr.group.alias = :groupAlias")
    Optional<GroupAttribute> findGroupAttributeByGroupAliasAndName(String name, String groupAlias);

    @Query("select attr from GroupAttribute attr where attr.group.alias = :groupAlias")
    List<GroupAttribute> getGroupAttributesByGroupAlias(String groupAlias);
}
