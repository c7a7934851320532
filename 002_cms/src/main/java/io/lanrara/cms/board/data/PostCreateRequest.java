/*
 * Carries the data a client sends to create a board post: the target board, topic, notice type,
 * title, content, tags, password, attachments and an anonymous flag. Lombok generates the
 * accessors and constructors, the documentation annotations describe each field, and the `with*`
 * methods allow chained construction.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "게시물 생성 요청", description = "게시물 생성 요청 정보")
public class PostCreateRequest implements Serializable {

	@NotNull
	@RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값.", example = "lanraraBoard")
	private String boardAlias;
	@NotNull
	@RestDataField(name = "타입", description = "게시판 타입. 커뮤니티인지 일반 게시판 타입을 나타낸다.")
	private String boardType;
	@RestDataField(name = "말머리", description = "말머리 정보", example = "말머리")
	private String topic;
	@RestDataField(name = "공지 타입", description = "공지에 대한 타입을 설정한다. GROUP 인 경우 커뮤니티 전체 공지글로 등록되며,  BOARD 일 경우 게시판 공지글로 등록된다.")
	private String noticeType;
	@RestDataField(name = "제목", description = "글 제목", example = "제목이 들어갑니다.")
	private String title;
	@RestDataField(name = "내용", description = "글 내용", example = "내용이 들어갑니다.")
	private String content;
	@RestDataField(name = "태그", description = "게시물 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
	private String[] tags;
	@RestDataField(name = "패스워드", description = "익명의 사용자가 게시물을 사용할 때 사용되는 Password 정보")
	private String password;
	/**
	 * Starts as an empty list under the no-argument constructor, so callers that never set
	 * attachments can iterate without a null check.
	 */
	@RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
	private List<AttachAsset> assets = new ArrayList<>();
	@RestDataField(name = "익명 처리", description = "익명 처리할지 여부")
	private boolean anonymous;

	// Fluent setters: they modify this instance and return it.
	public PostCreateRequest withBoardAlias(String boardAlias) {
		this.boardAlias = boardAlias;
		return this;
	}

	public PostCreateRequest withBoardType(String boardType) {
		this.boardType = boardType;
		return this;
	}

	public PostCreateRequest withTopic(String topic) {
		this.topic = topic;
		return this;
	}

	public PostCreateRequest withNoticeType(String noticeType) {
		this.noticeType = noticeType;
		return this;
	}

	public PostCreateRequest withTitle(String title) {
		this.title = title;
		return this;
	}

	public PostCreateRequest withContent(String content) {
		this.content = content;
		return this;
	}

	public PostCreateRequest withTags(String[] tags) {
		this.tags = tags;
		return this;
	}

	public PostCreateRequest withPassword(String password) {
		this.password = password;
		return this;
	}

	/**
	 * Replaces the whole list rather than adding to it; passing null discards the empty default.
	 */
	public PostCreateRequest withAssets(List<AttachAsset> assets) {
		this.assets = assets;
		return this;
	}

	public PostCreateRequest withAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
		return this;
	}
}
