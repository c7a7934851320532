/*
 * Holds the input for creating a survey: tenant, author, type, alias, texts, access flags,
 * availability window, assets and grouped question items. Lombok's @Data supplies the remaining
 * accessors, while hand-written getters turn null flags and a null type into fixed defaults. The
 * with* methods let callers fill the form in one chained expression. validate() runs
 * validateCommon() first and then checks the groups, so each failure surfaces as a SurveyException
 * carrying the first failing error type.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.type.SurveyType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemOptionDTO;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class SurveyCreateForm implements Serializable {

	private String tenantAlias;
	
	private String userId;
	
	private SurveyType surveyType;
	
	private String alias;
	
	private String name;
	
	private String description;
	
	private Boolean openSurvey;
	
	private Boolean enableRetry;
	
	private Boolean openScoreOnVote;
	
	private Boolean registeredOnly;
	
	private Integer maxParticipant;
	
	private AttachAsset logo;
	
	private String[] tags;
	
	/**
	 * The three lists start empty, but the with* setters accept null, so code reading them must
	 * not assume a non-null list.
	 */
	private List<AttachAsset> assets = new ArrayList<>();
	
	private List<Long> deletedAssets = new ArrayList<>();
	
	/**
	 * Defaults to the moment the form is built, so the null check in validateCommon only fires
	 * when a caller explicitly sets it to null.
	 */
	private LocalDateTime availableAt = LocalDateTime.now();
	
	private LocalDateTime availableUntil;
	
	private List<SurveyGroupDTO> groups = new ArrayList<>();

	/**
	 * Lombok still generates getOpenSurvey() for the boxed field, which returns the raw
	 * possibly-null value; this method instead maps null to true.
	 */
	public boolean isOpenSurvey() {
		return BooleanUtils.toBooleanDefaultIfNull(openSurvey, true);
	}
	
	public boolean isEnableRetry() {
		// An unset retry flag means retry is disabled.
		return BooleanUtils.toBooleanDefaultIfNull(enableRetry, false);
	}
	
	public boolean isOpenScoreOnVote() {
		return BooleanUtils.toBooleanDefaultIfNull(openScoreOnVote, false);
	}
	
	public boolean isRegisteredOnly() {
		// Like openSurvey, an unset value defaults to true, so a form without this flag is
		// restricted to registered users.
		return BooleanUtils.toBooleanDefaultIfNull(registeredOnly, true);
	}
	
	// Chainable setters that modify this instance
	public SurveyCreateForm withTenantAlias(String tenantAlias) {
		this.tenantAlias = tenantAlias;
		return this;
	}
	
	public SurveyCreateForm withUserId(String userId) {
		this.userId = userId;
		return this;
	}
	
	public SurveyCreateForm withName(String name) {
		this.name = name;
		return this;
	}
	
	public SurveyCreateForm withDescription(String description) {
		this.description = description;
		return this;
	}
	
	public SurveyCreateForm withOpenSurvey(Boolean openSurvey) {
		this.openSurvey = openSurvey;
		return this;
	}
	
	public SurveyCreateForm withEnableRetry(Boolean enableRetry) {
		this.enableRetry = enableRetry;
		return this;
	}
	
	public SurveyCreateForm withOpenScoreOnVote(Boolean openScoreOnVote) {
		this.openScoreOnVote = openScoreOnVote;
		return this;
	}
	
	public SurveyCreateForm withLogo(AttachAsset logo) {
		this.logo = logo;
		return this;
	}
	
	public SurveyCreateForm withTags(String[] tags) {
		this.tags = tags;
		return this;
	}
	
	public SurveyCreateForm withAvailableAt(LocalDateTime availableAt) {
		this.availableAt = availableAt;
		return this;
	}
	
	public SurveyCreateForm withAvailableUntil(LocalDateTime availableUntil) {
		this.availableUntil = availableUntil;
		return this;
	}
	
	public SurveyCreateForm withAlias(String alias) {
		this.alias = alias;
		return this;
	}
	
	public SurveyCreateForm withAssets(List<AttachAsset> assets) {
		this.assets = assets;
		return this;
	}
	
	public SurveyCreateForm withDeletedAssets(List<Long> deletedAssets) {
		this.deletedAssets = deletedAssets;
		return this;
	}
	
	public SurveyCreateForm withGroups(List<SurveyGroupDTO> groups) {
		this.groups = groups;
		return this;
	}
	
	public SurveyCreateForm withSurveyType(SurveyType surveyType) {
		this.surveyType = surveyType;
		return this;
	}
	
	public SurveyCreateForm withRegisteredOnly(Boolean registeredOnly) {
		this.registeredOnly = registeredOnly;
		return this;
	}
	
	public SurveyType getSurveyType() {
		// Because this getter is written by hand, Lombok does not generate one, and callers never
		// see a null type.
		return this.surveyType == null ? SurveyType.GENERAL : this.surveyType;
	}
	
	public SurveyCreateForm withMaxParticipant(Integer maxParticipant) {
		this.maxParticipant = maxParticipant;
		return this;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure; for example, a form missing both
	 * alias and name reports only ALIAS_REQUIRED.
	 */
	public void validateCommon() throws Exception {
		if(StringUtils.isBlank(this.tenantAlias)) {
			throw new SurveyException(SurveyErrorType.TENANT_REQUIRED);
		}
		
		if(StringUtils.isBlank(this.alias)) {
			throw new SurveyException(SurveyErrorType.ALIAS_REQUIRED);
		}
		
		if(StringUtils.isBlank(this.name)) {
			throw new SurveyException(SurveyErrorType.NAME_REQUIRED);
		}
		
		if(this.availableAt == null) {
			throw new SurveyException(SurveyErrorType.AVAILABLE_AT_REQUIRED);
		}
		
		if(this.availableUntil == null) {
			throw new SurveyException(SurveyErrorType.AVAILABLE_UNTIL_REQUIRED);
		}
		
		// An empty window is rejected as well as a reversed one: availableAt 10:00 with
		// availableUntil 10:00 also throws AVAILABLE_UNTIL_IS_BEFORE.
		if(this.availableAt.isAfter(this.availableUntil) || this.availableAt.equals(this.availableUntil)) {
			throw new SurveyException(SurveyErrorType.AVAILABLE_UNTIL_IS_BEFORE);
		}
	}
	
	public void validate() throws Exception {
		this.validateCommon();
		
		// A null list counts as empty here, so a form whose groups were set to null fails with
		// SURVEY_ITEM_NOT_FOUND.
		if(CollectionUtils.isEmpty(this.groups)) {
			throw new SurveyException(SurveyErrorType.SURVEY_ITEM_NOT_FOUND);
		}
		
		int itemCount = 0;
		
		for(SurveyGroupDTO group : this.groups) {
			if(CollectionUtils.isNotEmpty(group.getItems())) {
				// Items with at least one option and subjective items are counted; an objective
				// item with no options is skipped without an error, so groups holding only such
				// items end in NO_SURVEY_ITEMS below.
				for(SurveyItemDTO item : group.getItems()) {
					if(CollectionUtils.isNotEmpty(item.getOptions()) || item.isSubjective()) {
						if(!item.isSubjective()) {
							if(CollectionUtils.isEmpty(item.getOptions())) {
								throw new SurveyException(SurveyErrorType.NO_SURVEY_ITEMS);
							}
							
							for(SurveyItemOptionDTO option : item.getOptions()) {
								// StringUtils.isEmpty rejects only null or "", so an option named
								// with only spaces passes this check.
								if(StringUtils.isEmpty(option.getName())) {
									throw new SurveyException(SurveyErrorType.SURVEY_ITEM_OPTION_REQUIRED);
								}
							}
						}
						
						itemCount++;
					}
				}
			}
		}
		
		// A single subjective item in any group is enough to pass; groups with no items, or with
		// only option-less objective items, leave the count at zero.
		if(itemCount == 0) {
			throw new SurveyException(SurveyErrorType.NO_SURVEY_ITEMS);
		}
	}
	
}
