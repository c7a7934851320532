/*
 * Persists one user's answer to a survey item as a JPA entity, linked eagerly to its SurveyItem
 * and cached in a read-write region. Answers up to 255 characters stay in the value column. Longer
 * ones go whole into the TEXT column, with a 100-character prefix kept in value. getValue reads
 * the TEXT column first, and equality and hashing use that effective value.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY_ITEM_RECORD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(
	name = "투표 결과",
	comment = "투표 결과를 저장한다. 객관식일 경우 SurveyItemOption 의 ID 를 주관식일 경우 주관식 답변을 기록한다."
)
public class SurveyItemRecord implements EssentialEntity<SurveyItemRecord>, SoftDelete<SurveyItemRecord> {

	@Id
	@IdGenerator
	protected Long id;

	@Column(name = "USER_ID")
	@IndexField
	@KeywordField
	@Description(name = "User ID", comment = "투표에 참여한 User ID")
	protected String userId;

	@ManyToOne(
		targetEntity = SurveyItem.class,
		cascade = { CascadeType.REFRESH },
		optional = false,
		fetch = FetchType.EAGER
	)
	@JoinColumn(name = "ITEM_ID")
	@IndexField
	@Description(name = "투표 항목", comment = "투표 항목(질문지)")
	protected SurveyItem item;

	@Column(name = "RECORD_VALUE")
	@Description(
		name = "투표 결과",
		comment = "투표 결과. 객관식일 경우 SurveyItemOption ID, 주관식일 경우 입력한 주관식 답변이 들어간다."
	)
	protected String value;

	@Column(name = "RECORD_TXT_VALUE", columnDefinition = "TEXT")
	@Description(
		name = "투표 결과",
		comment = "투표 결과"
	)
	protected String txtValue;

	/**
	 * Builds a record with no id; the value goes through setValue so the length split applies.
	 */
	public static SurveyItemRecord create(SurveyItem item, String userId, String value) {
		SurveyItemRecord record = new SurveyItemRecord();
		record.setItem(item);
		record.setUserId(userId);
		record.setValue(value);

		return record;
	}

	@Override
	public String getValue() {
		// Returns txtValue when it is non-null, otherwise value. setValue clears txtValue for
		// short input, so callers always get the full answer.
		return StringUtils.defaultString(txtValue, value);
	}

	@Override
	public void setValue(String value) {
		// Example: a 300-character answer keeps its first 100 characters in value and all 300 in
		// txtValue, while a 255-character answer stays in value. A null answer has length 0, so
		// both columns become null.
		if (StringUtils.length(value) > 255) {
			this.value = StringUtils.left(value, 100);
			this.txtValue = value;
		} else {
			this.value = value;
			this.txtValue = null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SurveyItemRecord that)) return false;
		// Reads the item ids, so a record with a null item throws NullPointerException here. Two
		// records with no id yet are equal when user, item and value match.
		return Objects.equals(getId(), that.getId())
			&& Objects.equals(getUserId(), that.getUserId())
			&& Objects.equals(getItem().getId(), that.getItem().getId())
			&& Objects.equals(getValue(), that.getValue());
	}

	@Override
	public int hashCode() {
		// Includes the id, so the hash changes once an id is assigned.
		return Objects.hash(getId(), getUserId(), getItem().getId(), getValue());
	}

	@Override
	public String toString() {
		// Shows only the item id and the value column, which is the 100-character prefix for long
		// answers.
		return new ToStringBuilder(this)
			.append("id", id)
			.append("userId", userId)
			.append("item", item.getId())
			.append("value", value)
			.toString();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	public SurveyItem getItem() {
		return item;
	}

	public String getTxtValue() {
		return txtValue;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public void setItem(final SurveyItem item) {
		this.item = item;
	}

	/**
	 * Bypasses the split and leaves value unchanged; any non-null text set here becomes what
	 * getValue returns.
	 */
	public void setTxtValue(final String txtValue) {
		this.txtValue = txtValue;
	}
}
