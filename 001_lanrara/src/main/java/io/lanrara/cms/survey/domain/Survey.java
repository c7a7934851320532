/*
 * Persists a survey together with its settings, its ordered question groups and its attached
 * assets, and controls how it is created, edited and published. Both create and createTemporary go
 * through createCommon, which rejects a duplicate tenant/alias pair and copies the form values.
 * Only create builds groups, and both factories leave the survey inactive. update uses the active
 * flag, the availability window and existing votes to decide whether only the general fields
 * change or also the name, the groups and activation. publish checks the stored groups and then
 * sets the survey active.
 */
package io.lanrara.cms.survey.domain;

import io.lanrara.cms.survey.data.SurveyCreateForm;
import io.lanrara.cms.survey.data.SurveyUpdateForm;
import io.lanrara.cms.survey.service.SurveyServiceHelper;
import io.lanrara.cms.survey.service.exception.SurveyErrorType;
import io.lanrara.cms.survey.service.exception.SurveyException;
import io.lanrara.cms.survey.service.type.SurveyType;
import io.lanrara.cms.survey.service.type.SurveyTypeValueBridge;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * 설문 조사 모듈은 기본적으로 설문 문항, 문항에 대한 선택 옵션, 투표 시작시간과 종료시간과 결과 화면으로 이뤄져 있으며,
 * 현재 설문 조사 모듈은 Survey 와 Vote 를 제공하고 있다.
 * Vote 는 하나의 질문에 대해 선택 항목(주관식 불가)만 설정해서 사용할 수 있으며,
 * Survey 는 여러 질문을 만들고 각각의 질문에는 선택 항목(주관식 가능)을 설정할 수 있다.
 *
 * 각각의 질문에 대해 에디터를 통해 설명 문구를 추가할 수 있으며, 설문 항목들을 그룹핑하여 유사한 항목들을 카테고라이징 할 수 있다.
 */


@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SURVEY")
@Indexed
@org.hibernate.annotations.Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-entity")
@Description(name = "설문", comment = "설문 조사 모듈은 기본적으로 설문 문항, 문항에 대한 선택 옵션, 투표 시작시간과 종료시간과 결과 화면으로 이뤄저 있으며, " +
                                     "현재 설문 조사 모듈은 Survey 와 Vote 를 제공하고 있다.  Vote 는 하나의 질문에 대해 선택 항목(주관식 불가)만 설정해서 사용할 수 있으며, " +
                                     "Survey 는 여러 질문을 만들고 각각의 질문에는 선택 항목(주관식 가능)을 설정할 수 있다. 각각의 질문에 대해 에디터를 통해 설명 문구를 추가할 수 있으며, " +
                                     "설문 항목들을 그룹핑하여 유사한 항목들을 카테고라이징 할 수 있다.")
