/*
 * Gives queries a typed handle on SurveyItemRecord entities, the elements of QSurveyItem's records
 * list, exposing the user and value strings as paths and a path up to the owning item. That path
 * is built in the constructor when the init set covers it, else by item() on first use.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSurveyItemRecord is a Querydsl query type for SurveyItemRecord
 */
public class QSurveyItemRecord extends EntityPathBase<SurveyItemRecord> {

    private static final long serialVersionUID = 1593490964L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSurveyItemRecord surveyItemRecord = new QSurveyItemRecord("surveyItemRecord");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * The property here is named "item", not "surveyItem" as in QSurveyItemOption, and that name
     * is what both the constructor and item() look up.
     */
    protected QSurveyItem item;

    /**
     * StringPath fields support text conditions such as eq, like and isNull.
     */
    public final StringPath txtValue = createString("txtValue");

    public final StringPath userId = createString("userId");

    public final StringPath value = createString("value");

    public QSurveyItemRecord(String variable) {
        this(SurveyItemRecord.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSurveyItemRecord(Path<? extends SurveyItemRecord> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSurveyItemRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSurveyItemRecord(PathMetadata metadata, PathInits inits) {
        this(SurveyItemRecord.class, metadata, inits);
    }

    public QSurveyItemRecord(Class<? extends SurveyItemRecord> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the sub-set for "item" on, so with the two-level INITS the item also builds its
        // surveyGroup path.
        this.item = inits.isInitialized("item") ? new QSurveyItem(forProperty("item"), inits.get("item")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QSurveyItem item() {
        if (item == null) {
            item = new QSurveyItem(forProperty("item"));
        }
        return item;
    }

}
