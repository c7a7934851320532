/*
 * Holds the editable settings of a vote, filled through Lombok accessors or the chainable
 * with-setters, and checks them in validate before use. validate stops at the first missing
 * required value, or at an end time the helper reports as earlier than the start, and throws
 * VoteException; every check except the one for id names the offending field.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.common.util.LocalDateTimeUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Lombok also generates the all-field constructor, whose parameters follow the field declaration
 * order below, so reordering fields changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VoteUpdateForm implements Serializable {
	protected Long id;
	protected String name;
	/**
	 * validate never checks description or tags, so both may stay null.
	 */
	protected String description;
	protected String[] tags;
	protected String voteType;
	protected boolean enableRetry;
	protected boolean enableMultiSelect;
	/**
	 * validate does not read this count, so it can be null whatever enableMultiSelect holds.
	 */
	protected Integer enableMultiSelectCount;
	protected boolean openVote;
	protected boolean openScoreOnVote;
	protected LocalDateTime availableAt;
	protected LocalDateTime availableUntil;

	// Fluent setters: they change this instance and return it for chaining
	public VoteUpdateForm withId(Long id) {
		this.id = id;
		return this;
	}

	public VoteUpdateForm withName(String name) {
		this.name = name;
		return this;
	}

	public VoteUpdateForm withDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * Keeps the caller's array reference, so later edits to that array show up here.
	 */
	public VoteUpdateForm withTags(String[] tags) {
		this.tags = tags;
		return this;
	}

	public VoteUpdateForm withVoteType(String voteType) {
		this.voteType = voteType;
		return this;
	}

	public VoteUpdateForm withEnableRetry(boolean enableRetry) {
		this.enableRetry = enableRetry;
		return this;
	}

	public VoteUpdateForm withEnableMultiSelect(boolean enableMultiSelect) {
		this.enableMultiSelect = enableMultiSelect;
		return this;
	}

	public VoteUpdateForm withEnableMultiSelectCount(Integer enableMultiSelectCount) {
		this.enableMultiSelectCount = enableMultiSelectCount;
		return this;
	}

	public VoteUpdateForm withOpenVote(boolean openVote) {
		this.openVote = openVote;
		return this;
	}

	public VoteUpdateForm withOpenScoreOnVote(boolean openScoreOnVote) {
		this.openScoreOnVote = openScoreOnVote;
		return this;
	}

	public VoteUpdateForm withAvailableAt(LocalDateTime availableAt) {
		this.availableAt = availableAt;
		return this;
	}

	public VoteUpdateForm withAvailableUntil(LocalDateTime availableUntil) {
		this.availableUntil = availableUntil;
		return this;
	}

	/**
	 * Checks run in order and the first failure wins: with both id and name null, only ID_REQUIRED
	 * is thrown.
	 */
	public void validate() throws Exception {

		if (this.id == null) {
			// Unlike the other checks, this error carries no field name.
			throw new VoteException(VoteErrorType.ID_REQUIRED);
		}

		if (this.name == null) {
			throw new VoteException("name", VoteErrorType.NAME_REQUIRED);
		}

		if (this.voteType == null) {
			throw new VoteException("voteType", VoteErrorType.VOTE_TYPE_REQUIRED);
		}

		if (this.availableAt == null) {
			throw new VoteException("availableAt", VoteErrorType.AVAILABLE_AT_REQUIRED);
		}

		if (this.availableUntil == null) {
			throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_REQUIRED);
		}

		// Reached only when both times are non-null, so the helper never receives a null here.
		if (LocalDateTimeUtil.isBefore(this.availableUntil, this.availableAt)) {
			throw new VoteException("availableUntil", VoteErrorType.AVAILABLE_UNTIL_IS_BEFORE);
		}
	}

}
