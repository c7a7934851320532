package io.lanrara.cms.menu.domain;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;

/**
 * Query path of a Menu, as its items reach it.
 */
public class QMenu extends EntityPathBase<Menu> {

    private static final long serialVersionUID = 1L;

    public QMenu(PathMetadata metadata) {
        super(Menu.class, metadata);
    }
}
