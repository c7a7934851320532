/*
 * Gives queries a typed handle on SurveyItem entities: the options and records lists lead down to
 * option and record paths, and surveyGroup leads up toward the survey. The upward chain is built
 * according to the init set handed to the constructor, with surveyGroup() covering the case where
 * it was left out.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSurveyItem is a Querydsl query type for SurveyItem
 */
public class QSurveyItem extends EntityPathBase<SurveyItem> {

    private static final long serialVersionUID = -1079436317L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSurveyItem surveyItem = new QSurveyItem("surveyItem");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Both lists use DIRECT2, so an option or record path taken from them builds its link back to
     * an item eagerly.
     */
    public final ListPath<SurveyItemOption, QSurveyItemOption> options = this.<SurveyItemOption, QSurveyItemOption>createList("options", SurveyItemOption.class, QSurveyItemOption.class, PathInits.DIRECT2);

    public final ListPath<SurveyItemRecord, QSurveyItemRecord> records = this.<SurveyItemRecord, QSurveyItemRecord>createList("records", SurveyItemRecord.class, QSurveyItemRecord.class, PathInits.DIRECT2);

    public final BooleanPath required = createBoolean("required");

    public final BooleanPath subjective = createBoolean("subjective");

    protected QSurveyGroup surveyGroup;

    public QSurveyItem(String variable) {
        this(SurveyItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSurveyItem(Path<? extends SurveyItem> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSurveyItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSurveyItem(PathMetadata metadata, PathInits inits) {
        this(SurveyItem.class, metadata, inits);
    }

    public QSurveyItem(Class<? extends SurveyItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Unlike the single-parent types, this passes the sub-set for surveyGroup on: with INITS
        // (two levels) the group gets one level, so its survey path is built too; with a one-level
        // set the group gets none and its survey waits for survey().
        this.surveyGroup = inits.isInitialized("surveyGroup") ? new QSurveyGroup(forProperty("surveyGroup"), inits.get("surveyGroup")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QSurveyGroup surveyGroup() {
        if (surveyGroup == null) {
            surveyGroup = new QSurveyGroup(forProperty("surveyGroup"));
        }
        // Later calls reuse this instance.
        return surveyGroup;
    }

}
