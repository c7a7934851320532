/*
 * A serializable value that implements BoardStat, used to show board statistics in the admin as a
 * read-only entity with no main actions. Lombok supplies the accessors, equals, hashCode and both
 * standard constructors. The copy constructor converts any other BoardStat projection into this
 * class.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.DateSearchPreset;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AdminEntity(name = "boardStat", readOnly = true, overrideMainActions = MainActionType.NONE)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class BoardStatDTO implements Serializable, BoardStat {

	/**
	 * Kept as a String even though it is shown as a DATE field; the presets offer quick date
	 * ranges in the admin search.
	 */
	@AdminField(
			name = "BoardStat_DateAt",
			order = 1,
			fieldType = PresentationFieldType.DATE,
			headerField = @HeaderField(order = 1, sortable = false),
			dateSearchPreset = {DateSearchPreset.YESTERDAY, DateSearchPreset.DAY_7, DateSearchPreset.DAY_15, DateSearchPreset.MONTH_1})
	protected String dateAt;

	/**
	 * Counts are displayed as plain text and cannot be searched or sorted.
	 */
	@AdminField(
			name = "BoardStat_ArticleCount",
			order = 100,
			fieldType = PresentationFieldType.STRING,
			headerField = @HeaderField(order = 100, searchable = false, sortable = false))
	protected Integer articleCount;
	@AdminField(
			name = "BoardStat_CommentCount",
			order = 100,
			fieldType = PresentationFieldType.STRING,
			headerField = @HeaderField(order = 100, searchable = false, sortable = false))
	protected Integer commentCount;

	/**
	 * Copies each value through its getter into the all-args constructor in field order; a null
	 * stat throws NullPointerException.
	 */
	public BoardStatDTO(BoardStat stat) {
		this(stat.getDateAt(), stat.getArticleCount(), stat.getCommentCount());
	}

}
