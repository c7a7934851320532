/*
 * Read-only shape of one article statistic row: the article, its board, a user and a count.
 */
package io.lanrara.cms.board.data;

public interface ArticleStat {

    Long getArticleId();

    String getTitle();

    String getServiceId();

    String getServiceEntityId();

    String getUserId();

    String getNickname();

    Long getBoardId();

    String getBoardName();

    Integer getCount();
}
