/*
 * Search criteria for looking up both community and general boards. The base field-search form is
 * combined with many mixin interfaces, which add site, naming, identity, priority,
 * service-mapping, tag, audit, active and hidden criteria. The only field declared here is the
 * article type. Lombok generates the accessors and constructors.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@RestData(name = "통합(Integrated) 게시판 검색 폼", description = "Community 게시판과 일반 Board 게시판 정보를 검색하기 위한 폼")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class BoardSearchForm extends FieldsSearchForm<BoardSearchForm>
		implements
		HasSiteAlias<BoardSearchForm>,
		HasNameDetailDescription<BoardSearchForm>,
		HasExternalId<BoardSearchForm>,
		HasAlias<BoardSearchForm>,
		HasPriority<BoardSearchForm>,
		ServiceMappingSearchForm<BoardSearchForm>,
		HasTags<BoardSearchForm>,
		AuditSearchForm<BoardSearchForm>,
		HasActive<BoardSearchForm>,
		HasHidden<BoardSearchForm> {

	@RestDataField(name = "게시물 타입",
			description = "게시물 타입. 제목, 내용, 댓글, 한줄 메모장과 같이 작성시 어떤 형태의 화면이 노출되는지 선택하는 값",
			example = "COMMON")
	private ArticleType articleType;

	public BoardSearchForm withArticleType(ArticleType articleType) {
		this.articleType = articleType;
		return this;
	}

	/**
	 * Resolves the name through EnumTypeUtil, so callers can pass the raw request text instead of
	 * an ArticleType.
	 */
	public BoardSearchForm withArticleType(String articleType) {
		this.articleType = EnumTypeUtil.getEnumType(ArticleType.class, articleType);
		return this;
	}

}
