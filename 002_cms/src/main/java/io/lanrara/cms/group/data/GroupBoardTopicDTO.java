/*
 * Holds a board's full topic list as returned to clients, keyed by group and board alias.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.Data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Data
@RestData(name = "그룹 게시판 말머리", description = "그룹 게시판에서 사용하는 말머리 전체 정보를 리스트 형태로 제공한다.")
public class GroupBoardTopicDTO implements Serializable {
	@RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "example")
	private String groupAlias;
	@RestDataField(name = "그룹 게시판 시스템 키", description = "그룹 게시판 시스템 키", example = "exampleBoard")
	private String boardAlias;
	@RestDataField(name = "말머리", description = "게시판에서 사용하는 말머리 정보", example = "\"topics\": [\"구매\",\"판매\"]")
	private List<String> topics;

	/**
	 * Arrays.asList makes the list fixed-size and backed by the given array, so later writes to
	 * the array show through, adding or removing throws, and a null array throws
	 * NullPointerException.
	 */
	public GroupBoardTopicDTO(String groupAlias, String boardAlias, String[] topics) {
		this.groupAlias = groupAlias;
		this.boardAlias = boardAlias;
		this.topics = Arrays.asList(topics);
	}
}
