/*
 * Per-date projection of article and comment counts.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;

public interface BoardStat extends Serializable {

	String getDateAt();

	Integer getArticleCount();

	Integer getCommentCount();

}
