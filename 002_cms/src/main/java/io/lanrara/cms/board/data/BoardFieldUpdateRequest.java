/*
 * Describes a change to a board's field groups: the board id, the group ids to set and the group
 * ids to remove. The lists are filled either by replacing them (the with methods) or by appending
 * to them (the add methods). validate is meant to run before use and rejects a request that has no
 * board id or nothing to change.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.util.CollectionUtils;

@AdminEntity(name = "BoardFieldUpdateRequest")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BoardFieldUpdateRequest implements Serializable {
    /**
     * Target board; validate throws REQUIRED_BOARD_ID while this is null.
     */
    protected Long id;
    /**
     * 게시판에 설정된 필드 그룹 ID 목록
     */
    protected List<Long> fieldGroupIds = new ArrayList<>();
    /**
     * 기존 설정된 필드 그룹 중 삭제할 필드 그룹 ID 목록
     */
    protected List<Long> removalFieldGroupIds = new ArrayList<>();

    public BoardFieldUpdateRequest withId(Long boardId) {
        this.id = boardId;
        return this;
    }

    /**
     * Replaces the list itself, so addFieldGroupId afterwards appends to the list passed here,
     * which must then be non-null and mutable.
     */
    public BoardFieldUpdateRequest withFieldGroupIds(List<Long> fieldGroupIds) {
        this.fieldGroupIds = fieldGroupIds;
        return this;
    }

    public BoardFieldUpdateRequest withRemovalFieldGroupIds(List<Long> removeFieldGroupIds) {
        this.removalFieldGroupIds = removeFieldGroupIds;
        return this;
    }

    /**
     * Appends every given id in order; duplicates are kept, since the target is a List.
     */
    public BoardFieldUpdateRequest addFieldGroupId(Long... ids) {
        this.fieldGroupIds.addAll(Arrays.asList(ids));
        return this;
    }

    /**
     * Same appending rule as addFieldGroupId, applied to the removal list.
     */
    public BoardFieldUpdateRequest addRemovalFieldGroupId(Long... ids) {
        this.removalFieldGroupIds.addAll(Arrays.asList(ids));
        return this;
    }


    /**
     * Checks id first, so a request missing both id and groups reports REQUIRED_BOARD_ID.
     * NO_UPDATE_DATA is thrown only when both lists are null or empty; one non-empty list is
     * enough, e.g. fieldGroupIds [] with removalFieldGroupIds [3].
     */
    public void validate() throws Exception {
        if (id == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }
        if (CollectionUtils.isEmpty(fieldGroupIds)
                && CollectionUtils.isEmpty(removalFieldGroupIds)) {
            throw new BoardServiceException(BoardServiceErrorType.NO_UPDATE_DATA);
        }

    }

}
