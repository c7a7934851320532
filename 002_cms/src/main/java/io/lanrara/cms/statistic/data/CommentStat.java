/*
 * Read-only view of one comment statistic row: the comment, its service, author, article title and
 * id, board, and a count.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public interface CommentStat extends Serializable {

    Long getCommentId();
    String getContent();

    String getServiceId();
    String getServiceEntityId();

    String getUserId();
    String getNickname();

    String getTitle();

    Long getArticleId();

    Long getBoardId();
    String getBoardName();

    Integer getCount();
}
