/*
 * Carries one survey's settings between the CMS admin screens, the REST layer and code that
 * assembles surveys: type, owner, media, voting rules, participant cap, question groups and
 * per-viewer flags. Field annotations drive admin forms and REST docs, while the fluent with*
 * methods, the plain setters and the getters all read and write the same thirteen fields. Nullable
 * Boolean flags are exposed twice: get* returns the raw wrapper including null, and is* turns null
 * into false through BooleanUtils. The time checks combine the active flag and availability
 * window, reached through the implemented interfaces, with the current clock. Equality, hashing
 * and toString cover exactly the fields declared here.
 */
package io.lanrara.cms.survey.data;

import io.lanrara.cms.survey.service.type.SurveyType;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.UploadFile;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.component.field.survey.SurveyGroupDTO;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * The mass indexer names its class by a string, so renaming or moving that class is not caught by
 * the compiler. The methods below call isActive, getAvailableAt and getAvailableUntil from the
 * implemented interfaces, but no interface-provided value enters equals, hashCode or toString.
 */
@AdminEntity(
      name = "Survey",
      activeHistory = true,
      serviceId = "SURVEY",
      massIndexer = @MassIndexer(indexer = "io.lanrara.cms.survey.domain.Survey"),
      supportComment = true
)
public class SurveyDTO implements HasAudit<SurveyDTO>, HasId<SurveyDTO>, HasAlias<SurveyDTO>, HasNameDescription<SurveyDTO>,
      HasAvailableDateTime<SurveyDTO>, HasTags<SurveyDTO>, HasActive<SurveyDTO>, HasTenantAlias<SurveyDTO> {
    /**
     * Marked ADD_ONLY and required on create, with GENERAL as the admin default, and the
     * enumeration is named by string, so it must stay in step with the SurveyType import. Nothing
     * in this class applies the default or the add-only rule: setSurveyType and withSurveyType
     * overwrite freely.
     */
    @AdminField(order = 100, fieldType = PresentationFieldType.ENUMERATION, headerField = @HeaderField(order = 100),
          name = "Survey_SurveyType",
          defaultValue = "GENERAL",
          enumeration = @Enumeration(enumType = "io.lanrara.cms.survey.service.type.SurveyType"),
          modifiableType = ModifiableType.ADD_ONLY,
          required = true,
          createForm = @CreateForm(type = CreateFormType.REQUIRED))
    @RestDataField(name = "Survey 유형")
    private SurveyType surveyType;
    /**
     * Read-only in the admin view and shown as a reference to the user domain class, yet setUserId
     * and withUserId still overwrite it without checks.
     */
    @RestDataField(name = "개설자 ID")
    @AdminField(order = 400, name = "Survey_UserId", fieldType = PresentationFieldType.FOREIGN_KEY,
          referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.common.user.domain.User"),
          readOnly = true)
    private String userId;
    @RestDataField(name = "설문 로고 이미지", description = "설문 로고 이미지")
    @AdminField(name = "Survey_Logo", order = 100, fieldType = PresentationFieldType.IMAGE,
          tab = @ViewTab(type = TabEnumType.MEDIA),
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private AttachAsset logo;
    /**
     * Starts as an empty mutable list so addAssets works on a new instance. The upload limit of 5
     * lives only in the annotation; addAssets and withAssets accept any count.
     */
    @RestDataField(name = "설문 이미지", description = "설문을 프론트에 표시할 때 필요한 추가 이미지가 있으면 등록.")
    @AdminField(name = "Survey_Assets", order = 200, fieldType = PresentationFieldType.UPLOAD_MULTIPLE,
          uploadFile = @UploadFile(maxUploadCount = "5"),
          tab = @ViewTab(type = TabEnumType.MEDIA),
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private List<AttachAsset> assets = new ArrayList<>();
    /**
     * The admin default of false is annotation metadata only, so a DTO built in code keeps null
     * until set, and isEnableRetry then reports false.
     */
    @RestDataField(name = "재투표 가능 여부", description = "한번 투표에 참여했더라도 투표 진행 중일 때 재투표가 가능한지 여부")
    @AdminField(name = "Survey_EnableRetry", order = 1000, fieldType = PresentationFieldType.BOOLEAN, defaultValue = "false",
          required = true, helpText = "Survey_EnableRetry_HelpText",
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private Boolean enableRetry;
    /**
     * The admin default is true, but isOpenSurvey returns false while the field is null, so code
     * building a DTO by hand must set it explicitly to get the open behaviour.
     */
    @RestDataField(name = "투표 결과 공개 여부", description = "투표 종료 후 결과를 공개할 것인지 여부")
    @AdminField(name = "Survey_OpenSurvey", order = 1100, fieldType = PresentationFieldType.BOOLEAN, defaultValue = "true",
          required = true, helpText = "Survey_OpenSurvey_HelpText",
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private Boolean openSurvey;
    @RestDataField(name = "투표 진행 중 결과 공개 여부", description = "투표가 진행 중일 때 결과를 공개할 지 여부")
    @AdminField(name = "Survey_OpenScoreOnVote", order = 1200, fieldType = PresentationFieldType.BOOLEAN, defaultValue = "false",
          required = true, helpText = "Survey_OpenScoreOnVote_HelpText",
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private Boolean openScoreOnVote;
    /**
     * Same gap as openSurvey: the annotation default is true, yet isRegisteredOnly answers false
     * for null, which by its description permits non-member participation.
     */
    @RestDataField(name = "회원 전용 여부", description = "이 값이 false 일 때만 비회원 참여가 가능하다.")
    @AdminField(name = "Survey_RegisteredOnly", order = 1300, fieldType = PresentationFieldType.BOOLEAN, defaultValue = "true",
          required = true, helpText = "Survey_RegisteredOnly_HelpText",
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private Boolean registeredOnly;
    /**
     * The only admin field here without a RestDataField entry. It is a nullable Integer with no
     * range check in this class; zero, negative or null values pass through unchanged.
     */
    @AdminField(name = "Survey_MaxParticipant", order = 1400, fieldType = PresentationFieldType.INTEGER,
          helpText = "Survey_MaxParticipant_HelpText",
          createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    private Integer maxParticipant;
    /**
     * Stored flag with no admin field, filled only by setOnSurvey or withOnSurvey; isActiveNow
     * computes a similar answer from live data, and nothing here keeps the two in step.
     */
    @RestDataField(name = "설문 진행 여부", description = "현재 시각이 설문 시작일 ~ 종료일 사이에 있는지, 사용 여부가 true 인지")
    private Boolean onSurvey;
    /**
     * List queries may leave this null, and isEnableVote folds that null into false, so use
     * getEnableVote to tell a value that was never computed from one that is false.
     */
    @RestDataField(name = "설문 참여 가능 여부", description = "내용 보기 시에는 이 값이 true / false 로 무조건 존재한다. " +
          "하지만 목록 조회에서는 이 값에 대한 명시적 요청이 있을 때만 값이 제공된다.")
    private Boolean enableVote;
    /**
     * MODIFY_ONLY in the admin view, so it is edited after creation; it starts empty so addGroup
     * works at once.
     */
    @RestDataField(name = "설문 문항 그룹", description = "설문 문항을 Group 으로 묶어 관리. 단일 그룹의 단일 문항일 수도 있다. " +
          "목록 조회에서는 값을 셋팅하지 않는다.")
    @AdminField(order = 100, tab = @ViewTab(type = TabEnumType.SURVEY_ITEM),
          group = @ViewFieldGroup(name = "TabSurveyItem"),
          name = "Survey_Group", fieldType = PresentationFieldType.SURVEY_GROUP,
          modifiableType = ModifiableType.MODIFY_ONLY)
    private List<SurveyGroupDTO> groups = new ArrayList<>();
    /**
     * Like enableVote, a per-viewer value with no admin field; isVoted reads null as false.
     */
    @RestDataField(name = "설문에 참여한 기록이 있는지 여부", description = "설문에 참여한 기록이 하나라도 있으면 true")
    private Boolean voted;

    /**
     * Fluent setters return this so calls chain, e.g. new
     * SurveyDTO().withSurveyType(t).withUserId(u); they change the same instance rather than
     * producing a copy.
     */
    public SurveyDTO withSurveyType(SurveyType surveyType) {
        this.surveyType = surveyType;
        return this;
    }

    public SurveyDTO withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Primitive and Boolean overloads coexist for several flags: a literal true or false binds to
     * this primitive one, while a Boolean variable binds to the wrapper overload below, which can
     * also store null.
     */
    public SurveyDTO withEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public SurveyDTO withOpenSurvey(boolean openSurvey) {
        this.openSurvey = openSurvey;
        return this;
    }

    public SurveyDTO withOpenScoreOnVote(boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
        return this;
    }

    /**
     * Stores the caller's list itself, so later addGroup calls write into that list; an
     * unmodifiable list such as List.of makes addGroup throw UnsupportedOperationException, and
     * null makes it throw NullPointerException.
     */
    public SurveyDTO withGroups(List<SurveyGroupDTO> groups) {
        this.groups = groups;
        return this;
    }

    /**
     * Appends to whatever list groups currently holds, keeping duplicates and insertion order.
     */
    public SurveyDTO addGroup(SurveyGroupDTO group) {
        this.groups.add(group);
        return this;
    }

    public SurveyDTO withLogo(AttachAsset logo) {
        this.logo = logo;
        return this;
    }

    /**
     * Same aliasing as withGroups: addAssets later writes into the list passed here.
     */
    public SurveyDTO withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        return this;
    }

    public SurveyDTO withEnableVote(Boolean enableVote) {
        this.enableVote = enableVote;
        return this;
    }

    /**
     * BooleanUtils.toBoolean returns true only for Boolean.TRUE, so both null and Boolean.FALSE
     * give false.
     */
    public boolean isEnableVote() {
        return BooleanUtils.toBoolean(enableVote);
    }

    public SurveyDTO withRegisteredOnly(boolean registeredOnly) {
        this.registeredOnly = registeredOnly;
        return this;
    }

    /**
     * Calls with no arguments or a null array are skipped by isNotEmpty; otherwise every element,
     * including null elements and duplicates, is appended in argument order. Throws
     * NullPointerException if assets was set to null.
     */
    public SurveyDTO addAssets(AttachAsset... assets) {
        if (ArrayUtils.isNotEmpty(assets)) {
            this.assets.addAll(Arrays.asList(assets));
        }
        return this;
    }

    /**
     * Passes the window start and a fresh LocalDateTime.now() to the utility, so repeated calls
     * can change answer as the clock moves; how a missing start time is treated is decided inside
     * LocalDateTimeUtil.
     */
    public boolean isStartedNow() {
        return LocalDateTimeUtil.isBefore(this.getAvailableAt(), LocalDateTime.now());
    }

    /**
     * Reads the clock separately from isStartedNow, so a caller combining both makes two now()
     * readings that may differ slightly.
     */
    public boolean isEndedNow() {
        return LocalDateTimeUtil.isBefore(this.getAvailableUntil(), LocalDateTime.now());
    }

    public boolean isEnableRetry() {
        return BooleanUtils.toBoolean(enableRetry);
    }

    public boolean isOpenSurvey() {
        return BooleanUtils.toBoolean(openSurvey);
    }

    public boolean isOpenScoreOnVote() {
        return BooleanUtils.toBoolean(openScoreOnVote);
    }

    public boolean isRegisteredOnly() {
        return BooleanUtils.toBoolean(registeredOnly);
    }

    public boolean isOnSurvey() {
        return BooleanUtils.toBoolean(onSurvey);
    }

    /**
     * The && short-circuits, so an inactive survey never reaches the time check. Both window
     * bounds are tested against one now() reading, unlike calling isStartedNow and isEndedNow in
     * turn; the trailing false is interpreted by LocalDateTimeUtil.isBetween.
     */
    public boolean isActiveNow() {
        return isActive() && LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil(), LocalDateTime.now(), false);
    }

    /**
     * Wrapper overloads: passing null clears the flag, which the is* getters then read as false.
     */
    public SurveyDTO withEnableRetry(Boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public SurveyDTO withOpenSurvey(Boolean openSurvey) {
        this.openSurvey = openSurvey;
        return this;
    }

    public SurveyDTO withOpenScoreOnVote(Boolean openScoreOnVote) {
        this.openScoreOnVote = openScoreOnVote;
        return this;
    }

    public SurveyDTO withRegisteredOnly(Boolean registeredOnly) {
        this.registeredOnly = registeredOnly;
        return this;
    }

    /**
     * The caller decides this value; no method in this class derives it from the active flag or
     * the window.
     */
    public SurveyDTO withOnSurvey(Boolean onSurvey) {
        this.onSurvey = onSurvey;
        return this;
    }

    public SurveyDTO withVoted(Boolean voted) {
        this.voted = voted;
        return this;
    }

    public SurveyDTO withMaxParticipant(Integer maxParticipant) {
        this.maxParticipant = maxParticipant;
        return this;
    }

    public boolean isVoted() {
        return BooleanUtils.toBoolean(voted);
    }

    /**
     * Raw getters return the stored value as is, null included; the list getters hand out the live
     * list, so changes made through them change this DTO.
     */
    public SurveyType getSurveyType() {
        return this.surveyType;
    }

    public String getUserId() {
        return this.userId;
    }

    public AttachAsset getLogo() {
        return this.logo;
    }

    public List<AttachAsset> getAssets() {
        return this.assets;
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

    public Boolean getOnSurvey() {
        return this.onSurvey;
    }

    public Boolean getEnableVote() {
        return this.enableVote;
    }

    public List<SurveyGroupDTO> getGroups() {
        return this.groups;
    }

    public Boolean getVoted() {
        return this.voted;
    }

    /**
     * Plain setters mirror the fluent ones without chaining and accept null for every field,
     * including the two lists, after which addGroup or addAssets throw.
     */
    public void setSurveyType(final SurveyType surveyType) {
        this.surveyType = surveyType;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setLogo(final AttachAsset logo) {
        this.logo = logo;
    }

    public void setAssets(final List<AttachAsset> assets) {
        this.assets = assets;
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

    public void setOnSurvey(final Boolean onSurvey) {
        this.onSurvey = onSurvey;
    }

    public void setEnableVote(final Boolean enableVote) {
        this.enableVote = enableVote;
    }

    public void setGroups(final List<SurveyGroupDTO> groups) {
        this.groups = groups;
    }

    public void setVoted(final Boolean voted) {
        this.voted = voted;
    }

    /**
     * Compares the 13 declared fields one by one with null-safe equals and returns at the first
     * mismatch. A null flag and Boolean.FALSE count as different here even though their is*
     * getters agree, and the lists compare element by element in order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SurveyDTO other)) return false;
        // Asking the other side's canEqual lets a subclass that overrides it refuse equality,
        // keeping equals symmetric when one side is a subclass.
        if (!other.canEqual((Object) this)) return false;
        final Object this$enableRetry = this.getEnableRetry();
        final Object other$enableRetry = other.getEnableRetry();
        if (this$enableRetry == null ? other$enableRetry != null : !this$enableRetry.equals(other$enableRetry))
            return false;
        final Object this$openSurvey = this.getOpenSurvey();
        final Object other$openSurvey = other.getOpenSurvey();
        if (this$openSurvey == null ? other$openSurvey != null : !this$openSurvey.equals(other$openSurvey))
            return false;
        final Object this$openScoreOnVote = this.getOpenScoreOnVote();
        final Object other$openScoreOnVote = other.getOpenScoreOnVote();
        if (this$openScoreOnVote == null ? other$openScoreOnVote != null : !this$openScoreOnVote.equals(other$openScoreOnVote))
            return false;
        final Object this$registeredOnly = this.getRegisteredOnly();
        final Object other$registeredOnly = other.getRegisteredOnly();
        if (this$registeredOnly == null ? other$registeredOnly != null : !this$registeredOnly.equals(other$registeredOnly))
            return false;
        final Object this$maxParticipant = this.getMaxParticipant();
        final Object other$maxParticipant = other.getMaxParticipant();
        if (this$maxParticipant == null ? other$maxParticipant != null : !this$maxParticipant.equals(other$maxParticipant))
            return false;
        final Object this$onSurvey = this.getOnSurvey();
        final Object other$onSurvey = other.getOnSurvey();
        if (this$onSurvey == null ? other$onSurvey != null : !this$onSurvey.equals(other$onSurvey)) return false;
        final Object this$enableVote = this.getEnableVote();
        final Object other$enableVote = other.getEnableVote();
        if (this$enableVote == null ? other$enableVote != null : !this$enableVote.equals(other$enableVote))
            return false;
        final Object this$voted = this.getVoted();
        final Object other$voted = other.getVoted();
        if (this$voted == null ? other$voted != null : !this$voted.equals(other$voted)) return false;
        final Object this$surveyType = this.getSurveyType();
        final Object other$surveyType = other.getSurveyType();
        if (this$surveyType == null ? other$surveyType != null : !this$surveyType.equals(other$surveyType))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$logo = this.getLogo();
        final Object other$logo = other.getLogo();
        if (this$logo == null ? other$logo != null : !this$logo.equals(other$logo)) return false;
        final Object this$assets = this.getAssets();
        final Object other$assets = other.getAssets();
        if (this$assets == null ? other$assets != null : !this$assets.equals(other$assets)) return false;
        final Object this$groups = this.getGroups();
        final Object other$groups = other.getGroups();
        if (this$groups == null ? other$groups != null : !this$groups.equals(other$groups)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to test for its own type; otherwise a base
     * instance and a subclass instance can compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SurveyDTO;
    }

    /**
     * Folds the same 13 fields as equals, so equal objects hash alike. Each step is result * 59 +
     * field hash, with 43 for null: after the first step enableRetry = Boolean.TRUE gives 1 * 59 +
     * 1231 = 1290, Boolean.FALSE gives 1296, null gives 102. Overflow wraps silently in int
     * arithmetic. Because assets and groups are live lists, adding to them after the DTO is used
     * as a HashSet element or HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $enableRetry = this.getEnableRetry();
        result = result * PRIME + ($enableRetry == null ? 43 : $enableRetry.hashCode());
        final Object $openSurvey = this.getOpenSurvey();
        result = result * PRIME + ($openSurvey == null ? 43 : $openSurvey.hashCode());
        final Object $openScoreOnVote = this.getOpenScoreOnVote();
        result = result * PRIME + ($openScoreOnVote == null ? 43 : $openScoreOnVote.hashCode());
        final Object $registeredOnly = this.getRegisteredOnly();
        result = result * PRIME + ($registeredOnly == null ? 43 : $registeredOnly.hashCode());
        final Object $maxParticipant = this.getMaxParticipant();
        result = result * PRIME + ($maxParticipant == null ? 43 : $maxParticipant.hashCode());
        final Object $onSurvey = this.getOnSurvey();
        result = result * PRIME + ($onSurvey == null ? 43 : $onSurvey.hashCode());
        final Object $enableVote = this.getEnableVote();
        result = result * PRIME + ($enableVote == null ? 43 : $enableVote.hashCode());
        final Object $voted = this.getVoted();
        result = result * PRIME + ($voted == null ? 43 : $voted.hashCode());
        final Object $surveyType = this.getSurveyType();
        result = result * PRIME + ($surveyType == null ? 43 : $surveyType.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $logo = this.getLogo();
        result = result * PRIME + ($logo == null ? 43 : $logo.hashCode());
        final Object $assets = this.getAssets();
        result = result * PRIME + ($assets == null ? 43 : $assets.hashCode());
        final Object $groups = this.getGroups();
        result = result * PRIME + ($groups == null ? 43 : $groups.hashCode());
        return result;
    }

    /**
     * Prints every declared field through its own toString, including the full asset and group
     * lists, so output grows with list size; the availability window and active flag are not
     * included.
     */
    @Override
    public String toString() {
        return "SurveyDTO(surveyType=" + this.getSurveyType() + ", userId=" + this.getUserId() + ", logo=" + this.getLogo() + ", assets=" + this.getAssets() + ", enableRetry=" + this.getEnableRetry() + ", openSurvey=" + this.getOpenSurvey() + ", openScoreOnVote=" + this.getOpenScoreOnVote() + ", registeredOnly=" + this.getRegisteredOnly() + ", maxParticipant=" + this.getMaxParticipant() + ", onSurvey=" + this.getOnSurvey() + ", enableVote=" + this.getEnableVote() + ", groups=" + this.getGroups() + ", voted=" + this.getVoted() + ")";
    }
}
