/*
 * Querydsl path model for the FieldGroupXref entity, the link between a Field and a FieldGroup,
 * with an id path and a path to each end. Every constructor funnels into the three-argument one,
 * which uses a PathInits object to decide whether the field and fieldGroup child paths are built
 * at once or left null. The field() and fieldGroup() accessors then build any missing child on
 * first use, so callers should reach the children through them rather than through the protected
 * members.
 */
package io.lanrara.cms.page.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QFieldGroupXref is a Querydsl query type for FieldGroupXref
 */
@SuppressWarnings("all")
public class QFieldGroupXref extends EntityPathBase<FieldGroupXref> {

    private static final long serialVersionUID = 517457195L;

    /**
     * DIRECT2 marks direct properties for eager creation, so the String-variable constructor
     * builds both child paths immediately.
     */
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
        // A child left null here is created later by its accessor; the property name string has to
        // match the entity's property for the generated query to resolve.
        this.field = inits.isInitialized("field") ? new QField(forProperty("field")) : null;
        this.fieldGroup = inits.isInitialized("fieldGroup") ? new QFieldGroup(forProperty("fieldGroup")) : null;
    }

    /**
     * Builds the field path on the first call and stores it in the member, so later calls return
     * the same instance.
     */
    public QField field() {
        if (field == null) {
            field = new QField(forProperty("field"));
        }
        return field;
    }

    public QFieldGroup fieldGroup() {
        if (fieldGroup == null) {
            fieldGroup = new QFieldGroup(forProperty("fieldGroup"));
        }
        return fieldGroup;
    }

}
