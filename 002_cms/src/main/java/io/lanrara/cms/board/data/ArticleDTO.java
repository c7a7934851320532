/*
 * Article data passed between the admin screens and the front-end API: the class and field
 * annotations describe how each property is listed, edited, created, exported and documented,
 * while Lombok generates the accessors, both constructors, equals/hashCode and toString. The with*
 * methods assign one field and return the same instance so a single chain can fill it, and the
 * add* methods append to the lists and map that are initialized when the object is built. Derived
 * getters read those fields to produce an asset count, a null-safe featured flag, a comma-joined
 * summary of featured entries, and identifiers for this article and its neighbors that pair the
 * service identifier with an id.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.util.type.BooleanType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;

/**
 * Export is the only data-transfer mode, limited to the eight listed properties. The overrides
 * adjust properties not declared in this class (userName, loginName, nickname, active, createdAt):
 * loginName becomes visible in the grid at header order 500, and nickname becomes editable and
 * optional on the create form.
 */
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@AdminEntity(name = "Article",
  headerProperty = "boardName",
  dataTransfer = @DataTransfer(
    type = DataManageType.EXPORT_ONLY,
    exportableFields = {
      "boardName",
      "title",
      "nickname",
      "loginName",
      "viewCount",
      "createdAt",
      "hidden",
      "statusType",
    }
  ),
  activeHistory = true,
  overrideFieldMetadata = {
    @OverrideMetadata(propertyName = "userName",
      hidden = BooleanType.TRUE),
    @OverrideMetadata(propertyName = "loginName",
      hidden = BooleanType.FALSE,
      headerField = @HeaderField(
        order = 500,
        showGrid = true,
        overridden = true
      )
    ),
    @OverrideMetadata(propertyName = "nickname",
      name = "Article_Nickname",
      hidden = BooleanType.FALSE,
      readOnly = BooleanType.FALSE,
      createForm = @CreateForm(
        type = CreateFormType.OPTIONAL,
        overridden = true
      ),
      headerField = @HeaderField(
        order = 400,
        overridden = true
      )
    ),
    @OverrideMetadata(propertyName = "active",
      headerField = @HeaderField(
        showGrid = false,
        overridden = true
      )
    ),
    @OverrideMetadata(propertyName = "createdAt",
      name = "Article_CreatedAt",
      headerField = @HeaderField(
        order = 1200,
        overridden = true
      )
    ),
  },
  massIndexer = @MassIndexer(indexer = "rcmCmsSearchIndexer",
    entityClassName = "io.lanrara.board.domain.Board")
)
@RestData(name = "게시물 정보", description = "프론트에서 사용하는 게시물 정보")
public class ArticleDTO implements Serializable,
  HasId<ArticleDTO>,
  HasUser<ArticleDTO>,
  HasContents<ArticleDTO>,
  HasTags<ArticleDTO>,
  HasActive<ArticleDTO>,
  HasHidden<ArticleDTO>,
  HasAudit<ArticleDTO>,
  HasServiceMapping<ArticleDTO>,
  HasNickname<ArticleDTO> {

  // The board is chosen as a foreign key to BoardDTO whose stored value is its serviceEntityId; it
  // must be given and is checked before the create form proceeds, but it is hidden on the view
  // screen.
  @AdminField(name = "Board_Name",
    fieldType = PresentationFieldType.FOREIGN_KEY,
    modifiableType = ModifiableType.VIEW_HIDDEN,
    placeHolder = "Board_Name_Placeholder",
    helpText = "Board_Name_HelpText",
    referenceField = @ReferenceFieldView(
      foreignKeyClass = "io.lanrara.cms.board.data.BoardDTO",
      valueProperty = "serviceEntityId",
      serviceEntityClass = "io.lanrara.cms.board.data.BoardDTO"
    ),
    headerField = @HeaderField(order = 1100, sortable = false),
    order = 20,
    createForm = @CreateForm(type = CreateFormType.PRE_VALIDATE),
    required = true)
  @RestDataField(name = "게시판 이름", description = "게시판 이름", example = "자유게시판")
  private String boardName;

  @AdminField(name = "Article_Topic",
    headerField = @HeaderField(order = 1150),
    fieldType = PresentationFieldType.ENUMERATION,
    helpText = "Article_Topics_HelpText",
    modifiableType = ModifiableType.ALWAYS,
    createForm = @CreateForm(type = CreateFormType.REQUIRED),
    order = 50
  )
  @RestDataField(name = "말머리", description = "말머리 정보", example = "말머리")
  private String topic;

  @AdminField(name = "Article_Notice",
    helpText = "Article_Notice_HelpText",
    fieldType = PresentationFieldType.BOOLEAN,
    order = 80,
    required = true,
    defaultValue = "false",
    createForm = @CreateForm(type = CreateFormType.OPTIONAL)
  )
  @RestDataField(name = "공지 여부", description = "공지글 여부")
  private Boolean notice;

  // Starts as an empty list so addFeaturedArticle works after no-arg construction; a list passed
  // to withFeaturedArticles must be non-null and mutable for later adds to succeed.
  @AdminField(name = "Article_FeaturedArticles",
    order = 90,
    fieldType = PresentationFieldType.COMPONENT,
    createForm = @CreateForm(type = CreateFormType.OPTIONAL))
  private List<FeaturedArticleDTO> featuredArticles = new ArrayList<>();

  // A Boolean that may stay null; isFeatured reports null as false.
  @AdminField(name = "Article_Featured",
    fieldType = PresentationFieldType.BOOLEAN,
    order = 1180,
    headerField = @HeaderField(order = 1200),
    modifiableType = ModifiableType.VIEW_HIDDEN,
    readOnly = true
  )
  private Boolean featured;

  // Starts empty so addArticleAsset can append without a null check; getAssetCount still treats a
  // null list, set through withArticleAssets, as zero assets.
  @AdminField(
    fieldType = PresentationFieldType.UPLOAD_MULTIPLE,
    name = "Article_Assets",
    order = 1150,
    group = @ViewFieldGroup(type = GroupEnumType.MEDIA),
    createForm = @CreateForm(type = CreateFormType.OPTIONAL))
  @RestDataField(name = "첨부 파일", description = "게시물에서 올린 첨부 파일 정보")
  private List<AttachAsset> articleAssets = new ArrayList<>();

  @RestDataField(name = "작성자 정보", description = "게시물의 작정자에 대한 정보")
  private ProfileDTO profile;

  @RestDataField(name = "피드백 요약 정보", description = "피드백 요약 정보 (좋아요, 싫어요)", example = """
    {
      "boardAlias": "fake_data",
      "feedbackType": "fake_data",
      "targetId": "fake_data",
      "helpfulCount": 0,
      "unHelpfulCount": 0
    }""")
  private FeedbackSummaryDTO feedbackSummary;

  // A primitive, so it is false unless set, matching the declared default value.
  @AdminField(name = "Article_Anonymous",
    helpText = "Article_Anonymous_HelpText",
    fieldType = PresentationFieldType.BOOLEAN,
    order = 1120,
    defaultValue = "false",
    createForm = @CreateForm(type = CreateFormType.OPTIONAL)
  )
  @RestDataField(name = "익명 여부", description = "게시물 작성자 이름 익명 여부")
  private boolean anonymous;

  // Read-only in the admin form and excluded from header search; a primitive int, so an unset
  // count is 0.
  @AdminField(
    order = 1300,
    fieldType = PresentationFieldType.INTEGER,
    name = "BoardView_ViewCount",
    tab = @ViewTab(type = TabEnumType.FEEDBACK),
    headerField = @HeaderField(order = 1300, searchable = false),
    modifiableType = ModifiableType.ALWAYS,
    readOnly = true
    )
  @RestDataField(name = "조회수", description = "조회수")
  private int viewCount;

  // Shown only when modifying an existing article, read-only, and placed in the status tab and
  // group together with currentStatusHistory.
  @AdminField(name = "Article_StatusType",
    helpText = "Article_StatusType_HelpText",
    headerField = @HeaderField(order = 1400),
    fieldType = PresentationFieldType.ENUMERATION,
    enumeration = @Enumeration(enumType = "io.lanrara.cms.board.service.type.ArticleStatusType"),
    modifiableType = ModifiableType.MODIFY_ONLY,
    readOnly = true,
    tab = @ViewTab(type = TabEnumType.STATUS),
    group = @ViewFieldGroup(type = GroupEnumType.STATUS),
    order = 1400
  )
  @RestDataField(name = "승인 여부", description = "게시물 노출 승인 여부")
  private ArticleStatusType statusType;

  @AdminField(
    order = 1140,
    fieldType = PresentationFieldType.COMPONENT,
    name = "Article_CurrentStatusHistory",
    modifiableType = ModifiableType.MODIFY_ONLY,
    tab = @ViewTab(type = TabEnumType.STATUS),
    group = @ViewFieldGroup(type = GroupEnumType.STATUS))
  private ArticleStatusHistoryDTO currentStatusHistory;

  // Null means there is no previous article; getPreviousArticleIdentifier then returns null.
  @RestDataField(name = "이전글", description = "이전 게시물 시퀀스 ID")
  private Long previousId;
  // Null means there is no next article; getPreviousNextIdentifier then returns null.
  @RestDataField(name = "다음글", description = "다음 게시물 시퀀스 ID")
  private Long nextId;

  @RestDataField(name = "댓글 사용 여부", description = "이 게시물이 댓글을 허용하는지 여부")
  private boolean useComment;

  // A LinkedHashMap, so groups are iterated in the order they were put in; fieldValues is looked
  // up by property name through getFieldValue.
  protected Map<String, List<FieldDTO>> groupFields = new LinkedHashMap<>();
  protected Map<String, Object> fieldValues = new HashMap<>();

  // Keyed by the type string of each count's ArticleCountType, so there is at most one entry per
  // count type.
  @RestDataField(name = "댓글/피드백 수")
  protected Map<String, ArticleCountDTO> articleCounts = new HashMap<>();

  // Each with* method below overwrites its field and returns this, so calls can be chained on one
  // instance.
  public ArticleDTO withNotice(Boolean notice) {
    this.notice = notice;
    return this;
  }

  public ArticleDTO withTopic(String topic) {
    this.topic = topic;
    return this;
  }

  public ArticleDTO withFeatured(Boolean featured) {
    this.featured = featured;
    return this;
  }

  public ArticleDTO withArticleAssets(List<AttachAsset> articleAssets) {
    this.articleAssets = articleAssets;
    return this;
  }

  public ArticleDTO withCurrentStatusHistory(ArticleStatusHistoryDTO currentStatusHistory) {
    this.currentStatusHistory = currentStatusHistory;
    return this;
  }

  public ArticleDTO withFeedbackSummary(FeedbackSummaryDTO feedbackSummary) {
    this.feedbackSummary = feedbackSummary;
    return this;
  }

  public ArticleDTO withProfile(ProfileDTO profile) {
    this.profile = profile;
    return this;
  }

  public ArticleDTO addArticleAsset(AttachAsset asset) {
    articleAssets.add(asset);
    return this;
  }

  public ArticleDTO withAnonymous(boolean anonymous) {
    this.anonymous = anonymous;
    return this;
  }

  public ArticleDTO withStatusType(ArticleStatusType statusType) {
    this.statusType = statusType;
    return this;
  }

  public ArticleDTO withViewCount(int viewCount) {
    this.viewCount = viewCount;
    return this;
  }

  // Replaces the map reference outright; the caller's map becomes this object's state.
  public ArticleDTO withGroupFields(Map<String, List<FieldDTO>> groupFields) {
    this.groupFields = groupFields;
    return this;
  }

  public ArticleDTO withFieldValues(Map<String, Object> fieldValues) {
    this.fieldValues = fieldValues;
    return this;
  }

  // Yields null both when the name is absent and when it is mapped to null, so callers cannot tell
  // the two apart; fieldValues must be non-null.
  public Object getFieldValue(String propertyName) {
    return fieldValues.containsKey(propertyName) ? fieldValues.get(propertyName) : null;
  }

  public ArticleDTO withPreviousId(Long previousId) {
    this.previousId = previousId;
    return this;
  }
  public ArticleDTO withNextId(Long nextId) {
    this.nextId = nextId;
    return this;
  }

  public ArticleDTO withBoardName(String boardName) {
    this.boardName = boardName;
    return this;
  }

  // Returns 0 when the list is null, otherwise its size, e.g. two attached files give 2.
  public int getAssetCount() {
    return getArticleAssets() != null ? getArticleAssets().size() : 0;
  }

  // Pairs this article's service identifier with its own id; unlike the neighbor lookups below it
  // never returns null.
  public ArticleIdentifier getIdentifier() {
    return new ArticleIdentifier()
      .withServiceIdentifier(getServiceIdentifier())
      .withId(getId());
  }

  // Reuses this article's service identifier, so the previous article is assumed to belong to the
  // same service.
  public ArticleIdentifier getPreviousArticleIdentifier() {
    if(previousId == null) {
      return null;
    }
    return new ArticleIdentifier()
      .withServiceIdentifier(getServiceIdentifier())
      .withId(previousId);
  }

  // Built like the previous-article identifier but from nextId, and null when nextId is null.
  public ArticleIdentifier getPreviousNextIdentifier() {
    if(nextId == null) {
      return null;
    }
    return new ArticleIdentifier()
      .withServiceIdentifier(getServiceIdentifier())
      .withId(nextId);
  }

  public ArticleDTO withUseComment(boolean useComment) {
    this.useComment = useComment;
    return this;
  }


  // Later addArticleCount calls write into the map given here, so it must be non-null and mutable.
  public ArticleDTO withArticleCounts(Map<String, ArticleCountDTO> articleCounts) {
    this.articleCounts = articleCounts;
    return this;
  }

  // With no arguments nothing changes; a second count of the same type replaces the first, so
  // adding two COMMENT counts keeps only the last.
  public void addArticleCount(ArticleCountDTO ... articleCount) {
    for(ArticleCountDTO dto : articleCount) {
      articleCounts.put(dto.getArticleCountType().getType(), dto);
    }
  }

  // Appends in argument order and keeps duplicates; unlike the with* methods it returns nothing.
  public void addFeaturedArticle(FeaturedArticleDTO ... featuredArticles) {
    for(FeaturedArticleDTO dto : featuredArticles) {
      this.featuredArticles.add(dto);
    }
  }
  public ArticleDTO withFeaturedArticles(List<FeaturedArticleDTO> featuredArticles) {
    this.featuredArticles = featuredArticles;
    return this;
  }

  // Maps a null featured flag to false so callers always get a primitive answer.
  public boolean isFeatured() {
    return featured == null ? false : featured;
  }

  // For entries whose translated types are "Main" and "Side" with priorities 1 and 2, the result
  // is "Main (1),Side (2)"; a null or empty list gives null, not an empty string.
  public String getFeaturedArticleValues() {
    if(CollectionUtils.isNotEmpty(featuredArticles)) {
      StringJoiner joiner = new StringJoiner(",");
      for (FeaturedArticleDTO dto : featuredArticles) {
        joiner.add(
          dto.getArticleFeaturedType().getTranslatedType() +
            " (" + dto.getPriorityNumber() + ")");
      }
      return joiner.toString();
    }
    return null;
  }

}
