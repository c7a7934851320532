/*
 * Per-date row of article and comment counts, with the date as a string.
 */
package io.lanrara.cms.statistic.data;

import java.io.Serializable;

public interface BoardStat extends Serializable {

    String getDateAt();
    Integer getArticleCount();
    Integer getCommentCount();
}
