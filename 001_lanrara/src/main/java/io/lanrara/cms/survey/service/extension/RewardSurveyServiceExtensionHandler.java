/*
 * After a survey vote by a signed-in user, asks RewardClientService to process a SURVEY reward of
 * subtype SURVEY_APPLY for that user, tied to the survey's id.
 */
package io.lanrara.cms.survey.service.extension;

import io.lanrara.cms.reward.service.type.CmsRewardProcessType;
import io.lanrara.cms.survey.data.SurveyDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.user.domain.User;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.event.reward.data.RewardProcessForm;

/**
 * The manager name matches the bean name of SurveyServiceExtensionManager, which links this
 * handler to that manager.
 */
@RegisterExtensionHandler(manager = "rcmSurveyServiceExtensionManager", priority = 100)
public class RewardSurveyServiceExtensionHandler extends AbstractSurveyServiceExtensionHandler {

    protected final RewardClientService rewardClientService;

    public RewardSurveyServiceExtensionHandler(RewardClientService rewardClientService) {
        this.rewardClientService = rewardClientService;
    }

    private static final String SERVICE_ID = "SURVEY";

    @Override
    public ExtensionResultStatusType postVote(SurveyDTO request, User user, ExtensionResultHolder<SurveyDTO> erh) throws Exception {
        if (user == null) {
            // A guest's vote (registeredOnly off) has no user to reward.
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        // The survey id serves as both the entity and the parent entity id; String.valueOf turns a
        // null id into the text "null" rather than failing.
        RewardProcessForm form = new RewardProcessForm()
                .withRewardProcessType(CmsRewardProcessType.SURVEY)
                .withRewardProcessSubType(CmsRewardProcessType.SURVEY_APPLY)
                .withServiceId(SERVICE_ID)
                .withServiceEntityId(String.valueOf(request.getId()))
                .withParentServiceEntityId(String.valueOf(request.getId()))
                .withUserId(user.getId());
        rewardClientService.processReward(form);
        // Reached only after processReward returns; an exception from it propagates out of
        // postVote instead.
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

}
