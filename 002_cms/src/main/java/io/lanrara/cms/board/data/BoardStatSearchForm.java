/*
 * Filters board statistics by an optional date range, a board identifier and the service mapping.
 * getCacheKey turns these values into a string key.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class BoardStatSearchForm extends FieldsSearchForm<BoardStatSearchForm>
		implements ServiceMapping<BoardStatSearchForm> {
	protected LocalDate dateAt;
	protected LocalDate dateAtUntil;

	protected String boardIdentifier;

	public BoardStatSearchForm withBoardIdentifier(String boardIdentifier) {
		this.boardIdentifier = boardIdentifier;
		return this;
	}

	public BoardStatSearchForm withDateAt(LocalDate dateAt) {
		this.dateAt = dateAt;
		return this;
	}

	public BoardStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
		this.dateAtUntil = dateAtUntil;
		return this;
	}

	/**
	 * Skips dates that are null, but always appends the board identifier. For example, no dates,
	 * identifier "notice" and an empty alias give "board-,boardIdentifier:notice". A null
	 * identifier is written as "null".
	 */
	public String getCacheKey() {
		StringBuilder sb = new StringBuilder();
		sb.append("board-");
		if (dateAt != null) {
			sb.append("dateAt:").append(dateAt);
		}
		if (dateAtUntil != null) {
			sb.append(",dateAtUntil:").append(dateAtUntil);
		}
		sb.append(",boardIdentifier:").append(boardIdentifier);

		if (StringUtils.isNotEmpty(getServiceAlias())) {
			sb.append(",").append(getServiceAlias());
		}
		return sb.toString();
	}

}
