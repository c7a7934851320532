/*
 * Mutable form holding the settings for creating an admin board, with post types and view, create
 * and comment permissions kept as lists of enum values. Lombok supplies accessors, equality and
 * toString, plus all-args, no-args and builder construction. Fields without a default start as
 * null, for example boardAlias, topics, priority and banner.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.PostType;
import io.lanrara.cms.board.service.type.ViewAuthType;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class AdminBoardCreateForm implements Serializable {

	private String boardAlias;
	@Builder.Default
	private List<PostType> postTypes = new ArrayList<>();
	private String[] topics;
	private String name; //게시판 이름.

	private String description;
	private String[] tags;
	private Integer priority;
	private MongoAsset banner;
	@Builder.Default
	private boolean useFeedback = true;
	@Builder.Default
	private List<ViewAuthType> viewAuthTypes = new ArrayList<>();
	@Builder.Default
	private List<CreateAuthType> createAuthTypes = new ArrayList<>();
	@Builder.Default
	private List<CommentAuthType> commentAuthTypes = new ArrayList<>();

}
