package io.lanrara.cms.board.data;

import java.io.Serializable;

/**
 * One projection spanning comment, article and board columns plus a count, so one query type
 * serves several statistic listings.
 */
public interface CommentStat extends Serializable {

	/* Comment Query Dto */
	Long getCommentId();

	String getContent();

	String getServiceId();

	String getServiceEntityId();

	String getUserId();

	String getNickname();

	/* Article Query Dto*/
	String getTitle();

	Long getArticleId();

	/* Board Query Dto */
	Long getBoardId();

	String getBoardName();

	/* 갯수 */
	Integer getCount();

}
