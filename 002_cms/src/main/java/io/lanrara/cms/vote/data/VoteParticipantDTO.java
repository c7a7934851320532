/*
 * Groups per-item participant details in a map keyed by each detail's item id, so at most one
 * detail is kept per item.
 */
package io.lanrara.cms.vote.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>
 * 투표 참여자 DTO
 * </p>
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteParticipantDTO implements Serializable {

  protected Map<Long, VoteItemScoreDetailDTO> itemParticipant = new HashMap<>();

  public VoteParticipantDTO withItemParticipant(Map<Long, VoteItemScoreDetailDTO> itemParticipant) {
    this.itemParticipant = itemParticipant;
    return this;
  }

  /**
   * Does nothing for a null or empty argument; otherwise each detail is stored under its
   * getItemId(), and a later detail with the same id replaces an earlier one, e.g. two details for
   * item 3 leave only the second.
   */
  public VoteParticipantDTO addItemParticipant(VoteItemScoreDetailDTO... dto) {
    if (ArrayUtils.isNotEmpty(dto)) {
      for (VoteItemScoreDetailDTO detail : dto) {
        itemParticipant.put(detail.getItemId(), detail);
      }
    }
    return this;
  }

  public Map<Long, VoteItemScoreDetailDTO> getItemParticipant() {
    return itemParticipant;
  }


}
