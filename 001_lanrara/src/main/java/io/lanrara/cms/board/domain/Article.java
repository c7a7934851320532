/*
 * Defines the persisted, search-indexed board article and the rules for building and changing it.
 * create turns an ArticleCreateRequest into a new entity: it checks the service id and board,
 * fills in a nickname for the logged-in user, picks a starting status from the temporary flag and
 * the board's approval setting, and attaches featured types, assets, extra field values and one
 * counter per count type. update applies an ArticleUpdateRequest to a loaded article, moving its
 * status forward, rebuilding featured entries, merging and deleting assets, and upserting field
 * values. The child collections cascade all operations and use orphan removal, so adding to or
 * removing from them is what creates or deletes their rows. Status changes made through the
 * two-argument setStatusType also append a history entry.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.AbstractArticleForm;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.cms.board.service.ArticleStatusTypeValueBridge;
import io.lanrara.cms.board.service.JpaArticleServiceHelper;
import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.board.service.type.ArticleFeaturedType;
import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.Nickname;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <b>1. 클래스 개요</b>
 * <p>
 * 게시물 엔터티
 * </p>
 */
@Entity
@Table(name = "T_ARTICLE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-article")
@Indexed
@Description(name = "게시물", comment = "게시물 정보")
public class Article implements EssentialEntity<Article>,
                                SiteAware<Article>,
                                SoftDelete<Article>,
                                UserMapping<Article>,
                                Nickname<Article>,
                                Contents<Article>,
                                TagsMapping<Article>,
                                ServiceMapping<Article>,
                                Hidden<Article> {
    public static final String ID_TABLE = "article";
    /**
     * Message key string, not display text; it has to be resolved through a message source before
     * it is shown.
     */
    public static final String TEMPORARY_DELETE_ARTICLE_TITLE = "message.cms.board.article.temporary.delete.title";

    @Id
    @IdGenerator
    private Long id;

    /**
     * <p> 게시물의 머리말 정보. 게시판에서 머리말 정보를 설정할 수 있으며, 이를 게시판 작성시 선택하여 사용할 수 있다.
     * 머리말은 검색과 필터 정보로 사용된다.
     * </p>
     */
    @Column(name = "TOPIC")
    @KeywordField(searchable = Searchable.YES)
    @Description(name = "머리말", comment = "게시물의 머리말 정보. 게시판에서 머리말 정보를 설정할 수 있으며, 이를 게시판 작성시 선택하여 사용할 수 있다. 머리말은 검색과 필터 정보로 사용된다.")
    private String topic;

    /**
     * <p>
     * 게시물에 선정된 추천 타입 목록 (우선순위 순으로 정렬)
     * </p>
     */
    @OneToMany(targetEntity = FeaturedArticle.class,
            mappedBy = "article",
            cascade = CascadeType.ALL,
            orphanRemoval = true,
            fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    private List<FeaturedArticle> featuredArticles = new ArrayList<>();

    /**
     * <p>
     * 추천글 여부.
     * {@link #getFeaturedArticles()} 이 값이 설정되면 강제로 샹태가 설정된다.
     * @see {@link #getFeaturedArticles()}
     * </p>
     */
    @Column(name = "IS_FEATURED")
    @GenericField
    @Description(name = "추천글 여부")
    private Boolean featured;

    /**
     * Stored nullable; isNotice() reads a null as false.
     */
    @Column(name = "IS_NOTICE")
    @GenericField
    @Description(name = "공지글 여부")
    private Boolean notice;

    /**
     * Stored nullable; isAnonymous() reads a null as false, and setAppropriateNickname only fills
     * a nickname when this is false on the request.
     */
    @Column(name = "IS_ANONYMOUS")
    @GenericField
    @Description(name = "익명글 여부")
    private Boolean anonymous;

    /**
     * Unlike featuredArticles this is not eager, and getArticleAttachAssets does not read it but
     * queries the article service by id. Because of orphan removal, removing an element here
     * deletes its row.
     */
    @OneToMany(targetEntity = ArticleAsset.class,
            mappedBy = "article",
            cascade = CascadeType.ALL,
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @Description(name = "첨부 파일", comment = "게시물에 등록된 첨부 파일")
    private List<ArticleAsset> articleAssets = new ArrayList<>();

    /**
     * <p>
     * 게시물에 대한 비밀번호
     * </p>
     */
    @Size(min = 5, max = 100)
    @Column(name = "PASSWORD")
    @Description(name = "비밀번호", comment = "익명 사용자 작성시 비밀번호를 작성한다. 이는 글을 삭제 또는 수정시에 글쓴이가 자신임을 확인하는 용도로 사용된다.")
    private String password;
    /**
     * <p>
     * 게시글에 대한 조회 수
     * </p>
     */
    @GenericField(searchable = Searchable.NO)
    @Column(name = "VIEW_COUNT")
    @Description(name = "조회수", comment = "게시물 조회수")
    private Integer viewCount;

    /**
     * 승인 여부
     */
    @GenericField
    @Column(name = "IS_APPROVED")
    @Description(name = "승인 여부", comment = "게시물 승인 여부")
    private Boolean approved;
    /**
     * 게시물 상태
     */
    @Column(name = "STATUS_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = ArticleStatusTypeValueBridge.class))
    @Description(name = "게시물 상태", comment = "게시판에서 승인 프로세스를 사용한다고 설정했을 경우, 게시물의 라이프 사이클 관리할 수 있다. 만약 사용하지 않는다면 글 작성과 동시에 승인(APPROVE) 상태가 된다. 상태에 대한 자세한 내용은 ArticleStatusType 을 참고")
    private ArticleStatusType statusType = ArticleStatusType.APPROVED;

    /**
     * Grows only through the two-argument setStatusType, which appends an entry each time the
     * status actually changes.
     */
    @OneToMany(targetEntity = ArticleStatusHistory.class,
            mappedBy = "article",
            cascade = CascadeType.ALL,
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @Description(name = "게시물 상태 이력", comment = "게시물 상태 변경 이력")
    private List<ArticleStatusHistory> articleStatusHistories = new ArrayList<>();

    /**
     * Keyed by each ArticleField's name property, so the key put into the map must equal that
     * field's name. create and addFieldValue both use articleField.getName() as the key.
     */
    @OneToMany(targetEntity = ArticleField.class,
            mappedBy = "article",
            cascade = CascadeType.ALL,
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    @Description(name = "게시물 추가 필드", comment = "게시물 추가 필드")
    protected Map<String, ArticleField> articleFields = new HashMap<>();

    /**
     * Keyed by the ArticleCount's articleCountType property; create and update use the same type
     * string from ArticleCountType as the key, and keep one entry per type.
     */
    @OneToMany(targetEntity = ArticleCount.class,
            mappedBy = "article",
            cascade = CascadeType.ALL,
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    @MapKey(name = "articleCountType")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    @Description(name = "게시물 카운트", comment = "게시물에서 사용되는 댓글, 좋아요, 싫어요에 대한 카운팅 정보")
    protected Map<String, ArticleCount> articleCounts = new HashMap<>();

    /**
     * 생성자
     */
    protected Article() {
    }

    /**
     * Combines this article's service identifier with its id; no board lookup or validation
     * happens here.
     */
    public ArticleIdentifier getArticleIdentifier() {
        return new ArticleIdentifier()
                .withServiceIdentifier(getServiceIdentifier())
                .withId(getId());
    }

    /**
     * 글 생성
     */
    public static Article create(ArticleCreateRequest request) throws BoardServiceException {
        // Runs before any lookup, so a request with a blank service id fails before the board
        // service is called.
        if (StringUtils.isBlank(request.getServiceId())) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
        }
        // The board is looked up from an identifier derived from the request's article identifier;
        // it is needed later to decide whether approval applies.
        Board board = JpaBoardServiceHelper.getBoardService().findBoardByIdentifier(request.getArticleIdentifier().createBoardIdentifier());
        if (board == null) {
            throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        }
        // 적절한 닉네임 설정. 현재 로그인한 사람의 이름으로 설정한다.
        setAppropriateNickname(request);
        // Nickname must be set on the request before this chain, because withNickname copies
        // request.getNickname(). View count starts at 0, which increaseViewCount builds on.
        Article article = new Article()
                .withServiceIdentifier(request.getServiceIdentifier())
                .withNotice(request.isNotice())
                .withTopic(request.getTopic())
                .withTitle(request.getTitle())
                .withContent(request.getContent())
                .withTags(request.getTags())
                .withPassword(request.getPassword())
                .withAnonymous(request.isAnonymous())
                .withViewCount(0)
                .withNickname(request.getNickname())
                .withActive(true)
                .withHidden(request.isHidden())
                .withTemporaryDeleted(false)
                .withArchived(false);
        // May be null when nobody is logged in; the article then has no user and the status
        // decision gets a null user id.
        User user = UserServiceHelper.getCurrentUserData();
        article.setUser(user);
        ArticleStatusType statusType = getArticleStatusType(board, user == null ? null : user.getId(), request.isTemporary());
        // The field starts as APPROVED, so history is only written when the computed status
        // differs. For example, a temporary save yields TEMPORARY, which differs from APPROVED and
        // adds one history entry with the Article_Created message, while an APPROVED result adds
        // none.
        article.withStatusType(statusType, MessageSourceHelper.getMessage("Article_Created"));
        if (MapUtils.isNotEmpty(request.getFeaturedArticles())) {
            for (Entry<String, Integer> entry : request.getFeaturedArticles().entrySet()) {
                // Keys are resolved to ArticleFeaturedType by name; a key that resolves to null is
                // skipped silently. If two keys resolve to the same type, addFeaturedArticle
                // throws on the second one.
                ArticleFeaturedType articleFeaturedType = EnumTypeUtil.getEnumType(ArticleFeaturedType.class, entry.getKey());
                Integer priority = entry.getValue();
                if (articleFeaturedType != null) {
                    article.addFeaturedArticle(new FeaturedFeaturedArticleCreateRequest()
                            .withArticleFeaturedType(articleFeaturedType)
                            .withPriority(priority));

                }
            }
        }
        // Overrides the true set by addFeaturedArticle: featured follows whether the request map
        // is non-empty, not how many entries were actually added.
        article.withFeatured(MapUtils.isNotEmpty(request.getFeaturedArticles()));

        // Each asset is wrapped in an ArticleAsset pointing back to this article; create does no
        // duplicate check, unlike update.
        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            for (AttachAsset asset : request.getAssets()) {
                ArticleAsset articleAsset = new ArticleAsset();
                articleAsset.setArticle(article);
                articleAsset.setAsset(asset);
                article.getArticleAssets().add(articleAsset);
            }
        }
        if (MapUtils.isNotEmpty(request.getFieldValues())) {
            Map<String, String> fieldValues = request.getFieldValues();
            if (MapUtils.isNotEmpty(fieldValues)) {
                for (Entry<String, String> entry : fieldValues.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    ArticleField articleField = new ArticleField();
                    articleField.setArticle(article);
                    articleField.setName(key);
                    articleField.setValue(value);
                    article.getArticleFields().put(articleField.getName(), articleField);
                }
            }
        }

        // Builds a fresh map with one zeroed-style counter per type from ArticleCountType and
        // replaces the default empty map.
        Map<String, ArticleCount> articleCounts = new HashMap<>();
        ArticleCountType.getTypes(ArticleCountType.class).forEach(t -> {
            ArticleCount count = ArticleCount.create(article, t.getType());
            articleCounts.put(t.getType(), count);

        });
        if (MapUtils.isNotEmpty(articleCounts)) {
            article.setArticleCounts(articleCounts);
        }
        return article;
    }

    /**
     * Temporary takes priority over everything else. Otherwise, on a board that uses approval, a
     * user who is not a manager of that board gets REVIEWING and a manager gets APPROVED. On a
     * board without approval the result is always APPROVED.
     */
    private static ArticleStatusType getArticleStatusType(Board board, String userId, Boolean temporary) {
        ArticleStatusType statusType = ArticleStatusType.APPROVED;
        if (BooleanUtils.toBoolean(temporary)) {
            statusType = ArticleStatusType.TEMPORARY;
        } else if (board.useApproval()) {
            Optional<BoardManager> boardManager = JpaBoardServiceHelper.getBoardService()
                    .findBoardManagerByBoardIdAndUserId(board.getId(), userId);
            if (!boardManager.isPresent()) {
                statusType = ArticleStatusType.REVIEWING;
            }
        }
        return statusType;
    }

    /**
     * A null flag counts as not anonymous.
     */
    public boolean isAnonymous() {
        return anonymous == null ? false : anonymous;
    }

    /**
     * A null flag counts as approved. This flag is separate from statusType; create never sets it.
     */
    public boolean isApproved() {
        return approved == null ? true : approved;
    }

    /*
     * 글 수정
     */
    public Article update(ArticleUpdateRequest request) throws BoardServiceException {
        // The board is required even when only simple fields change; a missing board aborts the
        // update before anything on the entity is modified.
        Board board = JpaBoardServiceHelper.getBoardService().findBoardByIdentifier(request.getArticleIdentifier().createBoardIdentifier());
        if (board == null) {
            throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        }
        // 적절한 닉네임 설정. 현재 로그인한 사람의 이름으로 설정한다.
        setAppropriateNickname(request);
        // These setters overwrite unconditionally, so a null in the request clears the stored
        // value. Only active and hidden keep their current value when the request leaves them
        // null.
        setServiceEntityId(request.getServiceEntityId());
        setNotice(request.isNotice());
        setTopic(request.getTopic());
        setTitle(request.getTitle());
        setContent(request.getContent());
        setTags(request.getTags());
        setPassword(request.getPassword());
        setAnonymous(request.isAnonymous());
        setNickname(request.getNickname());
        setActive(Objects.requireNonNullElse(request.getActive(), isActive()));
        setHidden(Objects.requireNonNullElse(request.getHidden(), isHidden()));
        // Status moves only when the request is not a temporary save. APPROVED and REVIEWING stay
        // as they are; REJECTED goes back to REVIEWING with a history entry; TEMPORARY is
        // recomputed as a non-temporary post.
        ArticleStatusType statusType = getStatusType();
        if (!statusType.equals(ArticleStatusType.APPROVED) && !request.isTemporary()) {
            if (statusType.equals(ArticleStatusType.REJECTED)) {
                setStatusType(ArticleStatusType.REVIEWING, MessageSourceHelper.getMessage("Article_StatusChange_Update"));
            } else if (statusType.equals(ArticleStatusType.TEMPORARY)) {
                // Uses the one-argument private setter, so leaving TEMPORARY writes no history
                // entry. The approval check uses the article owner's user id, not the current
                // user's.
                setStatusType(getArticleStatusType(board, getUserId(), false));
            }
        }

        /*
         * 추천 정보 변경 설정. 만약 추천 정보가 없다면 모두 삭제한다.
         */
        featuredArticles.clear();
        // The list was cleared just above, so featured entries are rebuilt from scratch; orphan
        // removal deletes the old rows. Here FeaturedArticle.create is used directly, without
        // addFeaturedArticle's duplicate-type check.
        if (MapUtils.isNotEmpty(request.getFeaturedArticles())) {
            for (Entry<String, Integer> entry : request.getFeaturedArticles().entrySet()) {
                ArticleFeaturedType articleFeaturedType = EnumTypeUtil.getEnumType(ArticleFeaturedType.class, entry.getKey());
                Integer priority = entry.getValue();
                if (articleFeaturedType != null) {
                    FeaturedArticle featuredArticle = FeaturedArticle.create(this, articleFeaturedType, priority);
                    featuredArticles.add(featuredArticle);
                }
            }
        }
        // As in create, the flag reflects whether the request map is non-empty, even if no key
        // resolved to a type.
        setFeatured(MapUtils.isNotEmpty(request.getFeaturedArticles()));

        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            // 먼저 동일 파일이 있는 지 체크
            for (AttachAsset asset : request.getAssets()) {
                ArticleAsset articleAsset = new ArticleAsset();
                articleAsset.setArticle(this);
                articleAsset.setAsset(asset);
                boolean duplicated = false;
                // An incoming asset is skipped when isSameAsset matches any asset already
                // attached, so resubmitting the full asset list does not create duplicates.
                for (ArticleAsset aa : CollectionUtils.emptyIfNull(articleAssets)) {
                    if (aa.isSameAsset(articleAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    this.articleAssets.add(articleAsset);
                }
            }
        }
        // 파일 삭제
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                Iterator<ArticleAsset> iterator = this.articleAssets.iterator();
                while (iterator.hasNext()) {
                    ArticleAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                    }
                }
            }
        }
        // Existing fields with a matching name are updated in place and their entries are removed
        // from the request's own map; what is left are new names, which are then added. Fields not
        // named in the request are kept.
        if (MapUtils.isNotEmpty(request.getFieldValues())) {
            Map<String, String> fieldValues = request.getFieldValues();
            Iterator<Entry<String, String>> iterator = fieldValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                for (ArticleField articleField : articleFields.values()) {
                    if (StringUtils.equals(articleField.getName(), key)) {
                        // Existing values pass through EntityFieldHelper.getStringValue, while new
                        // ones added below are stored as given.
                        articleField.setValue(EntityFieldHelper.getStringValue(value));
                        iterator.remove();
                        break;
                    }
                }
            }
            if (MapUtils.isNotEmpty(fieldValues)) {
                for (Entry<String, String> entry : fieldValues.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    addFieldValue(key, value);
                }
            }
        }
        // Only missing count types are added, so existing counters and their values survive an
        // update.
        ArticleCountType.getTypes(ArticleCountType.class).forEach(t -> {
            if (!articleCounts.containsKey(t.getType())) {
                ArticleCount count = ArticleCount.create(this, t.getType());
                articleCounts.put(t.getType(), count);
            }
        });

        return this;
    }

    /**
     * A field with the same name replaces the previous map entry, and orphan removal then deletes
     * the replaced row.
     */
    public void addFieldValue(String key, String stringValue) {
        ArticleField articleField = new ArticleField();
        articleField.setArticle(this);
        articleField.setName(key);
        articleField.setValue(stringValue);
        this.articleFields.put(articleField.getName(), articleField);
    }

    /**
     * Reads the assets through the article service by this article's id rather than from the
     * in-memory list, so unsaved changes to articleAssets are not reflected.
     */
    public List<AttachAsset> getArticleAttachAssets() {
        List<AttachAsset> attachAssets = new ArrayList<>();
        List<ArticleAsset> articleAssets = JpaArticleServiceHelper.getArticleService().getArticleAssets(this.getId());
        if (CollectionUtils.isNotEmpty(articleAssets)) {
            for (ArticleAsset aa : articleAssets) {
                AttachAsset asset = aa.getAsset();
                attachAssets.add(asset);
            }
        }
        return attachAssets;
    }

    @Override
    public Article withId(Long id) {
        this.id = id;
        return this;
    }

    public Article withTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public Article withArticleAssets(List<ArticleAsset> articleAssets) {
        this.articleAssets = articleAssets;
        return this;
    }

    public Article withPassword(String password) {
        this.password = password;
        return this;
    }

    public Article withApproved(Boolean approved) {
        this.approved = approved;
        return this;
    }

    /**
     * History is written only when a status is already set and the new one differs; setting the
     * same status again changes nothing. The history entry records the new status and the given
     * message.
     */
    public void setStatusType(ArticleStatusType statusType, String message) {
        if (this.statusType != null && !this.statusType.equals(statusType)) {
            ArticleStatusHistory history = new ArticleStatusHistory();
            history.setArticle(this);
            history.setArticleStatusType(statusType);
            history.setMessage(message);
            this.articleStatusHistories.add(history);
        }
        this.statusType = statusType;
    }

    public Article withStatusType(ArticleStatusType statusType, String message) {
        setStatusType(statusType, message);
        return this;
    }

    public Article withArchived(boolean archived) {
        setArchived(archived);
        return this;
    }

    public Article withActive(boolean active) {
        setActive(active);
        return this;
    }

    public Article withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public Article withViewCount(Integer viewCount) {
        this.viewCount = viewCount;
        return this;
    }

    public Article withFeaturedArticles(List<FeaturedArticle> featuredArticles) {
        this.featuredArticles = featuredArticles;
        return this;
    }

    public Article withFeatured(Boolean featured) {
        this.featured = featured;
        return this;
    }

    public Article withNotice(Boolean notice) {
        this.notice = notice;
        return this;
    }

    @Override
    public Article withTemporaryDeleted(Boolean temporaryDeleted) {
        setTemporaryDeleted(temporaryDeleted);
        return this;
    }

    /**
     * Increments in memory only; create starts it at 0, so the first call gives 1.
     */
    public Article increaseViewCount() {
        this.viewCount = this.viewCount + 1;
        return this;
    }

    public Article deleteTemporary() {
        setTemporaryDeleted(true);
        return this;
    }

    public boolean isNotice() {
        return notice == null ? false : notice;
    }

    /**
     * Fills the nickname only for a non-anonymous request from a logged-in user that left the
     * nickname empty. The profile name is preferred, with the user's own nickname as fallback when
     * no profile is found. The request object itself is modified.
     */
    protected static void setAppropriateNickname(AbstractArticleForm request) {
        User user = UserServiceHelper.getCurrentUserData();
        if (!request.isAnonymous() && user != null && StringUtils.isEmpty(request.getNickname())) {
            ProfileDTO profile = ProfileServiceHelper.getProfileByUserId(user.getId(), false);
            if (profile == null) {
                request.setNickname(user.getNickname());
            } else {
                request.setNickname(profile.getName());
            }
        }

    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Article article = (Article) o;
        // Compares the same fields that hashCode hashes; tags are an array, so they are compared
        // element by element with Arrays.equals.
        return Objects.equals(id, article.id) &&
                Objects.equals(this.getServiceEntityId(), article.getServiceEntityId()) &&
                Objects.equals(getServiceId(), article.getServiceId()) &&
                Objects.equals(topic, article.topic) &&
                Objects.equals(getUserId(), article.getUserId()) &&
                Objects.equals(anonymous, article.anonymous) &&
                Objects.equals(getTitle(), article.getTitle()) &&
                Objects.equals(getContent(), article.getContent()) &&
                Arrays.equals(getTags(), article.getTags()) &&
                Objects.equals(password, article.password) &&
                Objects.equals(approved, article.approved);
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Tags are folded in separately with Arrays.hashCode, because Objects.hash would hash the
        // array by identity and break the match with equals.
        int result = Objects.hash(id,
                getServiceId(),
                getServiceEntityId(),
                topic,
                getUserId(),
                anonymous,
                getTitle(),
                getContent(),
                password,
                approved);
        result = 31 * result + Arrays.hashCode(getTags());
        return result;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Leaves out the password; approved is shown through isApproved, so a null prints as true.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("serviceId", getServiceId())
                .append("serviceEntityId", getServiceEntityId())
                .append("topic", topic)
                .append("userId", getUserId())
                .append("anonymous", anonymous)
                .append("title", getTitle())
                .append("content", getContent())
                .append("tags", getTags())
                .append("tenantAlias", getTenantAlias())
                .append("viewCount", viewCount)
                .append("audit", getAudit())
                .append("approved", isApproved())
                .toString();
    }

    @Override
    public String getNickname() {
        return Nickname.super.getNickname();
    }

    /**
     * Creates the list lazily, rejects a second entry of the same featured type with
     * DUPLICATED_ARTICLE_NOTICE, and marks the article as featured.
     */
    public FeaturedArticle addFeaturedArticle(FeaturedFeaturedArticleCreateRequest request) throws BoardServiceException {
        if (featuredArticles == null) {
            this.featuredArticles = new ArrayList<>();
        }
        for (FeaturedArticle featuredArticle : CollectionUtils.emptyIfNull(featuredArticles)) {
            if (featuredArticle.getArticleFeaturedType().equals(request.getArticleFeaturedType())) {
                throw new BoardServiceException(BoardServiceErrorType.DUPLICATED_ARTICLE_NOTICE);
            }
        }
        FeaturedArticle featuredArticle = new FeaturedArticle();
        featuredArticle.setArticle(this);
        featuredArticle.setArticleFeaturedType(request.getArticleFeaturedType());
        featuredArticle.setPriority(request.getPriority());
        featuredArticles.add(featuredArticle);
        this.featured = true;
        return featuredArticle;
    }

    /**
     * Looks up the entry by id, then replaces its type and priority; both an empty list and an
     * unmatched id end in ARTICLE_NOTICE_NOT_FOUND.
     */
    public FeaturedArticle updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request) throws BoardServiceException {
        if (CollectionUtils.isEmpty(featuredArticles)) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOTICE_NOT_FOUND);
        }
        for (FeaturedArticle featuredArticle : featuredArticles) {
            if (featuredArticle.getId().equals(request.getId())) {
                featuredArticle.setArticleFeaturedType(request.getArticleFeaturedType());
                featuredArticle.setPriority(request.getPriority());
                return featuredArticle;
            }
        }
        throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOTICE_NOT_FOUND);
    }

    /**
     * When the stored flag is null, falls back to whether any featured entries exist.
     */
    public Boolean isFeatured() {
        return featured == null ? CollectionUtils.isNotEmpty(getFeaturedArticles()) : featured;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public List<FeaturedArticle> getFeaturedArticles() {
        return featuredArticles;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Boolean getNotice() {
        return notice;
    }

    public List<ArticleAsset> getArticleAssets() {
        return articleAssets;
    }

    public String getPassword() {
        return password;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public ArticleStatusType getStatusType() {
        return statusType;
    }

    public List<ArticleStatusHistory> getArticleStatusHistories() {
        return articleStatusHistories;
    }

    public Map<String, ArticleField> getArticleFields() {
        return articleFields;
    }

    public Map<String, ArticleCount> getArticleCounts() {
        return articleCounts;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setTopic(final String topic) {
        this.topic = topic;
    }

    public void setFeaturedArticles(final List<FeaturedArticle> featuredArticles) {
        this.featuredArticles = featuredArticles;
    }

    public void setFeatured(final Boolean featured) {
        this.featured = featured;
    }

    public void setNotice(final Boolean notice) {
        this.notice = notice;
    }

    public void setArticleAssets(final List<ArticleAsset> articleAssets) {
        this.articleAssets = articleAssets;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setViewCount(final Integer viewCount) {
        this.viewCount = viewCount;
    }

    public void setApproved(final Boolean approved) {
        this.approved = approved;
    }

    public void setArticleStatusHistories(final List<ArticleStatusHistory> articleStatusHistories) {
        this.articleStatusHistories = articleStatusHistories;
    }

    public void setArticleFields(final Map<String, ArticleField> articleFields) {
        this.articleFields = articleFields;
    }

    public void setArticleCounts(final Map<String, ArticleCount> articleCounts) {
        this.articleCounts = articleCounts;
    }

    private void setAnonymous(final Boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Sets the status without writing history; only update's TEMPORARY branch uses it.
     */
    private void setStatusType(final ArticleStatusType statusType) {
        this.statusType = statusType;
    }

}
