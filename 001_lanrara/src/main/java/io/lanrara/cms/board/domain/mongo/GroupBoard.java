/*
 * Board configuration for group boards, holding the group alias, read and write grade ids and
 * staff member ids. getBoardType reports GROUP.
 */
package io.lanrara.cms.board.domain.mongo;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.jpa.mongo.annotation.DocumentTemplate;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@Data
@EqualsAndHashCode(callSuper = false)
@DocumentTemplate
public class GroupBoard extends Board {
	
	private String groupAlias;
	
	/**
	 * No setter is generated, so the stored type string keeps the GROUP value it starts with.
	 */
	@Setter(AccessLevel.NONE)
	private String boardType = BoardType.GROUP.getType();
	
	private Long readGradeId;
	
	private Long writeGradeId;
	
	private List<Long> staffMemberIds = new ArrayList<>();
	
	@Override
	public BoardType getBoardType() {
		return BoardType.GROUP;
	}
}
