/*
 * Request body naming a group board and the topics to add to or remove from its current set.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.Data;

import java.io.Serializable;

@Data
@RestData(name = "그룹 게시판 말머리 추가/삭제 요청", description = "그룹 게시판에서 사용하는 말머리 정보를 추가 또는 삭제 요청하는데 사용된다.")
public class GroupBoardTopicRequest implements Serializable {
	@RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "example")
	private String groupAlias;
	@RestDataField(name = "그룹 게시판 시스템 키", description = "그룹 게시판 시스템 키", example = "exampleBoard")
	private String boardAlias;
	/**
	 * Because this is an array, Lombok's equals and hashCode compare its contents, while the
	 * generated getter hands back the same array.
	 */
	@RestDataField(name = "말머리", description = "현재 말머리 정보에 추가 또는 삭제할 말머리 정보를 입력한다. 업데이트가 아닌 점 유의해야한다.", example = "\"topics\": [\"구매\",\"판매\"]")
	private String[] topics;
}
