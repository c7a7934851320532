/*
 * Read-only view of one article statistic row: the article, its service, author, board and an
 * integer count.
 */
package io.lanrara.cms.statistic.data;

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
