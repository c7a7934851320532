/*
 * After a campaign apply, asks the reward service to process a CAMPAIGN_APPLY reward for the user.
 * If the result says the user participated, it also asks for a CAMPAIGN_PARTICIPATE reward. Reward
 * target ids from each successful call are added to the same result object, keyed by that
 * subtype's type. Reward errors are never thrown, so the apply result stands either way.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.service.CampaignService;
import io.lanrara.cms.reward.service.type.CmsRewardProcessType;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Priority 1000, against 100 on the validation handler; the order this gives is decided by the
 * manager's base class.
 */
@RegisterExtensionHandler(priority = 1000, manager = CampaignExtensionManager.NAME)
public class RewardCampaignExtensionHandler extends AbstractCampaignExtensionHandler {
    protected final RewardClientService rewardClientService;

    /**
     * Service id placed on both reward forms, which use the campaign id as both the entity id and
     * the parent entity id.
     */
    private final static String SERVICE_ID = "CAMPAIGN";

    public RewardCampaignExtensionHandler(@Qualifier("rcmCampaignService") CampaignService campaignService,
                                          RewardClientService rewardClientService) {
        super(campaignService);
        this.rewardClientService = rewardClientService;
    }

    @Override
    public ExtensionResultStatusType postApplyCampaign(CampaignApplyResultDTO result) {
        Long campaignId = result.getCampaignId();

        RewardProcessForm form = new RewardProcessForm()
                .withServiceId(SERVICE_ID)
                .withServiceEntityId(String.valueOf(campaignId))
                .withParentServiceEntityId(String.valueOf(campaignId))
                .withRewardProcessType(CmsRewardProcessType.CAMPAIGN)
                .withUserId(result.getUserId())
                .withRewardProcessSubType(CmsRewardProcessType.CAMPAIGN_APPLY);

        // An error response is skipped rather than thrown, so a failed apply reward still lets the
        // participate reward below run.
        ResponseWrapper<RewardProcessResult> applyResponse = rewardClientService.processReward(form);

        if(!applyResponse.isError()) {
            RewardProcessResult apply = applyResponse.getData();

            // Targets are recorded only when the result lists some. The emptiness check reads
            // getTargets, but the stored ids come from getRewardTargetIds.
            if(CollectionUtils.isNotEmpty(apply.getTargets())) {
                result.addRewardTarget(CmsRewardProcessType.CAMPAIGN_APPLY.getType(), apply.getRewardTargetIds());
            }
        }

        // Participation triggers a second, independent reward call with the same form fields and
        // the CAMPAIGN_PARTICIPATE subtype.
        if(result.getParticipated()) {
            form = new RewardProcessForm()
                    .withServiceId(SERVICE_ID)
                    .withServiceEntityId(String.valueOf(campaignId))
                    .withParentServiceEntityId(String.valueOf(campaignId))
                    .withRewardProcessType(CmsRewardProcessType.CAMPAIGN)
                    .withUserId(result.getUserId())
                    .withRewardProcessSubType(CmsRewardProcessType.CAMPAIGN_PARTICIPATE);

            ResponseWrapper<RewardProcessResult> participateResponse = rewardClientService.processReward(form);

            if(!participateResponse.isError()) {
                RewardProcessResult apply = participateResponse.getData();

                if(CollectionUtils.isNotEmpty(apply.getTargets())) {
                    result.addRewardTarget(CmsRewardProcessType.CAMPAIGN_PARTICIPATE.getType(), apply.getRewardTargetIds());
                }
            }
        }

        // Returned in every case, including when both reward calls reported errors.
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }
}
