/*
 * Supplies typed query paths for PageFieldGroupXref: an id path plus a QPage link and a
 * QFieldGroup link from the field package. Public constructors all delegate to the three-argument
 * one. It builds each link eagerly only when the PathInits set marks it, and leaves it null
 * otherwise. The fieldGroup() and page() accessors create a missing link once and keep returning
 * it.
 */
package io.lanrara.cms.page.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.field.domain.QFieldGroup;

public class QPageFieldGroupXref extends EntityPathBase<PageFieldGroupXref> {

    private static final long serialVersionUID = 1365405722L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPageFieldGroupXref pageFieldGroupXref = new QPageFieldGroupXref("pageFieldGroupXref");

    /**
     * May be null after construction; query code should go through fieldGroup(), which never
     * returns null.
     */
    protected QFieldGroup fieldGroup;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QPage page;

    public QPageFieldGroupXref(String variable) {
        this(PageFieldGroupXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPageFieldGroupXref(Path<? extends PageFieldGroupXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPageFieldGroupXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPageFieldGroupXref(PathMetadata metadata, PathInits inits) {
        this(PageFieldGroupXref.class, metadata, inits);
    }

    public QPageFieldGroupXref(Class<? extends PageFieldGroupXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.fieldGroup = inits.isInitialized("fieldGroup") ? new QFieldGroup(forProperty("fieldGroup")) : null;
        this.page = inits.isInitialized("page") ? new QPage(forProperty("page")) : null;
    }

    public QFieldGroup fieldGroup() {
        if (fieldGroup == null) {
            fieldGroup = new QFieldGroup(forProperty("fieldGroup"));
        }
        return fieldGroup;
    }

    /**
     * Builds the page path as a child property of this path's metadata, so with the static
     * instance the expression reads as pageFieldGroupXref.page.
     */
    public QPage page() {
        if (page == null) {
            page = new QPage(forProperty("page"));
        }
        return page;
    }

}
