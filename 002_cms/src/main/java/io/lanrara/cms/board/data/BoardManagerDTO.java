/*
 * Describes one manager entry of a board. The id, user and audit accessors come from the
 * implemented interfaces, and this class adds only the manager type, with a setter that returns
 * the same instance for chaining.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A manager of a board: the user and the kind of management.
 */
@Data
@NoArgsConstructor
public class BoardManagerDTO implements Serializable, HasId<BoardManagerDTO>, HasUser<BoardManagerDTO>, HasAudit<BoardManagerDTO> {

    protected BoardManagerType boardManagerType;

    public BoardManagerDTO withBoardManagerType(BoardManagerType boardManagerType) {
        this.boardManagerType = boardManagerType;
        return this;
    }
}
