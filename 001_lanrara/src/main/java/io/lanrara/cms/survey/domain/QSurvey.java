/*
 * Gives queries a typed handle on Survey entities: the boolean flags, numeric limit, type and
 * owner fields become paths for predicates, and the assets and groups lists lead to QSurveyAsset
 * and QSurveyGroup element paths. It holds no single-valued references, so unlike those types it
 * needs no init set and its constructors pass metadata straight to the superclass.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.survey.service.type.SurveyType;

/**
 * QSurvey is a Querydsl query type for Survey
 */
public class QSurvey extends EntityPathBase<Survey> {

    private static final long serialVersionUID = -109574992L;

    /**
     * Default root with alias "survey"; child types reach their parent survey through forProperty
     * rather than through this instance.
     */
    public static final QSurvey survey = new QSurvey("survey");

    public final ListPath<SurveyAsset, QSurveyAsset> assets = this.<SurveyAsset, QSurveyAsset>createList("assets", SurveyAsset.class, QSurveyAsset.class, PathInits.DIRECT2);

    public final BooleanPath enableRetry = createBoolean("enableRetry");

    public final ListPath<SurveyGroup, QSurveyGroup> groups = this.<SurveyGroup, QSurveyGroup>createList("groups", SurveyGroup.class, QSurveyGroup.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * A NumberPath of Integer, so conditions such as goe or lt compare it as a number.
     */
    public final NumberPath<Integer> maxParticipant = createNumber("maxParticipant", Integer.class);

    public final BooleanPath openScoreOnVote = createBoolean("openScoreOnVote");

    public final BooleanPath openSurvey = createBoolean("openSurvey");

    public final BooleanPath registeredOnly = createBoolean("registeredOnly");

    /**
     * SurveyType is compared through ComparablePath, allowing eq and ordering comparisons on the
     * stored value.
     */
    public final ComparablePath<SurveyType> surveyType = createComparable("surveyType", SurveyType.class);

    public final StringPath userId = createString("userId");

    public QSurvey(String variable) {
        super(Survey.class, PathMetadataFactory.forVariable(variable));
    }

    public QSurvey(Path<? extends Survey> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSurvey(PathMetadata metadata) {
        super(Survey.class, metadata);
    }

}
