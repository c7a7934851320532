/*
 * Search form for article status history that adds an optional article id filter on top of the
 * inherited field search and created-audit search behaviour.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

public class ArticleStatusHistorySearchForm extends FieldsSearchForm<ArticleStatusHistorySearchForm>
		implements AuditCreatedSearchForm<ArticleStatusHistorySearchForm>  {


	protected Long articleId;

	/**
	 * Returns this, so the article id filter can be chained with other with-style calls while
	 * building the form.
	 */
	public ArticleStatusHistorySearchForm withArticleId(Long articleId) {
		this.articleId = articleId;
		return this;
	}

	public Long getArticleId() {
		return articleId;
	}
	public void setArticleId( final Long articleId ) {
		this.articleId = articleId;
	}
}