public class Survey implements EssentialEntity<Survey>,
    TenantAlias<Survey>,
    Alias<Survey>,
    SoftDelete<Survey>,
    NameDescription<Survey>,
    TagsMapping<Survey>,
    AvailableDatetime<Survey>,
    AssetMapping<Survey> {

  /**
   * Used by equals and hashCode, and passed to SurveyServiceHelper when update checks for votes
   * and when validatePublish loads groups.
   */
  @Id
  @IdGenerator
  protected Long id;

  @Column(name = "SURVEY_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = SurveyTypeValueBridge.class))
  @Description(name = "설문 유형", comment = "설문 유형. 현재는 GENERAL(일반)만 지원하고 있다.")
  protected SurveyType surveyType;

  @Column(name = "USER_ID")
  @KeywordField
  @Description(name = "USER ID", comment = "Vote 를 생성한 유저. Admin 또는 Customer 의 ID")
  protected String userId;

  @Column(name = "IS_ENABLE_RETRY")
  @Description(name = "재시도 가능 여부", comment = "한번 투표한 경우 취소하고 다시 투표할 수 있게 할 것인지")
  protected Boolean enableRetry = false;

  @Column(name = "IS_OPEN_SURVEY")
  @Description(name = "투표 참여자 공개 여부", comment = "투표 결과를 보여줄 때 누가 어떤 항목에 투표 했는지 공개할 것인지")
  protected Boolean openSurvey = false;

  @Column(name = "IS_OPEN_ON_VOTE")
  @Description(name = "투표 결과 공개 여부", comment = "투표가 진행 중일 때 결과를 보여줄 것인지")
  protected Boolean openScoreOnVote = false;

  /**
   * Unlike the other flags it starts as true, and isRegisteredOnly also reads null as true.
   */
  @Column(name = "IS_REGISTERED_ONLY")
  @Description(name = "회원 참여 여부", comment = "비회원 설문 참여 가능 여부")
  protected Boolean registeredOnly = true;

  @Column(name = "MAX_PARTICIPANT")
  @Description(name = "최대 참여 횟수", comment = "최대 참여 횟수, 없으면 무제한")
  protected Integer maxParticipant;

  /**
   * SurveyGroup.survey owns the relation. CascadeType.ALL with orphanRemoval means a group dropped
   * from this list is deleted on the next flush, and update relies on that when it clears and
   * rebuilds the list. Hibernate sorts the loaded collection with PriorityComparator, so the
   * priorities 10, 20, 30 assigned at creation decide the order.
   */
  @OneToMany(targetEntity = SurveyGroup.class, mappedBy = "survey", cascade = CascadeType.ALL, orphanRemoval = true)
  @org.hibernate.annotations.Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
  @SortComparator(PriorityComparator.class)
  @BatchSize(size = 20)
  @Description(name = "투표 그룹", comment = "투표 그룹. 항목에 대한 그룹핑 정보")
  protected List<SurveyGroup> groups = new ArrayList<>();

  /**
   * SurveyAsset owns the SURVEY_ID column, so each entry must have its survey set before it is
   * added. Removing an entry deletes that row through orphanRemoval.
   */
  @OneToMany(mappedBy = "survey", targetEntity = SurveyAsset.class, cascade = CascadeType.ALL, orphanRemoval = true)
  @org.hibernate.annotations.Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "survey-collection")
  @BatchSize(size = 20)
  @Description(name = "투표 첨부 파일", comment = "투표 첨부 파일")
  protected List<SurveyAsset> assets = new ArrayList<>();

  /**
   * JPA requires this constructor. The static factories below are how callers build a populated
   * instance.
   */
  protected Survey() {
  }

  /**
   * Builds a draft. Only the common fields are validated and copied, and no groups are added.
   */
  public static Survey createTemporary(SurveyCreateForm form) throws Exception {
    form.validateCommon();
    Survey survey = createCommon(form);
    survey.setActive(false);// 항목을 아직 추가하지 않았으므로 수정할 항목이 더 남음.
    return survey;
  }

  /**
   * Shared by both factories. The alias check runs before any field is copied, so a duplicated
   * tenant/alias pair raises DUPLICATED_ALIAS without building anything. Form assets go through
   * addAsset, so repeated asset keys collapse into one entry.
   */
  private static Survey createCommon(final SurveyCreateForm form) throws SurveyException {
    Survey survey = new Survey();
    final boolean duplicated = SurveyServiceHelper.isDuplicated(form.getTenantAlias(), form.getAlias());
    if (duplicated) {
      throw new SurveyException(SurveyErrorType.DUPLICATED_ALIAS);
    }
    survey.setUserId(form.getUserId());
    survey.setTenantAlias(form.getTenantAlias());
    survey.setAlias(form.getAlias());
    survey.setAsset(form.getLogo());
    survey.setName(form.getName());
    survey.setDescription(form.getDescription());
    survey.setSurveyType(form.getSurveyType());
    survey.setOpenSurvey(form.isOpenSurvey());
    survey.setOpenScoreOnVote(form.isOpenScoreOnVote());
    survey.setEnableRetry(form.isEnableRetry());
    survey.setRegisteredOnly(form.isRegisteredOnly());
    survey.setAvailableAt(form.getAvailableAt());
    survey.setAvailableUntil(form.getAvailableUntil());
    survey.setMaxParticipant(form.getMaxParticipant());
    survey.setTags(form.getTags());
    for (AttachAsset asset : CollectionUtils.emptyIfNull(form.getAssets())) {
      survey.addAsset(asset);
    }
    return survey;
  }

  /**
   * Runs full validation first, then creates the draft, which runs validateCommon again. It then
   * builds one group per DTO in form order. Priorities step by ten, so three groups get 10, 20 and
   * 30. The survey stays inactive until publish.
   */
  public static Survey create(final SurveyCreateForm form) throws Exception {
    form.validate();
    Survey survey = createTemporary(form);
    int groupPriority = 1;
    for (SurveyGroupDTO groupDTO : form.getGroups()) {
      final SurveyGroup group = SurveyGroup.create(survey, groupDTO, 10 * groupPriority++);
      survey.addGroup(group);
    }

    // A form whose groups produced nothing is rejected with NO_SURVEY_ITEMS.
    if (CollectionUtils.isEmpty(survey.getGroups())) {
      throw new SurveyException(SurveyErrorType.NO_SURVEY_ITEMS);
    }
    return survey;
  }

  /**
   * A linear scan skips any asset whose key is already attached, so one key never yields two rows.
   * The new SurveyAsset gets its back-reference here, which the owning side needs.
   */
  private void addAsset(AttachAsset asset) {
    boolean duplicated = false;
    for (SurveyAsset surveyAsset : CollectionUtils.emptyIfNull(this.assets)) {
      if (surveyAsset.getAssetKey().equals(asset.getAssetKey())) {
        duplicated = true;
        break;
      }
    }
    if (!duplicated) {
      SurveyAsset surveyAsset = new SurveyAsset();
      surveyAsset.setSurvey(this);
      surveyAsset.setAsset(asset);
      this.assets.add(surveyAsset);
    }
  }

  protected void addGroup(SurveyGroup group) {
    this.groups.add(group);
  }

  public boolean isEnableRetry() {
    return BooleanUtils.toBoolean(this.enableRetry);
  }

  public boolean isOpenSurvey() {
    return BooleanUtils.toBoolean(this.openSurvey);
  }

  public boolean isOpenScoreOnVote() {
    return BooleanUtils.toBoolean(this.openScoreOnVote);
  }

  /**
   * Unlike the three accessors above, this one treats null as true.
   */
  public boolean isRegisteredOnly() {
    return BooleanUtils.toBooleanDefaultIfNull(this.registeredOnly, Boolean.TRUE);
  }

  /**
   * The active flag and the AvailableDatetime window must both hold at the moment of the call.
   */
  public boolean isActiveNow() {
    return isActive() && isAvailableNow();
  }

  /**
   * Compares the id, type, owner and the retry and openness flags, and ignores groups, assets,
   * name and dates. Two unsaved surveys with null ids and the same settings therefore compare
   * equal. hashCode uses the same fields, so the two stay consistent.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Survey survey)) return false;
    return Objects.equals(getId(), survey.getId()) && Objects.equals(getSurveyType(), survey.getSurveyType()) && Objects.equals(getUserId(), survey.getUserId()) && Objects.equals(getEnableRetry(), survey.getEnableRetry()) && Objects.equals(getOpenSurvey(), survey.getOpenSurvey()) && Objects.equals(getOpenScoreOnVote(), survey.getOpenScoreOnVote());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getId(), getSurveyType(), getUserId(), getEnableRetry(), getOpenSurvey(), getOpenScoreOnVote());
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this)
        .append("id", id)
        .append("surveyType", surveyType)
        .append("userId", userId)
        .append("enableRetry", enableRetry)
        .append("openSurvey", openSurvey)
        .append("openScoreOnVote", openScoreOnVote)
        .append("groups", groups)
        .toString();
  }

  /**
   * There are two paths. While the survey is active and inside its window, only the general fields
   * change. Otherwise a full edit is allowed if the survey has not started yet, or if it has
   * started but SurveyServiceHelper finds no votes for this id. When votes exist,
   * CANNOT_EDIT_ENDED_SURVEY is thrown before anything is modified.
   */
  public void update(SurveyUpdateForm form) throws SurveyException {
    if (isActiveNow()) {
      updateGeneralFields(form);
    } else {
      boolean modifiable = !isStartedNow();
      if (!modifiable) {
        modifiable = !SurveyServiceHelper.isAlreadyVoted(getId());
      }
      if (!modifiable) {
        throw new SurveyException(SurveyErrorType.CANNOT_EDIT_ENDED_SURVEY);
      }
      // Runs before any setter, so if it throws, nothing on the entity has changed yet.
      form.validateGroups();
      setName(form.getName());
      setDescription(form.getDescription());
      setRegisteredOnly(form.isRegisteredOnly());
      // A null active value in the form keeps the current flag.
      setActive(Objects.requireNonNullElse(form.getActive(), isActive()));
      updateGeneralFields(form);
      // Groups are replaced, not merged. The old ones are removed through orphanRemoval, and the
      // new ones are numbered 10, 20 and so on in form order. A null group list leaves the survey
      // with no groups.
      this.groups.clear();
      int priority = 1;
      for (SurveyGroupDTO groupDTO : CollectionUtils.emptyIfNull(form.getGroups())) {
        SurveyGroup group = SurveyGroup.create(this, groupDTO, 10 * priority++);
        addGroup(group);
      }
    }
  }

  /**
   * Holds the fields that both update paths may change. Deleted assets are removed before new ones
   * are added, so a key that appears in both lists ends up attached again as a fresh SurveyAsset.
   * Only availableUntil is set here, and neither path touches availableAt.
   */
  private void updateGeneralFields(final SurveyUpdateForm form) {
    setAsset(form.getLogo());
    setTags(form.getTags());
    setEnableRetry(form.isEnableRetry());
    setOpenSurvey(form.isOpenSurvey());
    setOpenScoreOnVote(form.isOpenScoreOnVote());
    setMaxParticipant(form.getMaxParticipant());
    removeAssets(form.getDeletedAssets());
    setAvailableUntil(form.getAvailableUntil());
    for (AttachAsset asset : CollectionUtils.emptyIfNull(form.getAssets())) {
      addAsset(asset);
    }
  }

  /**
   * Matches attached assets by key. A null or empty list, or a survey with no assets, makes this a
   * no-op.
   */
  protected void removeAssets(List<String> deletedAssets) {
    if (CollectionUtils.isNotEmpty(deletedAssets)) {
      if (CollectionUtils.isNotEmpty(this.assets)) {
        this.assets.removeIf(asset -> deletedAssets.contains(asset.getAssetKey()));
      }
    }
  }

  /**
   * Loads the groups through SurveyServiceHelper by id instead of reading this.groups. An empty
   * result raises NO_SURVEY_GROUPS. Otherwise each group's validate runs in order, and the first
   * failure stops the check.
   */
  protected void validatePublish() throws SurveyException {
    List<SurveyGroup> groups = SurveyServiceHelper.getSurveyGroups(getId());
    if (CollectionUtils.isEmpty(groups)) {
      throw new SurveyException(SurveyErrorType.NO_SURVEY_GROUPS);
    }

    for (SurveyGroup group : groups) {
      group.validate();
    }
  }

  /**
   * With validateOnly set to true this is a dry run: validation errors still surface, but the
   * active flag is left as it is.
   */
  public void publish(boolean validateOnly) throws SurveyException {
    validatePublish();
    if (!validateOnly) {
      setActive(true);
    }
  }

  @Override
  public Long getId() {
    return id;
  }

  public SurveyType getSurveyType() {
    return this.surveyType;
  }

  @Override
  public String getUserId() {
    return this.userId;
  }

  public Boolean getEnableRetry() {
    return this.enableRetry;
  }

  public Boolean getOpenSurvey() {
    return this.openSurvey;
  }

  public Boolean getOpenScoreOnVote() {
    return this.openScoreOnVote;
  }

  public Boolean getRegisteredOnly() {
    return this.registeredOnly;
  }

  public Integer getMaxParticipant() {
    return this.maxParticipant;
  }

  public List<SurveyGroup> getGroups() {
    return this.groups;
  }

  public List<SurveyAsset> getAssets() {
    return this.assets;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setSurveyType(final SurveyType surveyType) {
    this.surveyType = surveyType;
  }

  public void setUserId(final String userId) {
    this.userId = userId;
  }

  public void setEnableRetry(final Boolean enableRetry) {
    this.enableRetry = enableRetry;
  }

  public void setOpenSurvey(final Boolean openSurvey) {
    this.openSurvey = openSurvey;
  }

  public void setOpenScoreOnVote(final Boolean openScoreOnVote) {
    this.openScoreOnVote = openScoreOnVote;
  }

  public void setRegisteredOnly(final Boolean registeredOnly) {
    this.registeredOnly = registeredOnly;
  }

  public void setMaxParticipant(final Integer maxParticipant) {
    this.maxParticipant = maxParticipant;
  }

  public void setGroups(final List<SurveyGroup> groups) {
    this.groups = groups;
  }

  public void setAssets(final List<SurveyAsset> assets) {
    this.assets = assets;
  }
}
