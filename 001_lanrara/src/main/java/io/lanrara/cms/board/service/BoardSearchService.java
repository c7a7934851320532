/*
 * Declares the search-side board operations: adding a document to the board index, saving a batch
 * of boards, and searching profiles into a response list.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ProfileDTO;
import io.lanrara.cms.board.data.ProfileSearchForm;
import io.lanrara.cms.board.domain.mongo.Board;
import io.lanrara.common.web.response.ResponseListData;

import java.util.List;

public interface BoardSearchService {
    String createIndex();
    List<Board> insertDocument(List<Board> posts);
    ResponseListData<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm form);
}
