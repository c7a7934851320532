/*
 * Carries the optional filter values for a group board search, built on the shared SearchForm with
 * itself as the type parameter so that chained calls keep returning this concrete type. Callers
 * either fill it through the constructors and Lombok accessors or chain the with-methods, each of
 * which sets one field on the same instance.
 */
package io.lanrara.cms.group.data;

import static lombok.AccessLevel.PUBLIC;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.web.request.data.SearchForm;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor(access = PUBLIC)
@NoArgsConstructor(access = PUBLIC)
@Data
@RestData(name = "그룹 게시판 검색 폼", description = "그룹 게시판 검색 시 사용된다.")
public class GroupBoardSearchForm extends SearchForm<GroupBoardSearchForm> {
	@RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값이며, 중복된 키값을 허용하지 않는다.", example = "exampleGroup")
	private String groupAlias;

	@RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "exampleBoard")
	private String boardAlias;

	@RestDataField(name = "이름", description = "게시판 이름이며, 중복으로 사용 가능하다.", example = "개발자 게시판")
	private String name;

	@RestDataField(name = "설명", description = "게시판에 대한 설명이 들어간다.", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
	private String description;

	@RestDataField(name = "게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다.")
	private ArticleType articleType;

	/**
	 * Each with-method changes and returns this same object rather than a copy, so a form reused
	 * across searches keeps earlier values until they are overwritten.
	 */
	public GroupBoardSearchForm withGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
		return this;
	}

	public GroupBoardSearchForm withBoardAlias(String boardAlias) {
		this.boardAlias = boardAlias;
		return this;
	}

	/**
	 * Overrides the SearchForm declaration so that a call made through the base type still sets
	 * this class's own field and returns this subclass.
	 */
	@Override
	public GroupBoardSearchForm withName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public GroupBoardSearchForm withDescription(String description) {
		this.description = description;
		return this;
	}

	public GroupBoardSearchForm withArticleType(ArticleType articleType) {
		this.articleType = articleType;
		return this;
	}

}
