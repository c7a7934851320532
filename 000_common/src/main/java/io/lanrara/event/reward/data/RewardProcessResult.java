package io.lanrara.event.reward.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

/**
 * The reward targets (reward records) one reward request made; none when the action was not
 * rewarded.
 */
@Getter
@Setter
public class RewardProcessResult {

    private List<Long> rewardTargetIds = new ArrayList<>();

    @JsonIgnore
    public Collection<Long> getTargets() {
        return rewardTargetIds;
    }
}
