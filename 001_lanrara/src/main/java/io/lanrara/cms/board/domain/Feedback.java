/*
 * Records one profile's helpful or unhelpful verdict on a target item within a board, stored in
 * T_FEEDBACK and indexed for Hibernate Search. The public constructor rejects blank input, loads
 * the Profile through JpaBoardServiceHelper and turns the feedback type name into a FeedbackType
 * before any field is set. The protected no-argument constructor and the setters skip those
 * checks. FeedbackSummary.create reads these getters to seed its tallies for the same board,
 * target and type.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.cms.group.data.FeedbackTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_FEEDBACK")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-feedback")
@Indexed
public class Feedback implements EssentialEntity, SiteAware {

	@Id
	@IdGenerator
	private Long id;

	@Column(name = "BOARD_ALIAS")
	@KeywordField(searchable = Searchable.YES)
	private String boardAlias;

	@Column(name = "FEEDBACK_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = FeedbackTypeValueBridge.class))
	private FeedbackType feedbackType;

	@Column(name = "TARGET_ID")
	@GenericField
	private String targetId;

	/**
	 * Only REFRESH cascades, so persisting or removing a feedback never persists or removes its
	 * Profile.
	 */
	@ManyToOne(targetEntity = Profile.class, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "PROFILE_ID")
	private Profile profile;

	@Column(name = "IS_HELPFUL")
	@GenericField
	private Boolean helpful;

	protected Feedback() {
		//protected default constructor
	}

	public Feedback(String boardAlias, String targetId, String profileId, boolean helpful, String feedbackType) throws BoardServiceException {
		// StringUtils.isAnyBlank treats null, empty and whitespace-only values such as " " alike,
		// so any of them stops construction before the database is queried.
		if (StringUtils.isAnyBlank(boardAlias, targetId, profileId, feedbackType)) {
			throw new BoardServiceException(BoardServiceErrorType.CANNOT_CREATE_FEEDBACK);
		}

		// An unknown profileId fails with PROFILE_NOT_FOUND, so this constructor never builds a
		// feedback without a loaded Profile.
		Profile profile = JpaBoardServiceHelper.findProfileById(profileId)
				.orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND));

		this.boardAlias = boardAlias;
		this.targetId = targetId;
		this.profile = profile;
		this.helpful = helpful;
		this.feedbackType = EnumTypeUtil.getEnumType(FeedbackType.class, feedbackType);

	}

	public boolean isHelpful() {
		// BooleanUtils.toBoolean maps null to false, so a feedback with no stored verdict counts
		// as unhelpful wherever this getter is used, including FeedbackSummary.create.
		return BooleanUtils.toBoolean(helpful);
	}

	public Long getId() {
		return id;
	}

	public String getBoardAlias() {
		return boardAlias;
	}

	public FeedbackType getFeedbackType() {
		return feedbackType;
	}

	public String getTargetId() {
		return targetId;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setBoardAlias(final String boardAlias) {
		this.boardAlias = boardAlias;
	}

	public void setFeedbackType(final FeedbackType feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setTargetId(final String targetId) {
		this.targetId = targetId;
	}

	public void setProfile(final Profile profile) {
		this.profile = profile;
	}

	public void setHelpful(final Boolean helpful) {
		this.helpful = helpful;
	}
}
