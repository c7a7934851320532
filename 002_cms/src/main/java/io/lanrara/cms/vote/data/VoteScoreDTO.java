/*
 * Tracks a vote's total count and a per-item vote count map keyed by item id. The per-item add,
 * subtract and adjust methods change only the map and leave totalCount untouched.
 */
package io.lanrara.cms.vote.data;

import io.lanrara.common.util.NumberUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 투표 득표정보
 * </p>
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteScoreDTO implements Serializable {

  protected Integer totalCount;
  protected Map<Long, Integer> itemScore = new HashMap<>();

  public VoteScoreDTO withTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
    return this;
  }

  public VoteScoreDTO withItemScore(Map<Long, Integer> itemScore) {
    this.itemScore = itemScore;
    return this;
  }

  /**
   * Overwrites the stored count with the given value rather than adding to it.
   */
  public VoteScoreDTO addItemScore(Long itemId, Integer count) {
    itemScore.put(itemId, count);
    return this;
  }

  /**
   * Reads the current count through getItemScore, which passes 0 as NumberUtil.getInteger's
   * fallback, and stores one more, so an item standing at 2 becomes 3.
   */
  public VoteScoreDTO addItemScore(Long itemId) {
    itemScore.put(itemId, getItemScore(itemId) + 1);
    return this;
  }

  public VoteScoreDTO subtractItemScore(Long itemId) {
    Integer score = NumberUtil.safeSubtract(getItemScore(itemId), 1);
    itemScore.put(itemId, score);
    return this;
  }

  /**
   * Moves one vote from the previous item to the new one; subtraction runs first, so with equal
   * ids the add reads the already lowered count.
   */
  public VoteScoreDTO adjustItemScore(Long previousItemId, Long itemId) {
    subtractItemScore(previousItemId);
    addItemScore(itemId);
    return this;
  }

  public int getItemScore(Long itemId) {
    return NumberUtil.getInteger(itemScore.get(itemId), 0);
  }

}
