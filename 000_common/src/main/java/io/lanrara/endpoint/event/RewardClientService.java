package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The reward part of the event service: rewards a user for an action on a service entity.
 */
@FeignClient(name = "event", contextId = "rewardClientService")
public interface RewardClientService {

    @PostMapping("/rewards/process")
    ResponseWrapper<RewardProcessResult> processReward(@RequestBody RewardProcessForm form);
}
