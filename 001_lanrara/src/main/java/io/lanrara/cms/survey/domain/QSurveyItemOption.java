/*
 * Gives queries a typed handle on SurveyItemOption entities, the elements of QSurveyItem's options
 * list, with a path up to the owning item. That path is built eagerly by the constructor when the
 * init set covers "surveyItem" and otherwise by surveyItem() on first use.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSurveyItemOption is a Querydsl query type for SurveyItemOption
 */
public class QSurveyItemOption extends EntityPathBase<SurveyItemOption> {

    private static final long serialVersionUID = 1518262840L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSurveyItemOption surveyItemOption = new QSurveyItemOption("surveyItemOption");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QSurveyItem surveyItem;

    public QSurveyItemOption(String variable) {
        this(SurveyItemOption.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSurveyItemOption(Path<? extends SurveyItemOption> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSurveyItemOption(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSurveyItemOption(PathMetadata metadata, PathInits inits) {
        this(SurveyItemOption.class, metadata, inits);
    }

    public QSurveyItemOption(Class<? extends SurveyItemOption> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Example with the root instance: INITS is two levels, so surveyItem is built with one
        // level left, which builds its surveyGroup with none left, leaving the group's survey path
        // to be created by survey() later.
        this.surveyItem = inits.isInitialized("surveyItem") ? new QSurveyItem(forProperty("surveyItem"), inits.get("surveyItem")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QSurveyItem surveyItem() {
        if (surveyItem == null) {
            surveyItem = new QSurveyItem(forProperty("surveyItem"));
        }
        // Repeated calls return the cached path.
        return surveyItem;
    }

}
