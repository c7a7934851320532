/*
 * Querydsl entity path for FieldGroup, exposing its id and the fieldGroupXrefs set, whose elements
 * are QFieldGroupXref paths. It has no single-valued association fields, so its constructors pass
 * type and metadata straight to EntityPathBase.
 */
package io.lanrara.cms.field.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

/**
 * QFieldGroup is a Querydsl query type for FieldGroup
 */
public class QFieldGroup extends EntityPathBase<FieldGroup> {

    private static final long serialVersionUID = 1672399067L;

    public static final QFieldGroup fieldGroup = new QFieldGroup("fieldGroup");

    /**
     * This is a SetPath rather than a ListPath, so it can be joined or filtered with any() but
     * offers no index-based get(i).
     */
    public final SetPath<FieldGroupXref, QFieldGroupXref> fieldGroupXrefs = this.<FieldGroupXref, QFieldGroupXref>createSet("fieldGroupXrefs", FieldGroupXref.class, QFieldGroupXref.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QFieldGroup(String variable) {
        super(FieldGroup.class, PathMetadataFactory.forVariable(variable));
    }

    public QFieldGroup(Path<? extends FieldGroup> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFieldGroup(PathMetadata metadata) {
        super(FieldGroup.class, metadata);
    }

}
