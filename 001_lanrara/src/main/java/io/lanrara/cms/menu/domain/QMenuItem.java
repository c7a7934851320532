/*
 * Offers typed query paths for MenuItem: id, name, a MenuSecureType path, and two links, childMenu
 * and parentMenu, both typed as QMenu. All public constructors route to the three-argument one. It
 * builds each link eagerly when the PathInits set marks it initialized and otherwise leaves it
 * null. The childMenu() and parentMenu() accessors fill in a null link on first call and then
 * return that same object.
 */
package io.lanrara.cms.menu.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.menu.service.type.MenuSecureType;

public class QMenuItem extends EntityPathBase<MenuItem> {

    private static final long serialVersionUID = -658114323L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMenuItem menuItem = new QMenuItem("menuItem");

    /**
     * Null when the init set did not include childMenu; read it through childMenu() rather than
     * directly.
     */
    protected QMenu childMenu;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ComparablePath<MenuSecureType> menuSecureType = createComparable("menuSecureType", MenuSecureType.class);

    public final StringPath name = createString("name");

    protected QMenu parentMenu;

    public QMenuItem(String variable) {
        this(MenuItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuItem(Path<? extends MenuItem> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuItem(PathMetadata metadata, PathInits inits) {
        this(MenuItem.class, metadata, inits);
    }

    /**
     * Each link is checked on its own, so an init set naming only parentMenu leaves childMenu null
     * until its accessor runs.
     */
    public QMenuItem(Class<? extends MenuItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.childMenu = inits.isInitialized("childMenu") ? new QMenu(forProperty("childMenu")) : null;
        this.parentMenu = inits.isInitialized("parentMenu") ? new QMenu(forProperty("parentMenu")) : null;
    }

    public QMenu childMenu() {
        if (childMenu == null) {
            childMenu = new QMenu(forProperty("childMenu"));
        }
        return childMenu;
    }

    public QMenu parentMenu() {
        if (parentMenu == null) {
            parentMenu = new QMenu(forProperty("parentMenu"));
        }
        return parentMenu;
    }

}
