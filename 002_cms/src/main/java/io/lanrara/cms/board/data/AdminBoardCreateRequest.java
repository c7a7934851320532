/*
 * Validated request for creating an admin board that carries the post type and each permission as
 * a single string code. Its field defaults describe an admin board open to all users, and the
 * all-args constructor replaces every one of them. @NotNull rejects a request whose board type,
 * post type or name is null.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ViewAuthType;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
/**
 * 관리자 영역에 만들어질 게시판이 어떤 타입인지 구분을 위해 사용되는 클래스.
 */
public class AdminBoardCreateRequest implements Serializable {

	private String boardAlias;

	/**
	 * Starts as the ADMIN code, but the generated setter can replace it with any non-null string.
	 */
	@NotNull
	private String boardType = BoardType.ADMIN.getType();

	@NotNull
	private String postType;
	private String[] topics;

	@NotNull
	private String name; //게시판 이름.
	private String description; //설명
	private String[] tags;
	private MongoAsset banner;
	private Integer priority;
	private boolean useFeedback = true;
	/**
	 * The three permission codes default to each enum's ALL code, so a request that omits them
	 * allows everyone to view, create and comment.
	 */
	private String viewAuthType = ViewAuthType.ALL.getType();
	private String createAuthType = CreateAuthType.ALL.getType();
	private String commentAuthType = CommentAuthType.ALL.getType();

}
