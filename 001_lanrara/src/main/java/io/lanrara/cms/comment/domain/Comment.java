/*
 * Models a threaded comment attached to an entity of another service, identified by service id and
 * service entity id, and builds or edits it from request forms. create validates the request,
 * checks the parent, gets a sequence from JpaCommentServiceHelper, fills in the nickname, then
 * links the parent, the parent's child list and the attachment rows. update applies only the
 * request fields that are present. Attachments are CommentAsset rows and replies are child Comment
 * rows, both owned through cascading collections, so saving or removing a comment carries them
 * along. Fields marked @GenericField are also written to the search index.
 */
package io.lanrara.cms.comment.domain;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.data.AbstractCommentForm;
import io.lanrara.cms.comment.data.CommentCreateRequest;
import io.lanrara.cms.comment.data.CommentUpdateRequest;
import io.lanrara.cms.comment.service.CommentServiceHelper;
import io.lanrara.cms.comment.service.extension.JpaCommentServiceHelper;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.ContentOnly;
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

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Getter
@Setter
@Entity
@Table(name = "T_COMMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "comment-entity")
@Indexed
public class Comment implements EssentialEntity<Comment>, SiteAware<Comment>, SoftDelete<Comment>, TagsMapping<Comment>, UserMapping<Comment>, ContentOnly<Comment>, Hidden<Comment>, Nickname<Comment>,
        ServiceMapping<Comment> {
    public static final String ID_TABLE = "comment";

    public static final String TEMPORARY_DELETE_COMMENT_CONTENT = "message.cms.board.comment.temporary.delete.content";
    public static final String HIDDEN_COMMENT_CONTENT = "message.cms.board.comment.hidden.content";
    @Id
    @IdGenerator
    private Long id;

    /**
     * Ordering key within a thread, supplied by the helper in create and sortable in the index.
     */
    @Column(name = "SEQ")
    @GenericField(sortable = Sortable.YES)
    @IndexField
    protected Integer sequence;

    /**
     * 1 for a top-level comment, otherwise the parent's depth plus 1; a reply to a depth-2 comment
     * gets 3.
     */
    @Column(name = "DEPTH")
    @GenericField(sortable = Sortable.YES)
    @IndexField
    protected Integer depth;

    @Size(min = 5, max = 100)
    @Column(name = "PASSWORD")
    private String password;

    @OneToMany(targetEntity = CommentAsset.class, mappedBy = "comment", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    private List<CommentAsset> commentAssets = new ArrayList<>();

    /**
     * Only REFRESH cascades to the parent, so saving a reply never inserts or updates the parent
     * through this link.
     */
    @ManyToOne(targetEntity = Comment.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_COMMENT_ID")
    private Comment parentComment;

    /**
     * Deleting a comment cascades to its whole reply subtree, and removing a reply from this list
     * deletes it.
     */
    @OneToMany(targetEntity = Comment.class, mappedBy = "parentComment", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    private List<Comment> childComments = new ArrayList<>();

    /**
     * No Lombok getter is generated, so isAnonymous below is the only accessor and maps a stored
     * null to false.
     */
    @Getter(AccessLevel.NONE)
    @Column(name = "IS_ANONYMOUS")
    @GenericField
    @Description(name = "익명 댓글 여부")
    private Boolean anonymous;

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    @Column(name = "TOTAL_CHILD_COUNT")
    @GenericField
    @Description(name = "누적 하위 댓글 수", comment = "이 댓글의 하위 댓글 수. 하위 댓글의 하위 댓글 포함")
    private Integer totalChildCount = 0;

    @Column(name = "TOP_PARENT_COMMENT_ID")
    @GenericField
    @Description(name = "최상위 부모 댓글 ID", comment = "이 댓글이 다른 댓글의 하위 댓글일 경우, 상위 댓글 ID. 만약 상위 댓글도 다른 댓글의 하위 댓글이라면 해당 상위 댓글. 계속 추적해 올라가 최종 댓글 ID 를 뽑아 낸다.")
    private Long topParentCommentId;

    @Column(name = "UPDATE_COMMENT_DATE")
    @GenericField
    @Description(name = "댓글 본문 수정일자", comment = "댓글 본문을 수정한 시각, Audit 의 updatedAt 은 엔티티 차원의 수정일. 이 필드는 comment 의 본문이 수정된 시각이다.")
    private LocalDateTime updateCommentDate;

    /**
     * Indexed as its own field; the dependency on parentComment tells Hibernate Search to reindex
     * this comment when the parent reference changes.
     */
    @GenericField(name = "parentCommentId")
    @IndexingDependency(derivedFrom = @ObjectPath({
            @PropertyValue(propertyName = "parentComment")
    }))
    public Long getParentCommentId() {
        return parentComment == null ? null : parentComment.getId();
    }

    /**
     * Reserved for JPA and this class; callers go through create.
     */
    protected Comment() {
    }

    /**
     * Validation runs first, so an invalid request fails before any lookup. A missing parent
     * raises PARENT_COMMENT_NOT_FOUND, and an inactive or temporarily deleted parent raises
     * PARENT_COMMENT_IS_DELETED.
     */
    public static Comment create(CommentCreateRequest request) throws BoardServiceException {
        request.validate();
        Integer sequence;
        if (request.getParentCommentId() != null) {
            Optional<Comment> optional = JpaCommentServiceHelper.findCommentById(request.getParentCommentId());

            if (optional.isEmpty()) {
                throw new BoardServiceException(BoardServiceErrorType.PARENT_COMMENT_NOT_FOUND);
            }

            if (!optional.get().isActive() || optional.get().isTemporaryDeleted()) {
                throw new BoardServiceException(BoardServiceErrorType.PARENT_COMMENT_IS_DELETED);
            }
            // Replies take their sequence from the parent's thread; top-level comments take theirs
            // from the latest sequence for the same service id and service entity id.
            sequence = JpaCommentServiceHelper.getCommentSequenceOnCreate(request.getParentCommentId());
        } else {
            sequence = JpaCommentServiceHelper.findLatestCommentSequence(request.getServiceId(), request.getServiceEntityId());
        }
        // Must run before the builder chain, because it may write the nickname into the request
        // that withNickname then reads.
        setAppropriateNickname(request);
        Comment comment = new Comment()
                .withSequence(sequence)
                .withDepth(1)
                .withServiceId(request.getServiceId())
                .withServiceAlias(request.getServiceAlias())
                .withServiceEntityId(request.getServiceEntityId())
                .withParentServiceEntityId(request.getParentServiceEntityId())
                .withContent(request.getContent())
                .withPassword(request.getPassword())
                .withAnonymous(request.isAnonymous())
                .withHidden(request.isHidden())
                .withTags(request.getTags())
                .withActive(true)
                .withArchived(false)
                .withTemporaryDeleted(false)
                .withNickname(request.getNickname());
        // The owner is whoever the helper reports as the current user at call time.
        comment.setUser(UserServiceHelper.getCurrentUserData());

        // The parent is looked up again here; the reply is added to the parent's childComments so
        // both sides of the relation agree in memory before it is persisted.
        if (request.getParentCommentId() != null) {
            Comment parentComment = JpaCommentServiceHelper.findCommentById(request.getParentCommentId()).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PARENT_COMMENT_NOT_FOUND));
            if (parentComment.isActive()) {
                comment.withParentComment(parentComment);
                comment.withDepth(parentComment.getDepth() + 1);
                parentComment.getChildComments().add(comment);
            }
        }
        // Each CommentAsset gets its back-reference, which the non-optional, mappedBy join column
        // requires.
        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            for (AttachAsset asset : request.getAssets()) {
                CommentAsset commentAsset = new CommentAsset();
                commentAsset.setComment(comment);
                commentAsset.setAsset(asset);
                comment.getCommentAssets().add(commentAsset);
            }
        }

        return comment;
    }

    /**
     * Applies only the parts of the request that are present, then stamps updateCommentDate on
     * every call, even when nothing changed.
     */
    public Comment update(CommentUpdateRequest request) throws BoardServiceException {
        setAppropriateNickname(request);
        if (StringUtils.isNotEmpty(request.getContent())) {
            withContent(request.getContent());
        }

        // A non-null tags array replaces the existing tags, so an empty array clears them.
        if (request.getTags() != null) {
            withTags(request.getTags());
        }

        if (StringUtils.isNotBlank(request.getPassword())) {
            withPassword(request.getPassword());
        }

        // A new asset is skipped when an existing row already matches it by both URL and key, so
        // sending the same asset twice adds one row.
        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            for (AttachAsset asset : request.getAssets()) {
                CommentAsset commentAsset = new CommentAsset();
                commentAsset.setComment(this);
                commentAsset.setAsset(asset);
                boolean duplicated = false;
                for (CommentAsset ca : CollectionUtils.emptyIfNull(commentAssets)) {
                    if (ca.isSameAsset(commentAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    commentAssets.add(commentAsset);
                }
            }
        }

        // anonymous is always overwritten from the request, while hidden and active keep their
        // current values when the request leaves them null.
        withAnonymous(request.isAnonymous());
        withHidden(Objects.requireNonNullElse(request.getHidden(), isHidden()));
        withActive(Objects.requireNonNullElse(request.getActive(), isActive()));

        // Deletion runs after the additions, so an asset named in both lists is checked against
        // the delete list too; every row matching a URL is removed, and orphanRemoval deletes it
        // on flush.
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                Iterator<CommentAsset> iterator = commentAssets.iterator();
                while (iterator.hasNext()) {
                    CommentAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                    }
                }
            }
        }
        updateCommentDate = LocalDateTime.now();
        return this;
    }

    /**
     * Asks CommentServiceHelper by this comment's id instead of reading commentAssets; before
     * persistence the id is null.
     */
    public List<AttachAsset> getCommentAttachAssets() {
        return CommentServiceHelper.getCommentAssets(getId());
    }


    @Override
    public Comment withId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public Comment withContent(String content) {
        setContent(content);
        return this;
    }

    public Comment withPassword(String password) {
        this.password = password;
        return this;
    }

    public Comment withParentComment(Comment parentComment) {
        this.parentComment = parentComment;
        return this;
    }

    public Comment withChildComments(List<Comment> childComments) {
        this.childComments = childComments;
        return this;
    }

    public Comment withCommentAssets(List<CommentAsset> commentAssets) {
        this.commentAssets = commentAssets;
        return this;
    }

    @Override
    public Comment withTags(String... tags) {
        setTags(tags);
        return this;
    }

    public Comment withArchived(boolean archived) {
        setArchived(archived);
        return this;
    }

    public Comment withActive(boolean active) {
        setActive(active);
        return this;
    }

    public Comment withSequence(Integer sequence) {
        this.sequence = sequence;
        return this;
    }

    public Comment withDepth(Integer depth) {
        this.depth = depth;
        return this;
    }

    public Comment withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    @Override
    public Comment withTemporaryDeleted(Boolean temporaryDeleted) {
        setTemporaryDeleted(temporaryDeleted);
        return this;
    }

    @Override
    public Comment withServiceId(String serviceId) {
        setServiceId(serviceId);
        return this;
    }

    @Override
    public Comment withServiceEntityId(String serviceEntityId) {
        setServiceEntityId(serviceEntityId);
        return this;
    }

    /**
     * A null flag counts as not anonymous.
     */
    public boolean isAnonymous() {
        return anonymous == null ? false : anonymous;
    }

    /**
     * Only sets the flag; the row, content, attachments and replies stay, and create refuses
     * replies to such a comment.
     */
    public Comment deleteTemporary() {
        setTemporaryDeleted(true);
        return this;
    }

    /**
     * Runs only for a non-anonymous request with a current user and an empty nickname. The profile
     * name is preferred, and the user's own nickname is the fallback when no profile is found.
     * Callers read the nickname from the request afterwards.
     */
    protected static void setAppropriateNickname(AbstractCommentForm request) {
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
     * Compares scalar state only: id, sequence, depth, service ids, user id, content and password.
     * Parent and collections are left out, so comparing never walks the comment tree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Comment comment = (Comment) o;
        return Objects.equals(id, comment.id) && Objects.equals(sequence, comment.sequence) && Objects.equals(depth, comment.depth) && Objects.equals(getServiceId(), comment.getServiceId())
                && Objects.equals(getServiceEntityId(), comment.getServiceEntityId()) && Objects.equals(getUserId(), comment.getUserId()) && Objects.equals(getContent(), comment.getContent())
                && Objects.equals(password, comment.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sequence, depth, getServiceId(), getServiceEntityId(), getUserId(), getContent(), password);
    }

    /**
     * Prints only the parent's id, which keeps the output from recursing through the thread.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("sequence", sequence)
                .append("depth", depth)
                .append("serviceId", getServiceId())
                .append("serviceEntityId", getServiceEntityId())
                .append("userId", getUserId())
                .append("content", getContent())
                .append("parentComment", parentComment != null ? parentComment.getId() : null)
                .append("createdAt", getCreatedAt())
                .toString();
    }

    /**
     * Uses the default implementation from the Nickname interface.
     */
    @Override
    public String getNickname() {
        return Nickname.super.getNickname();
    }
}
