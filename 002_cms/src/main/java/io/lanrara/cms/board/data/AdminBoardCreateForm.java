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
	/**
	 * Instances from builder() skip these initializers: the lists stay null and useFeedback false.
	 * Only the no-argument constructor gives empty lists and true.
	 */
	private List<PostType> postTypes = new ArrayList<>();
	private String[] topics;
	private String name; //게시판 이름.

	private String description;
	private String[] tags;
	private Integer priority;
	private MongoAsset banner;
	private boolean useFeedback = true;
	private List<ViewAuthType> viewAuthTypes = new ArrayList<>();
	private List<CreateAuthType> createAuthTypes = new ArrayList<>();
	private List<CommentAuthType> commentAuthTypes = new ArrayList<>();

}
