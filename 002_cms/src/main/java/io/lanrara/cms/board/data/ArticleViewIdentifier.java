/*
 * Serializable set of article ids whose default getArticleIdentifier copies the four getter values
 * into a new ArticleIdentifier, so implementers only supply the getters.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;

public interface ArticleViewIdentifier extends Serializable {

	Long getArticleId();
	String getServiceId();
	String getServiceEntityId();
	String getServiceAlias();

	default ArticleIdentifier getArticleIdentifier() {
		return new ArticleIdentifier()
				.withServiceId( getServiceId() )
				.withServiceEntityId( getServiceEntityId() )
				.withServiceAlias( getServiceAlias() )
				.withId( getArticleId() );
	}
}
