/*
 * Request that carries one article's identity and an active flag. Lombok @Data with chained
 * accessors supplies the fields' getters and setters. The constructor copies the service
 * identifier and id from an ArticleIdentifier, and getArticleIdentifier rebuilds a new identifier
 * from them.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
@AdminEntity(name = "ArticleActiveStatusRequest")
public class ArticleActiveStatusRequest implements Serializable, AbstractArticleIdentifier<ArticleActiveStatusRequest>, HasActive<ArticleActiveStatusRequest> {

	/**
	 * The identifier must be non-null; its service identifier and id are both taken from it.
	 */
	public ArticleActiveStatusRequest(final ArticleIdentifier identifier, final boolean active) {
		this.setServiceIdentifier(identifier);
		this.setId(identifier.getId());
		this.setActive(active);
	}

	public ArticleIdentifier getArticleIdentifier() {
		return new ArticleIdentifier()
				.withServiceIdentifier(this.getServiceIdentifier())
				.withId(this.getId());
	}
}
