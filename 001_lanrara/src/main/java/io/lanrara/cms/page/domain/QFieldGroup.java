/*
 * Querydsl path model for the FieldGroup entity, used to build type-safe query predicates over its
 * id and its set of FieldGroupXref links. The static fieldGroup instance serves as the default
 * root alias, and the three constructors build the same model from a variable name, an existing
 * path or raw path metadata.
 */
package io.lanrara.cms.page.domain;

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
@SuppressWarnings("all")
public class QFieldGroup extends EntityPathBase<FieldGroup> {

    private static final long serialVersionUID = 1005683696L;

    public static final QFieldGroup fieldGroup = new QFieldGroup("fieldGroup");

    /**
     * Elements of this set are modelled by QFieldGroupXref and created with DIRECT2 inits, so
     * element paths taken from it start with their direct child paths already built.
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
