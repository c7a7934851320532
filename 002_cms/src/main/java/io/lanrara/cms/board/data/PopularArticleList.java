/*
 * Read-only view of one popular article: its ids, service alias and score.
 */
package io.lanrara.cms.board.data;

public interface PopularArticleList {
	
	
	Long getArticleId();
	
	String getServiceId();
	
	String getServiceEntityId();
	
	String getServiceAlias();
	
	Long getScore();
	
	
}
