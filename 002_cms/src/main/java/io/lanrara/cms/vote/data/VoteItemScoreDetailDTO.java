/*
 * Extends a vote item's score data with a flag for whether vote status is public and the list of
 * that item's participants, and both setters return this for chaining.
 */
package io.lanrara.cms.vote.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 투표항목 상세 정보 DTO
 * </p>
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteItemScoreDetailDTO extends VoteItemScoreDTO {

  /**
   * <p>투표현황 공개 여부</p>
   */
  protected boolean openVote;

  /**
   * <p>투표 항목 참여자 목록</p>
   */
  protected List<String> participants = new ArrayList<>();

  public VoteItemScoreDetailDTO withParticipants(List<String> participants) {
    this.participants = participants;
    return this;
  }

  /**
   * Empties the list in place, so a list handed in through withParticipants is emptied for any
   * other holder too, and a null list set earlier makes this throw NullPointerException.
   */
  public void clearParticipants() {
    participants.clear();
  }

  public VoteItemScoreDetailDTO withOpenVote(boolean openVote) {
    this.openVote = openVote;
    return this;
  }

  public boolean isOpenVote() {
    return openVote;
  }

  public List<String> getParticipants() {
    return participants;
  }

}
