/*
 * Carries vote search criteria (vote type, a user id and a voting user id) on the shared
 * SearchForm base, and adds no extra query entries, returning null from addedSearchQuery.
 */
package io.lanrara.cms.vote.data;

import io.lanrara.cms.vote.service.type.VoteType;
import io.lanrara.common.web.request.data.SearchForm;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * <p>
 * 투표 검색 조건
 * </p>
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VoteSearchForm extends SearchForm<VoteSearchForm> {

  protected VoteType voteType;
  protected String userId;
  protected String voteUserId;

  @Override
  protected Map<String, String> addedSearchQuery() {
    return null;
  }
}
