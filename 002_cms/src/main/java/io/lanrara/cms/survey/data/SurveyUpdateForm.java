/*
 * Holds the edited fields of one survey, with its nested groups and items, for an update. validate
 * checks the core fields and validateGroups checks the group and item structure; callers must run
 * each one, since neither calls the other. Both throw on the first failure they find. The Boolean
 * options are read through is-methods that map null to false. Errors about a group or an item are
 * labelled with 1-based position numbers built from zero-based priorities.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.exception.SurveyGroupException;
import io.lanrara.cms.survey.service.exception.SurveyItemException;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;
import io.lanrara.common.presentation.component.field.survey.SurveyItemDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class SurveyUpdateForm implements Serializable {

  private Long id;
  private String name;
  private String description;
  private Boolean openSurvey;
  private Boolean enableRetry; // 투표 후 다시 투표 가능
  private Boolean openScoreOnVote; // 투표 후 score 를 보여 줌
  private Boolean registeredOnly;   // 회원에게만 제공하는 설문 조사
  private String[] tags;
  /**
   * Defaults to the time the form is built, so validate only reports a missing start if it is set
   * to null explicitly.
   */
  private LocalDateTime availableAt = LocalDateTime.now();
  private LocalDateTime availableUntil;
  private Integer maxParticipant;
  private Boolean active;
  private AttachAsset logo;
  /**
   * The list fields start empty, but the with-methods can replace them with null. validateGroups
   * uses CollectionUtils.isEmpty, so null groups are reported as NO_SURVEY_GROUPS.
   */
  private List<AttachAsset> assets = new ArrayList<>();

  @Setter
  @Getter
  private List<String> deletedAssets = new ArrayList<>();
  private List<SurveyGroupDTO> groups = new ArrayList<>();

		/**
		 * The checks run in a fixed order and the first failure is thrown. The range test is
		 * strict, so equal start and end times pass. For example, a start of 10:00 with an end of
		 * 09:00 fails with AVAILABLE_UNTIL_IS_BEFORE.
		 */
		public void validate() throws Exception {
			if(id == null) throw new SurveyException(SurveyErrorType.ID_REQUIRED);
			if(StringUtils.isBlank(name)) throw new SurveyException(SurveyErrorType.NAME_REQUIRED);
			if(availableAt == null) throw new SurveyException(SurveyErrorType.AVAILABLE_AT_REQUIRED);
			if(availableUntil == null) throw new SurveyException(SurveyErrorType.AVAILABLE_UNTIL_REQUIRED);
			if(availableAt.isAfter(availableUntil)) throw new SurveyException(SurveyErrorType.AVAILABLE_UNTIL_IS_BEFORE);
		}

		public SurveyUpdateForm withId(Long id) {
			this.id = id;
			return this;
		}

		public SurveyUpdateForm withName(String name) {
			this.name = name;
			return this;
		}

		public SurveyUpdateForm withDescription(String description) {
			this.description = description;
			return this;
		}

		public SurveyUpdateForm withOpenSurvey(Boolean openSurvey) {
			this.openSurvey = openSurvey;
			return this;
		}

		public SurveyUpdateForm withEnableRetry(Boolean enableRetry) {
			this.enableRetry = enableRetry;
			return this;
		}

		public SurveyUpdateForm withOpenScoreOnVote(Boolean openScoreOnVote) {
			this.openScoreOnVote = openScoreOnVote;
			return this;
		}

		public SurveyUpdateForm withTags(String[] tags) {
			this.tags = tags;
			return this;
		}

		public SurveyUpdateForm withAvailableAt(LocalDateTime availableAt) {
			this.availableAt = availableAt;
			return this;
		}

		public SurveyUpdateForm withAvailableUntil(LocalDateTime availableUntil) {
			this.availableUntil = availableUntil;
			return this;
		}

		public SurveyUpdateForm withActive(Boolean active) {
			this.active = active;
			return this;
		}

		public SurveyUpdateForm withLogo(AttachAsset logo) {
			this.logo = logo;
			return this;
		}

		public SurveyUpdateForm withAssets(List<AttachAsset> assets) {
			this.assets = assets;
			return this;
		}

		public SurveyUpdateForm withGroups(List<SurveyGroupDTO> groups) {
			this.groups = groups;
			return this;
		}

		public SurveyUpdateForm withRegisteredOnly(Boolean registeredOnly) {
			this.registeredOnly = registeredOnly;
			return this;
		}

		public SurveyUpdateForm withMaxParticipant(Integer maxParticipant) {
			this.maxParticipant = maxParticipant;
			return this;
		}

		public SurveyUpdateForm withDeletedAssets(List<String> deletedAssets) {
		  this.deletedAssets = deletedAssets;
		  return this;
		}

		/**
		 * Lombok still generates getOpenSurvey for the Boolean field, which can return null. This
		 * method, like the three below, always returns a non-null value.
		 */
		public Boolean isOpenSurvey() {
			return BooleanUtils.toBoolean(openSurvey);
		}

		public Boolean isOpenScoreOnVote() { return BooleanUtils.toBoolean(openScoreOnVote); }

		public Boolean isEnableRetry() { return BooleanUtils.toBoolean(enableRetry); }

		public Boolean isRegisteredOnly() { return BooleanUtils.toBoolean(registeredOnly); }

		/**
		 * This is separate from validate and is not called by it. It requires at least one group,
		 * every group named and holding items, and every item named and, unless subjective, holding
		 * options. It stops at the first failure.
		 */
		public void validateGroups() throws SurveyException {
			if(CollectionUtils.isEmpty(groups)) throw new SurveyException(SurveyErrorType.NO_SURVEY_GROUPS);

			for (SurveyGroupDTO group : groups) {
				if(StringUtils.isBlank(group.getName())) {
					// The group's priority is zero-based, so priority 0 is reported as group 1.
					// Calling intValue drops any fraction before 1 is added.
					throw new SurveyGroupException(group.getPriority().intValue() + 1, SurveyErrorType.NAME_REQUIRED);
				}

				// A group with no items is rejected before its items are examined.
				if(group.isEmptyItems())
					throw new SurveyGroupException(group.getPriority().intValue() + 1, SurveyErrorType.NO_SURVEY_ITEMS);

				for (SurveyItemDTO item : group.getItems()) {
					// Item errors carry the group and item positions. For example, group priority
					// 0 and item priority 2 give the label "1.3".
					String number = getErrorNumber(group.getPriority(), item.getPriority());
					if(StringUtils.isBlank(item.getName())) throw new SurveyItemException(number, SurveyErrorType.NAME_REQUIRED);
					// Subjective items take free text, so only non-subjective items must have
					// options.
					if(!item.isSubjective() && item.isEmptyOptions()) throw new SurveyItemException(number, SurveyErrorType.SURVEY_ITEM_OPTION_REQUIRED);
				}
			}
		}

		// 0 기반 priority 들을 1 기반 번호로 바꾸어 "1.2" 형태로 이어 붙인다.
		private String getErrorNumber(BigDecimal... priorities) {
			// ArrayUtils.isEmpty is true for both a null array and an empty one, so either gives
			// an empty label.
			if(ArrayUtils.isEmpty(priorities)) return "";

			int loopCount = 0;
			StringBuilder sb = new StringBuilder();
			for (BigDecimal priority : priorities) {
				// The dot goes before every number except the first. Two priorities, 1 and 0, give
				// "2.1".
				if(loopCount > 0) sb.append(".");
				// The priority is converted with intValue, which truncates. A priority of 1.7
				// becomes 1, and then 2 after the offset.
				sb.append(priority.intValue() + 1);

				loopCount++;
			}

			return sb.toString();
		}
}
