/*
 * Carries a topic change for the board named by the HasId id. validate rejects a missing id and
 * fills in a missing update type, so updateType is non-null once it returns normally.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Adds topics to a board, removes them, or replaces them all.
 */
@Data
@NoArgsConstructor
public class BoardTopicUpdateRequest implements Serializable, HasId<BoardTopicUpdateRequest> {

    public enum BoardTopicUpdateType {
        ADD, REMOVE, REPLACE
    }

    protected BoardTopicUpdateType updateType;

    /**
     * Starts empty, but withTopics or setTopics can replace it with any list, null included.
     */
    protected List<String> topics = new ArrayList<>();

    public BoardTopicUpdateRequest withUpdateType(BoardTopicUpdateType updateType) {
        this.updateType = updateType;
        return this;
    }

    public BoardTopicUpdateRequest withTopics(List<String> topics) {
        this.topics = topics;
        return this;
    }

    /**
     * The board id is required; a missing update type means REPLACE.
     */
    public void validate() throws Exception {
        // Throws before updateType is touched, so a request with no id keeps a null update type.
        if (getId() == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }
        if (updateType == null) {
            updateType = BoardTopicUpdateType.REPLACE;
        }
    }
}
