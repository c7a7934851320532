/*
 * Filters comment statistics by an optional date range, a statistic type string and the service
 * mapping. getCacheKey builds the lookup key from those values.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDate;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class CommentStatSearchForm extends FieldsSearchForm<CommentStatSearchForm>
		implements ServiceMapping<CommentStatSearchForm> {
	protected LocalDate dateAt;
	protected LocalDate dateAtUntil;

	protected String commentStatType;

	public CommentStatSearchForm withDateAt(LocalDate dateAt) {
		this.dateAt = dateAt;
		return this;
	}

	public CommentStatSearchForm withDateAtUntil(LocalDate dateAtUntil) {
		this.dateAtUntil = dateAtUntil;
		return this;
	}

	public CommentStatSearchForm withCommentStatType(String commentStatType) {
		this.commentStatType = commentStatType;
		return this;
	}

	/**
	 * Unlike the board key, this key always includes the service id. For example, with no dates,
	 * type "recent", service id "s1" and no alias, it gives
	 * "comment-,commentStatType:recent,serviceId:s1". A null value is appended as "null".
	 */
	public String getCacheKey() {
		StringBuilder sb = new StringBuilder();
		sb.append("comment-");
		if (dateAt != null) {
			sb.append("dateAt:").append(dateAt);
		}
		if (dateAtUntil != null) {
			sb.append(",dateAtUntil:").append(dateAtUntil);
		}
		sb.append(",commentStatType:").append(commentStatType).append(",serviceId:").append(getServiceId());

		if (StringUtils.isNotEmpty(getServiceAlias())) {
			sb.append(",").append(getServiceAlias());
		}
		return sb.toString();
	}
}
