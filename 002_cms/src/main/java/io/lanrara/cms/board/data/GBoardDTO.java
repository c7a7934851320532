/*
 * Describes a group board by adding a group alias, read and write grade ids and staff member ids
 * to the board data, with its type fixed as group.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hash code compare only the fields declared here, not those of BoardDTO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class GBoardDTO extends BoardDTO {
    private String groupAlias;
    @Setter(AccessLevel.NONE)
    private String boardType = BoardType.GROUP.getType();
    private Long readGradeId;
    private Long writeGradeId;
    private List<Long> staffMemberIds = new ArrayList<>();

    /**
     * Returns the enum constant rather than the stored string.
     */
    @Override
    public BoardType getBoardType() {
        return BoardType.GROUP;
    }
}
