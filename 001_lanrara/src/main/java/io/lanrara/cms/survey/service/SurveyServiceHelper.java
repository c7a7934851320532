/*
 * Gives static access to a few SurveyService queries for code that cannot have the service
 * injected. The service is fetched from ApplicationContextHolder on first use and kept in a static
 * field. Each public method forwards to one service method, and isDuplicated turns a null alias
 * lookup into false.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.domain.SurveyGroup;
import io.lanrara.cms.survey.domain.SurveyItem;
import io.lanrara.cms.survey.domain.SurveyItemOption;
import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.List;

public class SurveyServiceHelper {
    /**
     * Static cache of the Spring bean; it is filled on the first call and kept afterwards.
     */
    private static SurveyService surveyService;

    /**
     * Lazy lookup, so the application context must be started before any public method here is
     * called.
     */
    private static SurveyService getSurveyService() {
        if (surveyService == null) {
            surveyService = ApplicationContextHolder.getBean(SurveyService.class);
        }
        return surveyService;
    }

    public static boolean isDuplicated(String tenantAlias, String alias) {
        // An alias counts as taken within its tenant whenever findSurveyByAlias returns a non-null
        // survey.
        return getSurveyService().findSurveyByAlias(tenantAlias, alias) != null;
    }

    public static boolean isAlreadyVoted(Long id) {
        return getSurveyService().isAlreadyVoted(id);
    }

    public static List<SurveyItem> getSurveyItemsByGroup(Long groupId) {
        return getSurveyService().getSurveyItemsByGroup(groupId);
    }

    public static List<SurveyItemOption> getSurveyOptions(Long itemId) {
        // The helper's name says options; it delegates to getSurveyItemOptions.
        return getSurveyService().getSurveyItemOptions(itemId);
    }

    public static List<SurveyGroup> getSurveyGroups(Long surveyId) {
        return getSurveyService().getSurveyGroups(surveyId);
    }
}
