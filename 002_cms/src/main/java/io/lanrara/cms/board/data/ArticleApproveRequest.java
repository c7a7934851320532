/*
 * Approval request for one article, holding the article's service alias, service entity id,
 * service id and id, with the approve decision kept as its active flag.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@AdminEntity(name="ArticleApproveRequest")
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class ArticleApproveRequest implements Serializable, AbstractArticleIdentifier<ArticleApproveRequest>, HasActive<ArticleApproveRequest> {

	/**
	 * The id is set on its own, apart from the service identifier.
	 */
	public ArticleApproveRequest(ArticleIdentifier identifier, boolean approve){
		setServiceIdentifier(identifier);
		setId(identifier.getId());
		setActive(approve);
	}
	
	/**
	 * Builds a new ArticleIdentifier from the stored values on each call.
	 */
	public ArticleIdentifier getArticleIdentifier(){
		return new ArticleIdentifier().withServiceAlias(getServiceAlias()).withServiceEntityId(getServiceEntityId()).withServiceId(getServiceId()).withId(getId());
	}
}
