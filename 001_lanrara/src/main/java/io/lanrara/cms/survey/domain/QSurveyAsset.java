/*
 * Gives queries a typed handle on SurveyAsset entities, the elements of QSurvey's assets list, and
 * a path back to the owning survey. The survey path comes from the constructor when the init set
 * includes "survey", otherwise from survey() on first use.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSurveyAsset is a Querydsl query type for SurveyAsset
 */
public class QSurveyAsset extends EntityPathBase<SurveyAsset> {

    private static final long serialVersionUID = 889807904L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSurveyAsset surveyAsset = new QSurveyAsset("surveyAsset");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Null while not yet built; read it through survey().
     */
    protected QSurvey survey;

    public QSurveyAsset(String variable) {
        this(SurveyAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's type and metadata, letting a subtype or existing alias be viewed as a
     * SurveyAsset path.
     */
    public QSurveyAsset(Path<? extends SurveyAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSurveyAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSurveyAsset(PathMetadata metadata, PathInits inits) {
        this(SurveyAsset.class, metadata, inits);
    }

    public QSurveyAsset(Class<? extends SurveyAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QSurvey has only direct properties, so no nested init set is passed on.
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
