/*
 * Spring repository bean named rcmMenuDao that holds the menu and menu-item repositories and hands
 * both out through one injected object.
 */
package io.lanrara.cms.menu.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmMenuDao")
public class MenuDao {

    private final MenuRepository repository;
    private final MenuItemRepository itemRepository;

    public MenuDao(MenuRepository repository, MenuItemRepository itemRepository) {
        this.repository = repository;
        this.itemRepository = itemRepository;
    }

    public MenuRepository getRepository() {
        return repository;
    }

    public MenuItemRepository getItemRepository() {
        return itemRepository;
    }
}
