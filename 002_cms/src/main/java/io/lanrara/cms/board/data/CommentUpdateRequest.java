/*
 * Carries the fields a client sends to change an existing comment. Lombok adds accessors, equals,
 * hashCode and toString, and the fluent with* setters change this same object. The two generated
 * constructors build it either empty, as a deserializer would, or with every field in declaration
 * order.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

@Data
@RestData(name = "댓글 정보 수정", description = "댓글 수정 요청 정보")
@NoArgsConstructor
@AllArgsConstructor
public class CommentUpdateRequest implements Serializable {

	/**
	 * NotNull is checked only when the object goes through Bean Validation. Only id and boardAlias
	 * carry it, so groupAlias may arrive absent.
	 */
	@NotNull
	@RestDataField(name = "댓글 시퀀스 ID", description = "댓글 시퀀스 ID", example = "comment-id")
	private Long id;
	@RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값", example = "sampleGroup")
	private String groupAlias;
	@NotNull
	@RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값", example = "sampleBoard")
	private String boardAlias;
	@RestDataField(name = "내용", description = "댓글 내용", example = "댓글 내용을 입력합니다.")
	private String content;
	/**
	 * Starts as an empty list, so a request without attachments holds an empty list rather than
	 * null. A setter, the all-args constructor or withUploadedAssets can still put null here.
	 */
	@RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
	private List<AttachAsset> uploadedAssets = new ArrayList<>();
	/**
	 * Unlike the other fields, this one has no RestDataField annotation. It also starts as an
	 * empty list.
	 */
	private List<String> deleteAssets = new ArrayList<>();
	@RestDataField(name = "태그", description = "댓글 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
	private String[] tags;
	@RestDataField(name = "패스워드", description = "익명의 사용자가 댓글을 사용할 때 사용되는 Password 정보", example = "password")
	private String password;
	@RestDataField(name = "패스워드 확인", description = "설정된 비밀번호를 확인하기 위한 Password 정보", example = "confirm-password")
	private String confirmPassword;
	/**
	 * These Boolean wrappers can hold null as well as true and false, so code must check for null
	 * before unboxing them.
	 */
	@RestDataField(name = "익명 처리", description = "익명 처리할지 여부")
	private Boolean anonymous;
	@RestDataField(name = "숨김 처리 여부", description = "숨김 처리 여부, 관리자 게시글 작성자, 댓글 작성자와 관리자만 열람할 수 있도록 한다.")
	private Boolean hidden;
	@RestDataField(name = "활성화 여부", description = "활성화 처리 여부")
	private Boolean active;

	// with* methods set the field on this instance and return it for chaining
	public CommentUpdateRequest withId(Long id) {
		this.id = id;
		return this;
	}

	public CommentUpdateRequest withGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
		return this;
	}

	public CommentUpdateRequest withBoardAlias(String boardAlias) {
		this.boardAlias = boardAlias;
		return this;
	}

	public CommentUpdateRequest withContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through this request.
	 */
	public CommentUpdateRequest withUploadedAssets(List<AttachAsset> uploadedAssets) {
		this.uploadedAssets = uploadedAssets;
		return this;
	}

	public CommentUpdateRequest withDeleteAssets(List<String> deleteAssets) {
		this.deleteAssets = deleteAssets;
		return this;
	}

	/**
	 * Keeps the array reference as given, without copying it.
	 */
	public CommentUpdateRequest withTags(String[] tags) {
		this.tags = tags;
		return this;
	}

	public CommentUpdateRequest withPassword(String password) {
		this.password = password;
		return this;
	}

	public CommentUpdateRequest withConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
		return this;
	}

	public CommentUpdateRequest withAnonymous(Boolean anonymous) {
		this.anonymous = anonymous;
		return this;
	}

	public CommentUpdateRequest withHidden(Boolean hidden) {
		this.hidden = hidden;
		return this;
	}

	public CommentUpdateRequest withActive(Boolean active) {
		this.active = active;
		return this;
	}
}
