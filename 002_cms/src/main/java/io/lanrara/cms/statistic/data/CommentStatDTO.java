/*
 * Holds one row of the comment ranking as a read-only admin entity with no main actions; Lombok
 * generates the accessors, equals, hashCode and both constructors.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.type.MainActionType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the comment ranking: the comment, its article and board, its author and the count.
 */
@AdminEntity(name = "commentStat",
        readOnly = true,
        overrideMainActions = {MainActionType.NONE})
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentStatDTO implements Serializable, CommentStat {

    // The all-args constructor takes these fields in declaration order, so moving or adding a
    // field changes its signature for every caller.
    protected Long commentId;
    protected Integer rowNumber;
    protected String content;
    protected String title;
    protected String boardName;
    protected String serviceId;
    protected String serviceEntityId;
    protected String userId;
    protected String loginName;
    protected Long articleId;
    protected Long boardId;
    protected String nickname;
    protected Integer count;
}
