/*
 * Maps a board opened by a group to a JPA entity that is cached and indexed for search, with
 * nested staff and field-group collections and an embedded read/write grade rule. The static
 * create method builds an unsaved board from a GroupBoardCreateRequest. It resolves the group by
 * alias, generates the board alias, copies the request values, builds the grade authority and
 * attaches field-group cross references. The remaining mutators keep the topic array, the staff
 * list and the field-group cross references in step with the board. Derived getters feed group and
 * staff values into the search index.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.cms.group.data.ArticleTypeValueBridge;
import io.lanrara.cms.group.data.BoardTypeValueBridge;
import io.lanrara.cms.group.data.GroupBoardCreateRequest;
import io.lanrara.cms.group.service.GroupServiceHelper;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.event.EntityEventListener;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.presentation.annotation.AdminCollectionField;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 그룹에서 개설하는 게시판 정보
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_BOARD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@EntityListeners(EntityEventListener.class)
@Description(name = "그룹에 매핑된 게시판 정보", comment = "그룹에서 개설한 게시판 정보.")
public class GroupBoard implements EssentialEntity,
        ExternalId, Priority,
        TagsMapping,
        ImageAssetMapping,
        NameDescriptionIndex,
        SoftDelete {

    private static final long serialVersionUID = -1630939405877450873L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * The group is required (optional = false), and the derived getters and toString dereference
     * it without a null check, so it must be set before indexing or printing.
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "GROUP_ID")
    @IndexField
    private Group group;

    @Column(name = "BOARD_ALIAS")
    @KeywordField(searchable = Searchable.YES)
    private String boardAlias; // 일명

    @Column(name = "BOARD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = BoardTypeValueBridge.class))
    private BoardType boardType;

    @Column(name = "ARTICLE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = ArticleTypeValueBridge.class))
    private ArticleType articleType;

    /**
     * Topics are held as a plain array in one column; addTopic and deleteTopic replace the array
     * rather than editing it in place.
     */
    @Column(name = "TOPIC")
    @FullTextField(analyzer = "simple_string")
    @Description(name = "말머리", comment = "제목에 자동으로 붙는 말머리")
    private String[] topics;

    @Column(name = "USE_FEEDBACK")
    @GenericField
    private Boolean useFeedback;

    @Column(name = "USE_APPROVAL")
    @GenericField
    private Boolean useApproval;

    @Column(name = "USE_TEMPORARY_DELETE")
    @GenericField
    @Description(name = "게시물 암시 삭제 사용 여부", comment = "댓글이 있을 경우에 임시 삭제할 건지 즉시 삭제처리 할 건지 여부")
    private Boolean useTemporaryDelete;

    @Column(name = "USE_ANONYMOUS")
    @GenericField
    private Boolean useAnonymous;

    /**
     * Staff rows live and die with the board: cascade ALL plus orphanRemoval deletes any staff
     * removed from this list on flush, and loaded lists are ordered by HistoricalComparator.
     */
    @OneToMany(targetEntity = GroupBoardStaff.class, mappedBy = "groupBoard", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    @SortComparator(HistoricalComparator.class)
    @Description(name = "게시판 관리자", comment = "게시판 별 관리자 정보")
    @AdminCollectionField(name = "GroupBoard_GroupBoardStaff",
            order = 100,
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            targetEntity = "io.lanrara.cms.group.domain.GroupBoardStaff",
            xrefTargetEntity = "io.lanrara.tenant.security.domain.Role",
            tab = @ViewTab(type = TabEnumType.ADVANCED),
            fields = {
                    @AdminField(name = "ID", propertyName = "id", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1)),
                    @AdminField(name = "GroupBoard_Staff", propertyName = "member", order = 100, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 100))
            })
    private List<GroupBoardStaff> groupBoardStaffs = new ArrayList<>();

    /**
     * Each entry links this board to one FieldGroup; addFieldGroup sets both sides, and removing
     * an entry deletes the row through orphanRemoval.
     */
    @OneToMany(targetEntity = GroupBoardFieldGroupXref.class, mappedBy = "groupBoard", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    protected List<GroupBoardFieldGroupXref> groupBoardFieldGroups = new ArrayList<>();

    @Transient
    private Long groupId;

    @Transient
    private String groupAlias;

    /**
     * Holds the minimum read and write grades; may be null after loading, which is why the grade
     * accessors below check for null or create it.
     */
    @Embedded
    @IndexedEmbedded
    protected GroupBoardAuthority groupBoardAuthority;

    /**
     * Not persisted, and no method in this class fills it; its getter returns whatever was set
     * through the setter, or a new empty list.
     */
    @Transient
    private List<Long> groupBoardStaffMemberIds;

    protected GroupBoard() {
    }

    /**
     * Reads the id through the group relation rather than the transient groupId field, and the
     * dependency on group tells the search mapper to reindex when the group reference changes.
     */
    @GenericField(name = "groupId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public Long getGroupId() {
        return getGroup().getId();
    }

    @GenericField(name = "groupAlias")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public String getGroupAlias() {
        return getGroup().getAlias();
    }

    @GenericField(name = "groupName")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public String getGroupName() {
        return getGroup().getName();
    }

    /**
     * Returns the list given to the setter, or creates, stores and returns an empty list on first
     * call, so the index field is never null.
     */
    @GenericField(name = "groupBoardStaffMemberIds")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "groupBoardStaffs")))
    public List<Long> getGroupBoardStaffMemberIds() {
        if (groupBoardStaffMemberIds == null) {
            final List<Long> ids = new ArrayList<>();
            groupBoardStaffMemberIds = ids;
        }
        return groupBoardStaffMemberIds;
    }

    /**
     * Takes the type's string form and resolves it through EnumTypeUtil; create passes
     * BoardType.GROUP.getType() here.
     */
    public void setBoardType(String boardType) {
        this.boardType = EnumTypeUtil.getEnumType(BoardType.class, boardType);
    }

    public void setArticleType(String articleType) {
        this.articleType = EnumTypeUtil.getEnumType(ArticleType.class, articleType);
    }

    /**
     * BooleanUtils.toBoolean maps null to false, so an unset flag reads as disabled; useApproval
     * and useTemporaryDelete below do the same by hand.
     */
    public boolean useAnonymous() {
        return BooleanUtils.toBoolean(this.useAnonymous);
    }

    public boolean useFeedback() {
        return BooleanUtils.toBoolean(this.useFeedback);
    }

    public boolean useApproval() {
        return this.useApproval == null ? false : this.useApproval;
    }

    public boolean useTemporaryDelete() {
        return this.useTemporaryDelete == null ? false : this.useTemporaryDelete;
    }

    /**
     * Adds a topic only if absent. For example, with topics ["A","B"], addTopic("B") leaves two
     * entries and addTopic("C") yields three. Order afterwards follows HashSet iteration, not
     * insertion order.
     */
    public GroupBoard addTopic(final String topic) {
        if (this.topics == null) {
            this.topics = new String[]{};
        }
        // The set removes duplicates already in the array as well as the new one.
        Set<String> t = new HashSet<>(Arrays.asList(this.topics));
        t.add(topic);
        // If the set fits in the old array, toArray fills that same array; otherwise it allocates
        // a new one of the set's size.
        this.topics = t.toArray(this.topics);
        return this;
    }

    /**
     * Removes only the first occurrence of the topic, and returns early when topics is null or
     * empty.
     */
    public void deleteTopic(final String topic) {
        if (ArrayUtils.isEmpty(this.topics)) {
            return;
        }
        this.topics = ArrayUtils.removeElement(this.topics, topic);
    }

    /**
     * Builds a fully populated board but does not persist it. Staff are not added here. Failures
     * from the group lookup or alias generation surface as GroupServiceException.
     */
    public static GroupBoard create(GroupBoardCreateRequest request) throws GroupServiceException {
        final GroupBoard groupBoard = new GroupBoard();
        // A null result means no group has that alias, and creation stops before any further
        // lookups.
        Group group = GroupServiceHelper.findGroupByAlias(request.getGroupAlias());
        if (group == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_NOT_FOUND);
        }
        groupBoard.setGroup(group);
        String boardAlias;
        // Any exception from alias generation is wrapped in a GroupServiceException carrying an
        // ErrorDTO, so callers handle one exception type.
        try {
            boardAlias = GroupServiceHelper.generateBoardAlias(request.getBoardAlias());
        } catch (Exception e) {
            throw new GroupServiceException(new ErrorDTO(e));
        }
        groupBoard.setBoardAlias(boardAlias);
        // The board type is always GROUP, whatever the request holds; only the article type comes
        // from the request.
        groupBoard.setBoardType(BoardType.GROUP.getType());
        groupBoard.setArticleType(request.getArticleType());
        groupBoard.setTopics(request.getTopics());
        groupBoard.setName(request.getName());
        groupBoard.setDescription(request.getDescription());
        groupBoard.setTags(request.getTags());
        groupBoard.setExternalId(request.getExternalId());
        groupBoard.setAsset(request.getBanner());
        groupBoard.setPriority(request.getPriority());

        groupBoard.setUseFeedback(request.getUseFeedback());
        groupBoard.setUseAnonymous(request.getUseAnonymous());
        groupBoard.setUseApproval(request.getUseApproval());
        groupBoard.setUseTemporaryDelete(request.getUseTemporaryDelete());

        // An authority object is always attached, even when neither grade id is given, so a new
        // board never has a null authority.
        final GroupBoardAuthority authority = new GroupBoardAuthority();
        if (request.getReadGradeId() != null) {
            GroupGrade readGrade = GroupServiceHelper.findGroupGradeById(request.getReadGradeId());
            authority.setReadGrade(readGrade);
        }
        if (request.getWriteGradeId() != null) {
            GroupGrade writeGrade = GroupServiceHelper.findGroupGradeById(request.getWriteGradeId());
            authority.setWriteGrade(writeGrade);
        }
        groupBoard.setGroupBoardAuthority(authority);

        // 게시판 필드 설정
        if (CollectionUtils.isNotEmpty(request.getFieldGroups())) {
            // The request's field-group references are resolved to entities; each resolved group
            // gets its own cross reference via addFieldGroup, with no check for duplicates.
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getFieldGroups());
            if (CollectionUtils.isNotEmpty(fieldGroups)) {
                for (FieldGroup fg : fieldGroups) {
                    groupBoard.addFieldGroup(fg);
                }
            }
        }

        return groupBoard;
    }

    /**
     * Creates the staff entry for the board passed in, not necessarily this one, and appends it to
     * this board's list; the list is recreated if a setter left it null.
     */
    public GroupBoard addGroupBoardStaff(GroupBoard groupBoard, Member member) {
        if (this.groupBoardStaffs == null) {
            this.groupBoardStaffs = new ArrayList<>();
        }
        this.groupBoardStaffs.add(GroupBoardStaff.create(groupBoard, member));
        return this;
    }

    /**
     * Removes every staff entry whose member id equals the argument, so the value must be a member
     * id. A null argument removes nothing because Long.equals(null) is false.
     */
    public void deleteGroupBoardStaff(final Long staffId) {
        getGroupBoardStaffs().removeIf(s -> s.getMember().getId().equals(staffId));
    }

    /**
     * Sets both the xref's field group and its back-reference to this board, so cascade ALL
     * persists the new row together with the board.
     */
    public GroupBoard addFieldGroup(FieldGroup fieldGroup) {
        GroupBoardFieldGroupXref xref = new GroupBoardFieldGroupXref();
        xref.setFieldGroup(fieldGroup);
        xref.setGroupBoard(this);
        this.groupBoardFieldGroups.add(xref);
        return this;
    }

    /**
     * Removes every cross reference whose field group equals the argument, not just the first
     * match.
     */
    public void removeFieldGroup(FieldGroup fieldGroup) {
        if (CollectionUtils.isNotEmpty(this.groupBoardFieldGroups)) {
            // Removal goes through the iterator so the list can shrink during traversal without a
            // ConcurrentModificationException.
            Iterator<GroupBoardFieldGroupXref> iterator = this.groupBoardFieldGroups.iterator();
            while (iterator.hasNext()) {
                GroupBoardFieldGroupXref xref = iterator.next();
                if (xref.getFieldGroup().equals(fieldGroup)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns null when no authority is embedded, as well as when the authority has no read grade.
     */
    public GroupGrade getReadGrade() {
        if (this.groupBoardAuthority != null) {
            return this.groupBoardAuthority.getReadGrade();
        }
        return null;
    }

    public GroupGrade getWriteGrade() {
        if (this.groupBoardAuthority != null) {
            return this.groupBoardAuthority.getWriteGrade();
        }
        return null;
    }

    /**
     * Creates the embedded authority on demand, so a grade can be set on a board whose authority
     * was loaded as null.
     */
    public void setWriteGrade(GroupGrade writeGrade) {
        if (this.groupBoardAuthority == null) {
            this.groupBoardAuthority = new GroupBoardAuthority();
        }
        this.groupBoardAuthority.setWriteGrade(writeGrade);
    }

    public void setReadGrade(GroupGrade readGrade) {
        if (this.groupBoardAuthority == null) {
            this.groupBoardAuthority = new GroupBoardAuthority();
        }
        this.groupBoardAuthority.setReadGrade(readGrade);
    }

    /**
     * Identity is the database id alone. Two unsaved instances, both with a null id, compare
     * equal, and the hash changes once an id is assigned.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupBoard)) return false;
        final GroupBoard that = (GroupBoard) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    /**
     * The group id is read without a null check, so printing a board with no group throws.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("boardAlias", boardAlias)
                .append("boardType", boardType == null ? "" : boardType.getType())
                .append("articleType", articleType == null ? "" : articleType.getType())
                .append("name", getName())
                .append("description", getDescription())
                .append("tags", getTags())
                .append("group", group.getId())
                .toString();
    }

    public Long getId() {
        return this.id;
    }

    public Group getGroup() {
        return this.group;
    }

    public String getBoardAlias() {
        return this.boardAlias;
    }

    public BoardType getBoardType() {
        return this.boardType;
    }

    public ArticleType getArticleType() {
        return this.articleType;
    }

    public String[] getTopics() {
        return this.topics;
    }

    public List<GroupBoardStaff> getGroupBoardStaffs() {
        return this.groupBoardStaffs;
    }

    public List<GroupBoardFieldGroupXref> getGroupBoardFieldGroups() {
        return this.groupBoardFieldGroups;
    }

    public GroupBoardAuthority getGroupBoardAuthority() {
        return this.groupBoardAuthority;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    public void setTopics(final String[] topics) {
        this.topics = topics;
    }

    public void setUseFeedback(final Boolean useFeedback) {
        this.useFeedback = useFeedback;
    }

    public void setUseApproval(final Boolean useApproval) {
        this.useApproval = useApproval;
    }

    public void setUseTemporaryDelete(final Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
    }

    public void setUseAnonymous(final Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
    }

    public void setGroupBoardStaffs(final List<GroupBoardStaff> groupBoardStaffs) {
        this.groupBoardStaffs = groupBoardStaffs;
    }

    public void setGroupBoardFieldGroups(final List<GroupBoardFieldGroupXref> groupBoardFieldGroups) {
        this.groupBoardFieldGroups = groupBoardFieldGroups;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public void setGroupBoardAuthority(final GroupBoardAuthority groupBoardAuthority) {
        this.groupBoardAuthority = groupBoardAuthority;
    }

    public void setGroupBoardStaffMemberIds(final List<Long> groupBoardStaffMemberIds) {
        this.groupBoardStaffMemberIds = groupBoardStaffMemberIds;
    }
}
