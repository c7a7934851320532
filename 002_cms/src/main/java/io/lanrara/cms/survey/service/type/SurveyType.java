package io.lanrara.cms.survey.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of a survey, stored in T_SURVEY.SURVEY_TYPE; GENERAL is the only kind so far.
 */
public class SurveyType extends EnumType<SurveyType> {

    public static final SurveyType GENERAL = new SurveyType(10, "GENERAL", "General", "일반 설문", "general");

    public SurveyType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private SurveyType() {
    }
}
