/*
 * Repository for Menu adding alias and URL lookups, each scoped to one tenant. Each returns a
 * single Menu, so two matches in one tenant make the query fail rather than pick one.
 */
package io.lanrara.cms.menu.dao;

import io.lanrara.cms.menu.domain.Menu;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface MenuRepository extends SimpleSearchRepository<Menu, Long> {

    @Query("select menu from Menu menu where menu.tenantAlias = :tenantAlias and menu.alias = :alias")
    Menu findMenuByAlias(String tenantAlias, String alias);

    @Query("select menu from Menu menu where menu.tenantAlias = :tenantAlias and menu.url = :url")
    Menu findMenuByUrl(String tenantAlias, String url);

}
