package io.lanrara.cms.field.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QField is a Querydsl query type for Field
 */
public class QField extends EntityPathBase<Field> {

    private static final long serialVersionUID = 1L;

    public static final QField field = new QField("field");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QField(String variable) {
        super(Field.class, forVariable(variable));
    }

    public QField(Path<? extends Field> path) {
        super(path.getType(), path.getMetadata());
    }

    public QField(PathMetadata metadata) {
        super(Field.class, metadata);
    }

    public QField(PathMetadata metadata, PathInits inits) {
        super(Field.class, metadata);
    }

}
