/*
 * Provides typed query paths for MenuItemAttribute, holding an id path and a link to a QMenuItem.
 * The three-argument constructor builds that link eagerly when the PathInits set marks menuItem.
 * Otherwise menuItem() creates it lazily.
 */
package io.lanrara.cms.menu.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

public class QMenuItemAttribute extends EntityPathBase<MenuItemAttribute> {

    private static final long serialVersionUID = -89617361L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMenuItemAttribute menuItemAttribute = new QMenuItemAttribute("menuItemAttribute");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QMenuItem menuItem;

    public QMenuItemAttribute(String variable) {
        this(MenuItemAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuItemAttribute(Path<? extends MenuItemAttribute> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuItemAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuItemAttribute(PathMetadata metadata, PathInits inits) {
        this(MenuItemAttribute.class, metadata, inits);
    }

    public QMenuItemAttribute(Class<? extends MenuItemAttribute> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested set from inits.get("menuItem") is passed on to the QMenuItem. Its own
        // childMenu and parentMenu are then built from that nested set instead of from one
        // recomputed from metadata.
        this.menuItem = inits.isInitialized("menuItem") ? new QMenuItem(forProperty("menuItem"), inits.get("menuItem")) : null;
    }

    /**
     * The lazy path uses the one-argument QMenuItem constructor, which picks its init set from the
     * metadata rather than from this object's inits.
     */
    public QMenuItem menuItem() {
        if (menuItem == null) {
            menuItem = new QMenuItem(forProperty("menuItem"));
        }
        return menuItem;
    }

}
