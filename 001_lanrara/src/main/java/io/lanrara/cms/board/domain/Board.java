/*
 * Defines the persistent board entity: its article type, topics and on/off settings, plus three
 * owned child collections for managers, permission rules and linked field groups. create builds a
 * new board from a create request, and update copies an update request onto a loaded board. Both
 * replace the settings with a fresh BoardConfig and rebuild the permission rules through
 * setBoardAuths. Managers are added or removed one user at a time by user id, and field groups are
 * linked through BoardFieldGroupXref rows. The child collections cascade all operations and remove
 * orphans, so dropping an element from a list deletes its row when the change is flushed.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.ArticleTypeValueBridge;
import io.lanrara.cms.board.data.BoardAuthDTO;
import io.lanrara.cms.board.data.BoardConfigDTO;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.board.security.domain.BoardConfig;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.NameDetailDescriptionIndex;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Mapped with joined inheritance, so a subclass keeps its own table joined to T_BOARD on the id.
 * The entity and its collections use read-write second-level cache regions, and the entity is
 * indexed for full-text search.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BOARD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-entity")
@Indexed
@Description(name = "게시판", comment = "게시판 정보")
public class Board implements EssentialEntity<Board>,
                              NameDetailDescriptionIndex<Board>,
                              Alias<Board>,
                              ExternalId<Board>,
                              SiteAware<Board>,
                              TagsMapping<Board>,
                              ImageAssetMapping<Board>,
                              Priority<Board>,
                              SoftDelete<Board>,
                              ServiceMapping<Board>,
                              Hidden<Board> {

  @Id
  @IdGenerator
  private Long id;

  /**
   * Stored as the enum, set from a string through setArticleType, and indexed as a keyword through
   * ArticleTypeValueBridge.
   */
  @Column(name = "ARTICLE_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = ArticleTypeValueBridge.class))
  @Description(name = "게시물 유형", comment = "게시물 유형. COMMON, MEMO, PHOTO 등과 같은 유형 정보가 있으며 프론트에서 UI 를 구성하는데 사용된다.")
  private ArticleType articleType;

  /**
   * Topic labels stored as an array in one column and analyzed for full-text search.
   */
  @Column(name = "TOPICS")
  @FullTextField(analyzer = "SIMPLE_STRING")
  @Description(name = "말머리", comment = "말머리 정보. 게시물을 작성할 때 선택해서 사용할 수 있다.")
  private String[] topics;

  /**
   * Starts as an empty BoardConfig, so the use* checks have something to read on a new board.
   * setBoardConfig can still set it to null, and those checks then treat every option as off.
   */
  @Embedded
  @IndexedEmbedded
  protected BoardConfig boardConfig = new BoardConfig();

  /**
   * Loaded eagerly and kept in HistoricalComparator order. Each BoardManager holds the
   * back-reference in its board field, so entries must be built with withBoard(this), as
   * addBoardAdmin does.
   */
  @OneToMany(targetEntity = BoardManager.class, mappedBy = "board", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
  @SortComparator(HistoricalComparator.class)
  @BatchSize(size = 20)
  @IndexedEmbedded(structure = ObjectStructure.NESTED)
  @Description(name = "게시판 관리자", comment = "게시판 관리자 정보")
  private List<BoardManager> boardManagers = new ArrayList<>();

  /**
   * Owned permission rules, rebuilt wholesale by setBoardAuths. They are indexed as nested
   * objects, so a query has to match a rule's manage type and auth type within the same rule.
   */
  @OneToMany(targetEntity = BoardAuth.class, mappedBy = "board", cascade = CascadeType.ALL, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
  @BatchSize(size = 20)
  @IndexedEmbedded(structure = ObjectStructure.NESTED)
  @Description(name = "게시판 권한", comment = "게시판 권한 정보")
  private List<BoardAuth> boardAuths = new ArrayList<>();

  /**
   * Links to field groups through join rows. Unlike the other two collections, this one is not
   * indexed.
   */
  @OneToMany(targetEntity = BoardFieldGroupXref.class, mappedBy = "board", cascade = CascadeType.ALL, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
  @BatchSize(size = 20)
  @Description(name = "게시판 추가 필드", comment = "게시판 추가 필드 정보")
  protected List<BoardFieldGroupXref> boardFieldGroups = new ArrayList<>();

  /**
   * Converts the string through EnumTypeUtil; create calls this overload with the request's string
   * value.
   */
  public void setArticleType(String articleType) {
    this.articleType = EnumTypeUtil.getEnumType(ArticleType.class, articleType);
  }

  /**
   * Each of these four checks returns false when no config is set; otherwise it defers to the
   * matching BoardConfig flag.
   */
  public boolean useAnonymous() {
    return boardConfig != null && boardConfig.useAnonymous();
  }

  public boolean useFeedback() {
    return boardConfig != null && boardConfig.useFeedback();
  }

  public boolean useApproval() {
    return boardConfig != null && boardConfig.useApproval();
  }

  public boolean useTemporaryDelete() {
    return boardConfig != null && boardConfig.useTemporaryDelete();
  }

  /**
   * Builds an unsaved board, with its id still unset, from the request. The request's config must
   * be present because its four flags are read directly. Field groups are resolved through
   * FieldServiceHelper, and each group found gets its own link row. A null or empty list, or one
   * that resolves to nothing, links no groups. Permission rules are added last, through
   * setBoardAuths.
   */
  public static Board create(BoardCreateRequest request) throws BoardServiceException {
    Board board = new Board();
    board.setServiceIdentifier(request.getServiceIdentifier());
    board.setAlias(request.getAlias());
    board.setArticleType(request.getArticleType());
    board.setTopics(request.getTopics());
    board.setName(request.getName());
    board.setDescription(request.getDescription());
    board.setLongDescription(request.getLongDescription());
    board.setTags(request.getTags());
    board.setExternalId(request.getExternalId());
    board.setAsset(request.getAsset());
    board.setPriority(request.getPriority());
    board.setHidden(request.isHidden());

    BoardConfigDTO configDTO = request.getConfig();
    board.setBoardConfig(new BoardConfig()
                             .withUseAnonymous(configDTO.getUseAnonymous())
                             .withUseApproval(configDTO.getUseApproval())
                             .withUseFeedback(configDTO.getUseFeedback())
                             .withUseTemporaryDelete(configDTO.getUseTemporaryDelete()));

    if (CollectionUtils.isNotEmpty(request.getFieldGroups())) {
      List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getFieldGroups());
      if (CollectionUtils.isNotEmpty(fieldGroups)) {
        for (FieldGroup fg : fieldGroups) {
          board.addFieldGroup(fg);
        }
      }
    }

    board.setBoardAuths(request.getAuths());

    return board;
  }

  /**
   * Overwrites the editable fields of a loaded board and returns the same instance. Alias, service
   * identifier, article type, managers and field groups keep their current values. The active
   * state, which create does not set, is taken from the request. The config is replaced by a new
   * BoardConfig built from the four request flags, so no value from the old config object
   * survives.
   */
  public Board update(BoardUpdateRequest request) {
    this.setName(request.getName());
    this.setDescription(request.getDescription());
    this.setLongDescription(request.getLongDescription());
    this.setTopics(request.getTopics());
    this.setExternalId(request.getExternalId());
    this.setTags(request.getTags());
    this.setAsset(request.getAsset());
    this.setPriority(request.getPriority());
    this.setHidden(request.isHidden());

    BoardConfigDTO configDTO = request.getConfig();
    this.setBoardConfig(new BoardConfig()
                            .withUseAnonymous(configDTO.getUseAnonymous())
                            .withUseApproval(configDTO.getUseApproval())
                            .withUseFeedback(configDTO.getUseFeedback())
                            .withUseTemporaryDelete(configDTO.getUseTemporaryDelete()));

    this.setActive(request.isActive());

    this.setBoardAuths(request.getAuths());

    return this;
  }

  /**
   * Adds or retypes one manager by user id. If a manager with that id exists, only its type
   * changes and no user lookup happens. Otherwise the user is loaded through UserServiceHelper and
   * a new BoardManager is appended. For example, with managers for users a and b, addBoardAdmin(a,
   * T) retypes a's entry and the list stays at two.
   */
  public void addBoardAdmin(String userId, BoardManagerType boardManagerType) {
    boolean duplicated = false;
    for (BoardManager bm : CollectionUtils.emptyIfNull(boardManagers)) {
      if (bm.getUser().getId().equals(userId)) {
        bm.setBoardManagerType(boardManagerType);
        duplicated = true;
        // Stops at the first match, so only one entry is retyped even if the same user appears
        // twice.
        break;
      }
    }

    if (!duplicated) {
      User user = UserServiceHelper.getUserData(userId);
      BoardManager bm = new BoardManager()
                            .withBoard(this)
                            .withBoardManagerType(boardManagerType)
                            .withUser(user);
      boardManagers.add(bm);
    }

  }

  /**
   * Removes every entry for the user id, not just the first, and orphan removal deletes those rows
   * on flush. An unknown id changes nothing.
   */
  public void removeBoardAdmin(String userId) {
    if (CollectionUtils.isNotEmpty(boardManagers)) {
      Iterator<BoardManager> iterator = boardManagers.iterator();
      while (iterator.hasNext()) {
        BoardManager bm = iterator.next();
        if (bm.getUser().getId().equals(userId)) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * Appends a new link row on each call without checking for an existing link to the same group.
   * Returns this so calls can be chained.
   */
  public Board addFieldGroup(FieldGroup fieldGroup) {
    BoardFieldGroupXref xref = new BoardFieldGroupXref();
    xref.setFieldGroup(fieldGroup);
    xref.setBoard(this);
    boardFieldGroups.add(xref);
    return this;
  }

  /**
   * Removes every link whose field group is equal to the argument under FieldGroup.equals. Orphan
   * removal then deletes those rows on flush.
   */
  public void removeFieldGroup(FieldGroup fieldGroup) {
    if (CollectionUtils.isNotEmpty(boardFieldGroups)) {
      Iterator<BoardFieldGroupXref> iterator = boardFieldGroups.iterator();
      while(iterator.hasNext()) {
        BoardFieldGroupXref xref = iterator.next();
        if (xref.getFieldGroup().equals(fieldGroup)) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * Clears the current list in place instead of replacing it, so the persisted collection remains
   * the one being changed. Null or empty auths leave the board with none. An entry with no manage
   * type is skipped, and the entries after it are still added.
   */
  public void setBoardAuths(List<BoardAuthDTO> auths) {
    if (CollectionUtils.isNotEmpty(boardAuths)) {
      boardAuths.clear();
    }

    // Only the manage type is checked, so a missing auth type is stored as null. The tags of each
    // DTO are passed on to the new rule.
    for(BoardAuthDTO authDTO : CollectionUtils.emptyIfNull(auths)) {
      ArticleManageType manageType = authDTO.getArticleManageType();
      BoardAuthType authType = authDTO.getBoardAuthType();
      if (manageType == null) {
        continue;
      }
      if (boardAuths == null) {
        boardAuths = new ArrayList<>();
      }
      BoardAuth auth = new BoardAuth()
                           .withArticleManageType(manageType)
                           .withBoardAuthType(authType)
                           .withBoard(this)
                           .withTags(authDTO.getTags());
      boardAuths.add(auth);
    }
  }

  /**
   * Compares id, alias, service id, article type, config and name. Because getClass is used, a
   * subclass instance never equals a plain Board, even with the same values.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Board board = (Board) o;
    return Objects.equals(id, board.id)
               && Objects.equals(getAlias(), board.getAlias())
               && Objects.equals(getServiceId(), board.getServiceId())
               && Objects.equals(articleType, board.articleType)
               && Objects.equals(getBoardConfig(), board.getBoardConfig())
               && Objects.equals(getName(), board.getName());
  }

  /**
   * Built from id, service id, alias, article type and config, all of which equals also compares,
   * so equal boards get equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, getServiceId(), getAlias(), getServiceId(), articleType, getBoardConfig());
  }

  /**
   * Leaves out the three child collections, so printing a board does not walk its managers, rules
   * or field links.
   */
  @Override
  public String toString() {
    return new ToStringBuilder(this)
               .append("id", id)
               .append("alias", getAlias())
               .append("serviceId", getServiceId())
               .append("articleType", articleType)
               .append("topics", topics)
               .append("config", getBoardConfig())
               .append("name", getName())
               .append("description", getDescription())
               .append("longDescription", getLongDescription())
               .append("audit", getAudit())
               .toString();
  }

  @Override
  public Long getId() {
    return id;
  }

  public ArticleType getArticleType() {
    return articleType;
  }

  public String[] getTopics() {
    return topics;
  }

  public BoardConfig getBoardConfig() {
    return boardConfig;
  }

  public List<BoardManager> getBoardManagers() {
    return boardManagers;
  }

  public List<BoardAuth> getBoardAuths() {
    return boardAuths;
  }

  public List<BoardFieldGroupXref> getBoardFieldGroups() {
    return boardFieldGroups;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setTopics(final String[] topics) {
    this.topics = topics;
  }

  public void setBoardConfig(final BoardConfig boardConfig) {
    this.boardConfig = boardConfig;
  }

  /**
   * Replaces the list reference itself; unlike setBoardAuths, it does not clear the existing list
   * in place.
   */
  public void setBoardManagers(final List<BoardManager> boardManagers) {
    this.boardManagers = boardManagers;
  }

  public void setBoardFieldGroups(final List<BoardFieldGroupXref> boardFieldGroups) {
    this.boardFieldGroups = boardFieldGroups;
  }
}
