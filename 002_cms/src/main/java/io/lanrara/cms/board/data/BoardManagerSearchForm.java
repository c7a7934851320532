/*
 * Holds mutable criteria for finding board managers; boardId and userId have chaining setters,
 * while the other user fields have only the generated ones.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Searches the managers of boards by board and by the manager's user.
 */
@Getter
@Setter
@NoArgsConstructor
public class BoardManagerSearchForm extends FieldsSearchForm<BoardManagerSearchForm> {

    /**
     * Boxed Long, so it starts as null on a new form.
     */
    protected Long boardId;
    protected String userId;
    protected String loginName;
    protected String emailAddress;
    protected String phoneNumber;
    protected String name;

    public BoardManagerSearchForm withBoardId(Long boardId) {
        this.boardId = boardId;
        return this;
    }

    public BoardManagerSearchForm withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
