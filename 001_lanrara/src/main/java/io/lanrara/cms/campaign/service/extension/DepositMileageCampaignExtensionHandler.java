/*
 * After a campaign application, deposits the campaign's reward credit to the participating user
 * through the credit client, then always hands the result on to the base handler. The campaign and
 * participant are both loaded through the CampaignService passed to the parent. The participant's
 * rewardProcessed flag is the guard: it is set and saved only after a non-error deposit response.
 * A failed deposit therefore leaves the participant unmarked, so the same participant passes the
 * check again on a later call.
 */
package io.lanrara.cms.campaign.service.extension;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.domain.Campaign;
import io.lanrara.cms.campaign.domain.CampaignParticipant;
import io.lanrara.cms.campaign.service.CampaignService;
import io.lanrara.cms.campaign.service.exception.CampaignException;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.money.Money;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.payment.CreditClientService;
import io.lanrara.payment.credit.data.CreditBalanceDTO;
import io.lanrara.payment.credit.data.RequestDeposit;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Qualifier;

@RegisterExtensionHandler(manager = "rcmCampaignExtensionManager", priority = 1000)
public class DepositMileageCampaignExtensionHandler extends AbstractCampaignExtensionHandler {

    protected final CreditClientService creditClientService;

    @Override
    public ExtensionResultStatusType postApplyCampaign(final CampaignApplyResultDTO result) throws CampaignException {
        if (result.getParticipated()) {
            Long campaignId = result.getCampaignId();
            Optional<Campaign> optional = campaignService.findCampaignById(campaignId);
            Campaign campaign = optional.get();
            if (campaign.isRewardCredit()) {
                Optional<CampaignParticipant> pOptional = campaignService.findCampaignParticipantById(result.getCurrentParticipantId());
                if (pOptional.isPresent()) {
                    CampaignParticipant participant = pOptional.get();
                    // BooleanUtils.toBoolean maps null to false, so a participant whose flag was
                    // never set counts as not yet rewarded.
                    if (!BooleanUtils.toBoolean(participant.getRewardProcessed())) {
                        CreditType creditType = campaign.getCreditType();
                        BigDecimal amount = campaign.getRewardCredit();
                        // The deposit carries the campaign's credit type and reward amount for the
                        // applying user, bounded by the campaign's reward credit start and end
                        // times adjusted through LocalDateTimeUtil.
                        ResponseWrapper<CreditBalanceDTO> response = creditClientService.deposit(
                                new RequestDeposit(creditType, new Money(amount))
                                .withUserId(result.getUserId())
                                .withStartTime(LocalDateTimeUtil.getStartOfDate(campaign.getRewardCreditStartTime()))
                                .withEndTime(LocalDateTimeUtil.getEndOfDate(campaign.getRewardCreditEndTime()))
                        );
                        // Saving the flag only on success keeps an error response from marking a
                        // reward that was never paid.
                        if (!response.isError()) {
                            participant.setRewardProcessed(true);
                            campaignService.save(participant);
                        }
                    }
                }
            }
        }
        // Runs on every path, including non-participation, non-credit campaigns and already
        // rewarded participants, so base handling is never skipped.
        return super.postApplyCampaign(result);
    }

    /**
     * The qualifier selects the rcmCampaignService bean rather than any other CampaignService.
     */
    public DepositMileageCampaignExtensionHandler(@Qualifier("rcmCampaignService") CampaignService campaignService, final CreditClientService creditClientService) {
        super(campaignService);
        this.creditClientService = creditClientService;
    }
}
