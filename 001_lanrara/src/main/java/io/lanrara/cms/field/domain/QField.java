/*
 * Querydsl query type for the Field entity, with typed paths for its id and its propertyName. It
 * is built from a variable name, from another Field path, or from path metadata.
 */
package io.lanrara.cms.field.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QField is a Querydsl query type for Field
 */
public class QField extends EntityPathBase<Field> {

    private static final long serialVersionUID = 1906321147L;

    public static final QField field = new QField("field");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * String path, so queries can match fields by property name with eq or with string predicates
     * such as like.
     */
    public final StringPath propertyName = createString("propertyName");

    public QField(String variable) {
        super(Field.class, PathMetadataFactory.forVariable(variable));
    }

    public QField(Path<? extends Field> path) {
        super(path.getType(), path.getMetadata());
    }

    public QField(PathMetadata metadata) {
        super(Field.class, metadata);
    }
}
