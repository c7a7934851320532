/*
 * Looks up groups by alias, lists a group's assets, and builds a tenant's admin-menu group list
 * with a native SQL query.
 */
package io.lanrara.cms.group.dao;

import io.lanrara.cms.group.data.GroupAdminMenu;
import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.domain.GroupAsset;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface GroupRepository extends SimpleSearchRepository<Group, Long> {
    @Query("select group from Group group where group.alias = :alias")
    Group findGroupByAlias(String alias);

    @Query("select asset from GroupAsset asset where asset.group.alias = :groupAlias")
    List<GroupAsset> getGroupAssets(String groupAlias);

    /**
     * A null IS_ACTIVE counts as active and a null IS_ARCHIVED as not archived, but
     * IS_SHOW_ADMIN_MENU must be true. Rows are mapped onto GroupAdminMenu by the aliased column
     * names, and GROUP_ID breaks ties in ORDER_PRIORITY.
     */
    @Query(value = "select GROUP_ID as 'id', ALIAS_KEY as 'alias', NAME as 'name', DESCRIPTION as 'description', ORDER_PRIORITY as 'priority'" +
            " from T_GROUP where TENANT_ALIAS = :tenantAlias " +
            " and (IS_ACTIVE is null or IS_ACTIVE = true) and (IS_ARCHIVED is null or IS_ARCHIVED = false) and IS_SHOW_ADMIN_MENU = true " +
            " order by ORDER_PRIORITY, GROUP_ID asc", nativeQuery = true)
    List<GroupAdminMenu> getAdminMenuGroups(String tenantAlias);
}
