/*
 * Querydsl query type for the Page entity, with typed paths for its id and optionKey. It is built
 * from a variable name, from another Page path, or from path metadata.
 */
package io.lanrara.cms.page.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPage is a Querydsl query type for Page
 */
public class QPage extends EntityPathBase<Page> {

    private static final long serialVersionUID = -1578229312L;

    public static final QPage page = new QPage("page");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * String path, so queries can filter pages by option key, e.g. page.optionKey.eq(key).
     */
    public final StringPath optionKey = createString("optionKey");

    public QPage(String variable) {
        super(Page.class, PathMetadataFactory.forVariable(variable));
    }

    public QPage(Path<? extends Page> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPage(PathMetadata metadata) {
        super(Page.class, metadata);
    }
}
