/*
 * Querydsl entity path for FieldGroupXref, which carries an id and links a field path (QField) to
 * a fieldGroup path (QFieldGroup). QFieldGroup's fieldGroupXrefs set uses this type for its
 * elements. Every constructor funnels into the PathInits-aware one, which builds each association
 * path eagerly when inits cover it. Otherwise field() and fieldGroup() create and cache the path
 * on first call.
 */
package io.lanrara.cms.field.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QFieldGroupXref is a Querydsl query type for FieldGroupXref
 */
public class QFieldGroupXref extends EntityPathBase<FieldGroupXref> {

    private static final long serialVersionUID = -347956074L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFieldGroupXref fieldGroupXref = new QFieldGroupXref("fieldGroupXref");

    protected QField field;

    protected QFieldGroup fieldGroup;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QFieldGroupXref(String variable) {
        this(FieldGroupXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFieldGroupXref(Path<? extends FieldGroupXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFieldGroupXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFieldGroupXref(PathMetadata metadata, PathInits inits) {
        this(FieldGroupXref.class, metadata, inits);
    }

    public QFieldGroupXref(Class<? extends FieldGroupXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The two associations are decided independently, so one inits set may build one path and
        // leave the other to its lazy accessor.
        this.field = inits.isInitialized("field") ? new QField(forProperty("field")) : null;
        this.fieldGroup = inits.isInitialized("fieldGroup") ? new QFieldGroup(forProperty("fieldGroup")) : null;
    }

    public QField field() {
        if (field == null) {
            field = new QField(forProperty("field"));
        }
        return field;
    }

    /**
     * Together with fieldGroupXrefs on QFieldGroup, this lets a query walk from a group to its
     * xrefs and back.
     */
    public QFieldGroup fieldGroup() {
        if (fieldGroup == null) {
            fieldGroup = new QFieldGroup(forProperty("fieldGroup"));
        }
        return fieldGroup;
    }

}
