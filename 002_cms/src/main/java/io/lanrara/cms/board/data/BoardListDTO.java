/*
 * Wraps a list of board summaries, filled either by replacing the list or by appending entries.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

@Data
public class BoardListDTO implements Serializable {

    protected List<BoardSimpleDTO> boards = new ArrayList<>();

    public BoardListDTO withBoards(List<BoardSimpleDTO> boards) {
        this.boards = boards;
        return this;
    }

    /**
     * Appends to the current list, which must be mutable if it was set through withBoards.
     */
    public BoardListDTO addBoards(BoardSimpleDTO... dto) {
        this.boards.addAll(Arrays.asList(dto));
        return this;
    }
}
