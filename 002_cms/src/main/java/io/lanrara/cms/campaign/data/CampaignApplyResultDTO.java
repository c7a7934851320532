/*
 * Carries the outcome of applying to a campaign: the campaign and participant ids, whether the
 * participation counted, the accumulated and attempt counts, and reward target ids grouped by
 * reward process subtype. Every with* method sets one field and returns this for chaining, and
 * addRewardTarget adds one group at a time.
 */
package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections.map.HashedMap;

@Data
@AdminEntity(name = "CampaignApplyResult")
public class CampaignApplyResultDTO implements Serializable, HasUser<CampaignApplyResultDTO> {

    protected Long campaignId;

    protected Long currentParticipantId;

    protected Boolean participated;

    protected Integer accumulatedCount;

    protected Integer totalAttemptCount;

    protected Integer attemptCount;

    /**
     * Starts as a raw commons-collections HashedMap, while addRewardTarget creates a
     * java.util.HashMap instead when withRewardTargets has set this to null.
     */
    protected Map<String, List<Long>> rewardTargets = new HashedMap();

    public CampaignApplyResultDTO withCampaignId(Long campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    public CampaignApplyResultDTO withCurrentParticipantId(Long currentParticipantId) {
        this.currentParticipantId = currentParticipantId;
        return this;
    }

    /**
     * Stores the argument into participated despite the parameter name.
     */
    public CampaignApplyResultDTO withParticipated(Boolean effective) {
        this.participated = effective;
        return this;
    }

    public CampaignApplyResultDTO withAccumulatedCount(Integer count) {
        this.accumulatedCount = count;
        return this;
    }

    public CampaignApplyResultDTO withAttemptCount(Integer effectiveCount) {
        this.attemptCount = effectiveCount;
        return this;
    }

    public CampaignApplyResultDTO withTotalAttemptCount(Integer totalAttemptCount) {
        this.totalAttemptCount = totalAttemptCount;
        return this;
    }

    public CampaignApplyResultDTO withRewardTargets(Map<String, List<Long>> rewardTargets) {
        this.rewardTargets = rewardTargets;
        return this;
    }

    /**
     * The map is created lazily when null, and put replaces rather than merges: adding "A" with
     * [1, 2] and then "A" with [3] leaves only [3].
     */
    public void addRewardTarget(String rewardProcessSubType, List<Long> rewardTargetIds) {
        if (this.rewardTargets == null) {
            this.rewardTargets = new HashMap<>();
        }

        this.rewardTargets.put(rewardProcessSubType, rewardTargetIds);
    }
}
