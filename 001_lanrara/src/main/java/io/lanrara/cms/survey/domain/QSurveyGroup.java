/*
 * Gives queries a typed handle on SurveyGroup entities, which sit between a survey and its items:
 * the survey path points up and the items list points down to QSurveyItem element paths. The
 * survey path is built in the constructor when the init set asks for it and lazily otherwise.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSurveyGroup is a Querydsl query type for SurveyGroup
 */
public class QSurveyGroup extends EntityPathBase<SurveyGroup> {

    private static final long serialVersionUID = 895315887L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSurveyGroup surveyGroup = new QSurveyGroup("surveyGroup");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Elements of this list get DIRECT2, so an item path taken from it also builds its surveyGroup
     * path eagerly.
     */
    public final ListPath<SurveyItem, QSurveyItem> items = this.<SurveyItem, QSurveyItem>createList("items", SurveyItem.class, QSurveyItem.class, PathInits.DIRECT2);

    protected QSurvey survey;

    public QSurveyGroup(String variable) {
        this(SurveyGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSurveyGroup(Path<? extends SurveyGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSurveyGroup(PathMetadata metadata) {
        // getFor derives the set from the metadata, starting from INITS, so how eagerly survey is
        // built depends on where this path sits.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSurveyGroup(PathMetadata metadata, PathInits inits) {
        this(SurveyGroup.class, metadata, inits);
    }

    public QSurveyGroup(Class<? extends SurveyGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.survey = inits.isInitialized("survey") ? new QSurvey(forProperty("survey")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QSurvey survey() {
        if (survey == null) {
            survey = new QSurvey(forProperty("survey"));
        }
        return survey;
    }

}
