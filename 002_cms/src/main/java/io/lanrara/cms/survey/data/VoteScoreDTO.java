/*
 * Tallies votes as a map from item id to count alongside a running total that has no public
 * setter. Each add or subtract method updates the item's entry and the total together, so the two
 * stay in step.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Setter;

@Data
@AllArgsConstructor
public class VoteScoreDTO implements Serializable {
    @Setter(AccessLevel.NONE)
    protected Integer totalCount;
    protected Map<Long, Integer> itemScore;

    {
        itemScore = new HashMap<>();
    }

    public VoteScoreDTO() {
        this.itemScore = new HashMap<>();
    }

    private int addTotalCount(Integer count) {
        return NumberUtil.safeAdd(this.totalCount, count);
    }

    private int subtractTotalCount(Integer count) {
        return NumberUtil.safeSubtract(this.totalCount, count);
    }

    /**
     * An unset total reads as 0.
     */
    public Integer getTotalCount() {
        return this.totalCount == null ? 0 : this.totalCount;
    }

    /**
     * Stores count as the item's score, replacing any earlier value, and adds count to the total
     * through NumberUtil.safeAdd.
     */
    public VoteScoreDTO addItemScore(Long itemId, Integer count) {
        this.itemScore.put(itemId, count);
        this.totalCount = addTotalCount(count);
        return this;
    }

    public VoteScoreDTO addItemScore(Long itemId) {
        this.itemScore.put(itemId, getItemScore(itemId) + 1);
        this.totalCount = addTotalCount(1);
        return this;
    }

    public VoteScoreDTO subtractItemScore(Long itemId) {
        var score = NumberUtil.safeSubtract(getItemScore(itemId), 1);
        this.itemScore.put(itemId, score);
        this.totalCount = subtractTotalCount(1);
        return this;
    }

    public VoteScoreDTO subtractItemsScore(Long... itemIds) {
        for(var itemId : itemIds) {
            var score = NumberUtil.safeSubtract(getItemScore(itemId), 1);
            this.itemScore.put(itemId, score);
            this.totalCount = subtractTotalCount(1);
        }
        return this;
    }

    /**
     * Moves one vote between items, so the total ends as it began: item 1 at 4 and item 2 at 1
     * with total 5 become 3 and 2, still total 5.
     */
    public VoteScoreDTO adjustItemScore(Long previousItemId, Long itemId) {
        subtractItemScore(previousItemId);
        addItemScore(itemId);
        return this;
    }

    /**
     * An item with no entry falls back to the default 0 passed to NumberUtil.getInteger.
     */
    public int getItemScore(Long itemId) {
        return NumberUtil.getInteger(this.itemScore.get(itemId), 0);
    }
}
