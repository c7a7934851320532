/*
 * Board post entity stored in T_POST and indexed for full-text search, with its attachments held
 * as owned PostAsset children. Posts are built only through create, which validates the board
 * alias, fills fields through the private with* chain, sets defaults, and only then checks
 * creation permission against the target board. update applies request fields selectively, merges
 * uploaded attachments and removes deleted ones, but performs no permission check itself. That
 * check, and the delete check, live in the separate validateUpdatePostAuth and
 * validateDeletePostAuth methods, which compare the current authentication's profile and password
 * with the stored author and password.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.PostCreateRequest;
import io.lanrara.cms.board.data.PostUpdateRequest;
import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.cms.group.data.BoardTypeValueBridge;
import io.lanrara.cms.group.data.NoticeTypeValueBridge;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_POST")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-post")
@Indexed
public class Post implements EssentialUUIDEntity, SiteAware, SoftDelete {

  /**
   * Referenced by PostAsset's IdGenerator as its separateIdTable value.
   */
  public static final String ID_TABLE = "post";

  /**
   * Message key resolved in deleteTemporary to produce the replacement title.
   */
  public static final String TEMPORARY_DELETE_POST_TITLE = "message.cms.board.post.temporary.delete.title";

  @Id
  @IdGenerator
  private String id;

  /**
   * Persisted as the enum and indexed as a keyword through BoardTypeValueBridge; withBoardType
   * converts the incoming string.
   */
  @Column(name = "BOARD_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = BoardTypeValueBridge.class))
  private BoardType boardType;

  /**
   * Not updatable, so the alias fixed at insert stays even though update demands a non-blank alias
   * in its request.
   */
  @Column(name = "BOARD_ALIAS", updatable = false)
  @KeywordField(searchable = Searchable.YES)
  private String boardAlias;

  @Column(name = "NOTICE_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = NoticeTypeValueBridge.class))
  private NoticeType noticeType;

  @Column(name = "TOPIC")
  @KeywordField(searchable = Searchable.YES)
  private String topic;

  /**
   * Author profile. Only REFRESH cascades, so saving a post does not persist or merge changes made
   * to the profile.
   */
  @ManyToOne(targetEntity = Profile.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "PROFILE_ID")
  private Profile profile;

  /**
   * Nullable wrapper; isAnonymous reads null as false.
   */
  @Column(name = "IS_ANONYMOUS")
  @GenericField
  @Description(name = "익명글 여부")
  private Boolean anonymous;

  @Column(name = "TITLE")
  @FullTextField(analyzer = "simple_string")
  private String title;

  @Column(name = "CONTENT")
  @FullTextField(analyzer = "nori_korean")
  private String content;

  /**
   * Held as an array, which is why equals and hashCode use Arrays methods for this field.
   */
  @Column(name = "TAGS", length = 2000)
  @FullTextField(analyzer = "simple_string")
  private String[] tags;

  /**
   * Inverse side of PostAsset.post. With cascade ALL and orphanRemoval, removing an entry from
   * this list in update deletes its row when the change is flushed.
   */
  @OneToMany(targetEntity = PostAsset.class, mappedBy = "post", cascade = CascadeType.ALL, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
  @BatchSize(size = 20)
  private List<PostAsset> postAssets = new ArrayList<>();

  @Size(min = 5, max = 100)
  @Column(name = "PASSWORD")
  private String password;

  /**
   * Stored and retrievable in the index but not searchable; create starts it at 0.
   */
  @GenericField(searchable = Searchable.NO)
  @Column(name = "VIEW_COUNT")
  private Integer viewCount;


  /**
   * Derived index field; the IndexingDependency makes a profile change trigger reindexing. Returns
   * null when no profile is set.
   */
  @GenericField(name = "profileId")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "profile")))
  public String getProfileId() {
    return profile == null? null:profile.getId();
  }

  @GenericField(name = "profileName")
  @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "profile")))
  public String getProfileName() {
    return profile == null? null:profile.getName();
  }
  /**
   * For JPA only; application code goes through create.
   */
  protected Post() {
  }

  /**
   * The alias check comes first, so a blank alias such as "  " fails with REQUIRED_BOARD_ALIAS
   * before any lookup. The notice type string is resolved with NONE passed as the fallback. The
   * profile comes from Profile.getProperProfile. Permission is validated last, after withBoardType
   * has resolved the enum the check branches on.
   */
  public static Post create(PostCreateRequest request) throws BoardServiceException {

    if (StringUtils.isBlank(request.getBoardAlias())) {
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
    }

    Post post = new Post()
      .withBoardAlias(request.getBoardAlias())
      .withBoardType(request.getBoardType())
      .withNoticeType(EnumTypeUtil.getEnumType(NoticeType.class, request.getNoticeType(), NoticeType.NONE))
      .withTopic(request.getTopic())
      .withProfile(Profile.getProperProfile())
      .withTitle(request.getTitle())
      .withContent(request.getContent())
      .withTags(request.getTags())
      .withPassword(request.getPassword())
      .withAnonymous(request.isAnonymous())
      .withViewCount(0)
      .withActive(true)
      .withArchived(false);

    validateCreatePostAuth(request, post.getBoardType());

    return post;
  }

  public boolean isAnonymous() {
    return BooleanUtils.toBoolean(this.anonymous);
  }

  /**
   * Community boards are found by alias, and only a missing board (BOARD_NOT_FOUND) rejects there.
   * Other boards branch on their CreateAuthType. An auth type matching none of the four, including
   * null, adds no check.
   */
  private static void validateCreatePostAuth(PostCreateRequest request, final BoardType boardType) throws BoardServiceException {

    SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
    SiteType siteType = authentication.getSiteType();

    if (BoardType.COMMUNITY.equals(boardType)) {

      CommunityBoard board = JpaBoardServiceHelper.findCommunityBoardByAlias(request.getBoardAlias())
        .orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND));

      String writeGrade = board.getWriteGradeId();
      String groupAlias = board.getGroupAlias();
    } else {
      Board board = JpaBoardServiceHelper.findBoardByAlias(request.getBoardAlias())
        .orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND));

      CreateAuthType authType = board.getCreateAuthType();
      if (CreateAuthType.ALL.equals(authType)) {
        // Example: on an ALL board, an anonymous caller with an empty password gets
        // REQUIRED_POST_PASSWORD, while an anonymous caller who supplies a password passes.
        if (authentication.isAnonymous() && StringUtils.isBlank(request.getPassword())) {
          //비회원일 경우 게시물 비밀번호 필수 체크
          throw new BoardServiceException(BoardServiceErrorType.REQUIRED_POST_PASSWORD);
        }
      } else if (CreateAuthType.LOGGED_IN.equals(authType)) {
        if (authentication.isAnonymous()) { //로그인 한 회원이지만 ANONYMOUS권한이 있을 경우
          throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
        }
      } else if (CreateAuthType.ADMIN_ONLY.equals(authType)) {
        // Decided by site type, not role: any request from the FRONT site is rejected, and other
        // site types pass.
        if (SiteType.FRONT.equals(siteType)) {
          throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
        }
      } else if (CreateAuthType.NOT_PERMITTED.equals(authType)) {
        throw new BoardServiceException(BoardServiceErrorType.REQUIRED_CREATE_POST_AUTH);
      }
    }
  }

  /**
   * Text fields are overwritten only when the request carries a value. Topic, title and password
   * need non-blank values, while notice type and content need only non-empty ones, so content of "
   * " is applied. Tags are applied whenever the array is non-null, so an empty array clears them.
   * The board alias is required but never written.
   */
  public Post update(PostUpdateRequest request) throws BoardServiceException {

    if (StringUtils.isBlank(request.getBoardAlias())) {
      throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
    }

    if (StringUtils.isNotEmpty(request.getNoticeType())) {
      this.withNoticeType(EnumTypeUtil.getEnumType(NoticeType.class, request.getNoticeType(), NoticeType.NONE));
    }
    if (StringUtils.isNotBlank(request.getTopic())) {
      this.withTopic(request.getTopic());
    }
    if (StringUtils.isNotBlank(request.getTitle())) {
      this.withTitle(request.getTitle());
    }
    if (StringUtils.isNotEmpty(request.getContent())) {
      this.withContent(request.getContent());
    }
    if (request.getTags() != null) {
      this.withTags(request.getTags());
    }
    if (StringUtils.isNotBlank(request.getPassword())) {
      this.withPassword(request.getPassword());
    }
    // Unlike the fields above, the anonymous flag is always overwritten by the request.
    this.withAnonymous(request.isAnonymous());

    // Each uploaded asset is wrapped in a new PostAsset linked to this post and added unless an
    // existing entry has the same URL and key.
    if (CollectionUtils.isNotEmpty(request.getUploadedAssets())) {

      for (AttachAsset asset : request.getUploadedAssets()) {

        final PostAsset postAsset = new PostAsset();
        postAsset.setPost(this);
        postAsset.setAsset(asset);

        boolean duplicated = false;
        // The scan covers entries added earlier in this same loop, so an asset repeated within one
        // request is added once.
        for (PostAsset pa : CollectionUtils.emptyIfNull(this.postAssets)) {
          if (pa.isSameAsset(postAsset.getAsset())) {
            duplicated = true;
            break;
          }
        }

        if (!duplicated) {
          this.postAssets.add(postAsset);
        }
      }

    }

    // Deletions run after additions. Each URL becomes an AttachAsset, and every entry matching it
    // is removed.
    if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {

      for (String deleteAssetUrl : request.getDeleteAssets()) {

        AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);

        Iterator<PostAsset> iterator = this.postAssets.iterator();
        while (iterator.hasNext()) {
          PostAsset asset = iterator.next();
          if (asset.isSameAsset(deleteAsset)) {
            // Removal goes through the iterator, so the list can change while it is being walked.
            // The stored file is then deleted once per matching entry.
            iterator.remove();
            //파일 삭제
            AssetUploadHelper.deleteAsset(deleteAsset);
          }
        }
      }
    }

    return this;
  }

  /**
   * Loads the caller's profile by user id, failing with PROFILE_NOT_FOUND. For a post whose author
   * profile is anonymous, only FRONT requests must present the stored password, and other site
   * types pass. Otherwise the caller's user id must equal the author's, and a password is required
   * only if the post has one.
   */
  protected void validateUpdatePostAuth(PostUpdateRequest request) throws BoardServiceException {

    SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
    Profile p = JpaBoardServiceHelper.findProfileByUserId(authentication.getUserId())
      .orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND));

      if (profile.isAnonymous()) { //익명글일 경우
        //어드민에서 접근할 경우 패스워드 체크 안함
        if (SiteType.FRONT.equals(authentication.getSiteType())) {
          if (StringUtils.isBlank(request.getPassword()) || !StringUtils.equals(request.getPassword(), this.password)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
          }
          // Example: a logged-in member with a non-anonymous profile who gives the right password
          // for an anonymous post becomes its author profile.
          if (p != null && !p.isAnonymous()) {
            this.withProfile(p);
          }
        }
      } else {
        // Example: author user id "u1" and caller "u2" gives NOT_MATCHED_USER before any password
        // check.
        if (!StringUtils.equals(this.profile.getUserId(), p.getUserId())) {
          throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
        } else {
          // A blank stored password means the owner needs no password.
          if (StringUtils.isNotBlank(this.password) && !StringUtils.equals(this.password, request.getPassword())) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
          }
        }
      }
  }

  /**
   * Reads attachments through JpaBoardServiceHelper by this post's id, not from the postAssets
   * field. Each is copied into a new AttachAsset of key, size and URL, and an empty list is
   * returned when there are none.
   */
  public List<AttachAsset> getPostAttachAssets() {

    List<AttachAsset> attachAssets = new ArrayList<>();
    List<PostAsset> postAssets = JpaBoardServiceHelper.getPostAssets(this.getId());
    if (CollectionUtils.isNotEmpty(postAssets)) {
      for (PostAsset pa : postAssets) {
        AttachAsset aa = new AttachAsset(pa.getAssetKey(), pa.getFileSize(), pa.getAssetUrl());
        attachAssets.add(aa);
      }
    }
    return attachAssets;
  }

  /**
   * Same rules as validateUpdatePostAuth, with confirmPassword standing in for the request
   * password, including the takeover of anonymous posts on FRONT.
   */
  protected void validateDeletePostAuth(String confirmPassword) throws BoardServiceException {

    SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
    Profile p = JpaBoardServiceHelper.findProfileByUserId(authentication.getUserId())
      .orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND));

      if (this.profile.isAnonymous()) { //익명글일 경우
        if (SiteType.FRONT.equals(authentication.getSiteType())) {
          if (StringUtils.isBlank(confirmPassword) || !StringUtils.equals(this.password, confirmPassword)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
          }
          if (p != null && !p.isAnonymous()) {
            this.withProfile(p);
          }
        }
      } else {
        if (!StringUtils.equals(this.profile.getUserId(), p.getUserId())) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
        } else {
          if (StringUtils.isNotBlank(this.password) && !StringUtils.equals(this.password, confirmPassword)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
          }
        }
      }
  }

  /**
   * Returns the topic only if it appears in the allowed list; otherwise it returns null. Example:
   * "a" with ["a","b"] gives "a", while "a" with an empty or null list, or an empty topic, gives
   * null.
   */
  protected static String validateTopic(final String topic, String[] topics) {

    if (StringUtils.isNotEmpty(topic) && ArrayUtils.isNotEmpty(topics)) {
      for (String t : topics) {
        if (StringUtils.equals(t, topic)) {
          return topic;
        }
      }
    }
    return null;
  }

  private Post withId(String id) {
    this.id = id;
    return this;
  }

  private Post withBoardAlias(String boardAlias) {
    this.boardAlias = boardAlias;
    return this;
  }

  private Post withNoticeType(NoticeType noticeType) {
    this.noticeType = noticeType;
    return this;
  }

  private Post withTopic(String topic) {
    this.topic = topic;
    return this;
  }

  private Post withProfile(Profile profile) {
    this.profile = profile;
    return this;
  }

  private Post withTitle(String title) {
    this.title = title;
    return this;
  }

  private Post withContent(String content) {
    this.content = content;
    return this;
  }

  private Post withPostAssets(List<PostAsset> postAssets) {
    this.postAssets = postAssets;
    return this;
  }

  private Post withPassword(String password) {
    this.password = password;
    return this;
  }

  private Post withTags(String... tags) {
    this.tags = tags;
    return this;
  }

  /**
   * Archived and active flags are held through the SoftDelete accessors rather than fields of this
   * class.
   */
  private Post withArchived(boolean archived) {
    setArchived(archived);
    return this;
  }

  private Post withActive(boolean active) {
    setActive(active);
    return this;
  }

  public Post withAnonymous(Boolean anonymous) {
    this.anonymous = anonymous;
    return this;
  }

  /**
   * Converts the board type name to the BoardType enum through EnumTypeUtil.
   */
  public Post withBoardType(String boardType) {
    this.boardType = EnumTypeUtil.getEnumType(BoardType.class, boardType);
    return this;
  }

  public Post withViewCount(Integer viewCount) {
    this.viewCount = viewCount;
    return this;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public LocalDateTime getLastUpdated() {
    return EssentialUUIDEntity.super.getLastUpdated();
  }

  /**
   * Keeps the row but replaces the title with the localized message, clears content and tags, and
   * marks the post inactive. Profile, password and attachments stay as they were.
   */
  public Post deleteTemporary() {
    this.withTitle(MessageSourceHelper.getMessage(TEMPORARY_DELETE_POST_TITLE))
      .withContent(null)
      .withTags(null)
      .withActive(false);
    return this;
  }

  /**
   * Compares id, board, author and text fields. View count, attachments and the active and
   * archived flags are left out.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Post post = (Post) o;
    return Objects.equals(id, post.id) &&
      Objects.equals(boardType, post.boardType) &&
      Objects.equals(boardAlias, post.boardAlias) &&
      Objects.equals(noticeType, post.noticeType) &&
      Objects.equals(topic, post.topic) &&
      Objects.equals(profile, post.profile) &&
      Objects.equals(anonymous, post.anonymous) &&
      Objects.equals(title, post.title) &&
      Objects.equals(content, post.content) &&
      Arrays.equals(tags, post.tags) &&
      Objects.equals(password, post.password);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals. Tags are folded in with Arrays.hashCode because Objects.hash
    // would hash the array by identity.
    int result = Objects.hash(id, boardType, boardAlias, noticeType, topic, profile, anonymous, title, content, password);
    result = 31 * result + Arrays.hashCode(tags);
    return result;
  }

  /**
   * Prints only the profile id, and omits the password and attachments.
   */
  @Override
  public String toString() {
    return new ToStringBuilder(this)
      .append("id", id)
      .append("boardType", boardType)
      .append("boardAlias", boardAlias)
      .append("noticeType", noticeType)
      .append("topic", topic)
      .append("profile", getProfileId())
      .append("anonymous", anonymous)
      .append("title", title)
      .append("content", content)
      .append("tags", tags)
      .append("viewCount", viewCount)
      .append("audit", getAudit())
      .toString();
  }

  public String getId() {
    return id;
  }

  public BoardType getBoardType() {
    return boardType;
  }

  public String getBoardAlias() {
    return boardAlias;
  }

  public NoticeType getNoticeType() {
    return noticeType;
  }

  public String getTopic() {
    return topic;
  }

  public Profile getProfile() {
    return profile;
  }

  public Boolean getAnonymous() {
    return anonymous;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  @Override
  public String[] getTags() {
    return tags;
  }

  public List<PostAsset> getPostAssets() {
    return postAssets;
  }

  public String getPassword() {
    return password;
  }

  public Integer getViewCount() {
    return viewCount;
  }
}
