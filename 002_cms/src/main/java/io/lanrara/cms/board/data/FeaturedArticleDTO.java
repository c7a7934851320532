/*
 * Admin data for marking an article as featured, registered under the entity name "ArticleNotice".
 * The id, priority and audit fields come from the HasId, HasPriority and HasAudit interfaces. The
 * only field declared here is the featured type, which must be chosen when creating an entry.
 * Lombok generates the accessors, and equals and hashCode exclude superclass state.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AdminEntity(name = "ArticleNotice")
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class FeaturedArticleDTO implements Serializable,
		HasId<FeaturedArticleDTO>,
		HasPriority<FeaturedArticleDTO>,
		HasAudit<FeaturedArticleDTO> {

	/* Notice */

	@AdminField(
			name = "Article_NoticeType",
			helpText = "Article_NoticeType_HelpText",
			createForm = @CreateForm(type = CreateFormType.REQUIRED, order = 100),
			headerField = @HeaderField(order = 100, searchable = false),
			fieldType = PresentationFieldType.ENUMERATION,
			enumeration = @Enumeration(enumType = "io.lanrara.cms.board.service.type.ArticleFeaturedType"),
			order = 100, required = true)
	protected ArticleFeaturedType articleFeaturedType;

	/**
	 * A chained setter, so callers can set the type while building the object.
	 */
	public FeaturedArticleDTO withArticleFeaturedType(ArticleFeaturedType articleFeaturedType) {
		this.articleFeaturedType = articleFeaturedType;
		return this;
	}

}
