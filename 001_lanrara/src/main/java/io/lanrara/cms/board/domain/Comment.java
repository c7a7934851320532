/*
 * JPA entity for a threaded comment on an article, cached and indexed for full-text search. The
 * static create method builds a comment from a request: it resolves the article, takes the group
 * sequence from JpaBoardServiceHelper, attaches the current profile and, when the parent is
 * active, links the parent and sets the depth to the parent's depth plus one. update applies only
 * the request fields that were supplied, merges uploaded attachments without duplicates and
 * removes deleted ones from storage. deleteTemporary blanks a comment in place so its row and
 * replies stay.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.CommentCreateRequest;
import io.lanrara.cms.board.data.CommentUpdateRequest;
import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * The named graph lets a query load childComments together with the comment. Search indexing
 * covers the annotated fields plus the derived article and profile getters below.
 */
@NamedEntityGraph(name = "child-comment-graph", attributeNodes = {
        @NamedAttributeNode(value = "childComments")
})
@Entity
@Table(name = "T_COMMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "board-comment")
@Indexed
public class Comment implements EssentialEntity, SiteAware, SoftDelete, TagsMapping {
    public static final String ID_TABLE = "comment";

    @Id
    @IdGenerator
    private Long id;

    // Set once in create from JpaBoardServiceHelper.getCommentSequenceOnCreate, given the parent
    // id, which may be null.
    @Column(name = "SEQ")
    @GenericField
    @IndexField
    protected Integer sequence; // 그룹 시퀀스

    // create starts every comment at 1. When it attaches the comment to an active parent of depth
    // 2, the reply gets 3.
    @Column(name = "DEPTH")
    @GenericField
    @IndexField
    // 1: 댓글, 답글은 부모 댓글의 depth + 1
    protected Integer depth;

    @Column(name = "BOARD_ALIAS")
    @KeywordField(searchable = Searchable.YES)
    private String boardAlias;

    @ManyToOne(targetEntity = Article.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ARTICLE_ID")
    private Article article;

    @ManyToOne(targetEntity = Profile.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PROFILE_ID")
    private Profile profile;

    @Column(name = "CONTENT")
    @Text
    @FullTextField(analyzer = "nori_korean")
    private String content;

    // The length limit of 5 to 100 is checked only by bean validation on a non-null value.
    // toString masks it.
    @Size(min = 5, max = 100)
    @Column(name = "PASSWORD")
    private String password;

    // The comment owns its attachment rows: with cascade ALL and orphanRemoval, dropping an entry
    // from this list deletes that row on flush. Rows are loaded in batches of 20.
    @OneToMany(targetEntity = CommentAsset.class, mappedBy = "comment", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    @BatchSize(size = 20)
    private List<CommentAsset> commentAssets = new ArrayList<>();

    @ManyToOne(targetEntity = Comment.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_COMMENT_ID")
    private Comment parentComment;

    // Replies load eagerly with the comment. Because of cascade ALL and orphanRemoval, saving a
    // parent also saves new replies added here, and removing one deletes it.
    @OneToMany(targetEntity = Comment.class, mappedBy = "parentComment", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
    private List<Comment> childComments = new ArrayList<>();

    // Null is read as false by isAnonymous.
    @Column(name = "IS_ANONYMOUS")
    @GenericField
    @Description(name = "익명 댓글 여부")
    private Boolean anonymous;

    // Null is read as true by isHidden, so a comment with no stored value counts as hidden.
    @Column(name = "IS_HIDDEN")
    @GenericField
    @Description(name = "숨김처리")
    private Boolean hidden;

    // Set by deleteTemporary. Null is read as false by isTemporaryDeleted.
    @Column(name = "TEMPORARY_DELETE")
    @GenericField
    private Boolean temporaryDeleted;

    // Index-only value derived from the article, so the index is refreshed when the article
    // association changes; null when no article is set. The three getters below work the same way
    // for the title and for the profile.
    @GenericField(name = "articleId")
    @IndexingDependency(derivedFrom = @ObjectPath(value = {
            @PropertyValue(propertyName = "article")
    }))
    public Long getArticleId() {
        return article == null ? null : article.getId();
    }

    @GenericField(name = "articleTitle")
    @IndexingDependency(derivedFrom = @ObjectPath(value = {
            @PropertyValue(propertyName = "article")
    }))
    public String getArticleTitle() {
        return article == null ? null : article.getTitle();
    }

    @GenericField(name = "profileId")
    @IndexingDependency(derivedFrom = @ObjectPath(value = {
            @PropertyValue(propertyName = "profile")
    }))
    public String getProfileId() {
        return profile == null ? null : profile.getId();
    }

    @GenericField(name = "profileName")
    @IndexingDependency(derivedFrom = @ObjectPath(value = {
            @PropertyValue(propertyName = "profile")
    }))
    public String getProfileName() {
        return profile == null ? null : profile.getName();
    }

    // JPA needs the no-arg constructor. Code builds instances through create and the with-methods.
    protected Comment() {
    }

    // Builds an unsaved comment. It throws BoardServiceException when the article or a named
    // parent is missing.
    public static Comment create(CommentCreateRequest request) throws BoardServiceException {
        // Looked up first, so a missing article stops creation before the sequence is taken.
        final Article article = JpaBoardServiceHelper.findArticleById(request.getArticleId()).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND));

        int sequence = JpaBoardServiceHelper.getCommentSequenceOnCreate(request.getParentCommentId());

        // Every comment starts top-level, active and unarchived. Its author is whatever
        // Profile.getProperProfile returns.
        final Comment comment = new Comment()
                .withSequence(sequence)
                .withDepth(1)
                .withBoardAlias(request.getBoardAlias())
                .withArticle(article)
                .withProfile(Profile.getProperProfile())
                .withContent(request.getContent())
                .withPassword(request.getPassword())
                .withAnonymous(request.isAnonymous())
                .withHidden(request.isHidden())
                .withTags(request.getTags())
                .withActive(true)
                .withArchived(false)
                ;

        // A missing parent id throws PARENT_COMMENT_NOT_FOUND. An inactive parent is not linked,
        // and the reply is then kept as a depth-1 comment with no parent.
        if (request.getParentCommentId() != null) {
            Comment parentComment = JpaBoardServiceHelper.findCommentById(request.getParentCommentId())
                    .orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PARENT_COMMENT_NOT_FOUND));
            if (parentComment.isActive()) {
                comment.withParentComment(parentComment);
                comment.withDepth(parentComment.getDepth() + 1);
                // Adding to the parent's live list keeps both sides of the relation in step in
                // memory, and lets the parent's cascade persist the reply.
                parentComment.getChildComments()
                        .add(comment);
            }
        }

        // Each uploaded asset is wrapped in a CommentAsset that points back to this comment.
        // Unlike update, duplicates are not filtered here.
        if (CollectionUtils.isNotEmpty(request.getAssets())) {
            for (final AttachAsset asset : request.getAssets()) {
                CommentAsset commentAsset = new CommentAsset();
                commentAsset.setComment(comment);
                commentAsset.setAsset(asset);

                comment.getCommentAssets()
                        .add(commentAsset);
            }
        }

        return comment;
    }

    // Partial update: a field changes only when the request supplies it. Empty content and a blank
    // password are ignored. A non-null tag array, even an empty one, replaces the tags. Additions
    // are applied before deletions, so an asset both uploaded and deleted in one request ends up
    // removed.
    public Comment update(CommentUpdateRequest request) throws BoardServiceException {
        if (StringUtils.isNotEmpty(request.getContent())) {
            withContent(request.getContent());
        }

        if (request.getTags() != null) {
            withTags(request.getTags());
        }

        if (StringUtils.isNotBlank(request.getPassword())) {
            withPassword(request.getPassword());
        }

        // An upload matching an existing attachment by both URL and key is skipped. For example, a
        // second upload of the same URL and key adds nothing.
        if (CollectionUtils.isNotEmpty(request.getUploadedAssets())) {
            for (AttachAsset asset : request.getUploadedAssets()) {
                CommentAsset commentAsset = new CommentAsset();
                commentAsset.setComment(this);
                commentAsset.setAsset(asset);

                boolean duplicated = false;
                for (CommentAsset ca : CollectionUtils.emptyIfNull(this.commentAssets)) {
                    if (ca.isSameAsset(commentAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    this.commentAssets.add(commentAsset);
                }
            }
        }

        if (request.getAnonymous() != null) {
            withAnonymous(request.getAnonymous());
        }

        if (request.getHidden() != null) {
            withHidden(request.getHidden());
        }

        if (request.getActive() != null) {
            withActive(request.getActive());
        }

        // Each URL is turned into an AttachAsset and compared by URL and key. The iterator's
        // remove lets entries be dropped while looping, and the stored file is deleted once for
        // each matching entry.
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                Iterator<CommentAsset> iterator = this.commentAssets.iterator();

                while (iterator.hasNext()) {
                    CommentAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                        AssetUploadHelper.deleteAsset(deleteAsset);
                    }
                }
            }
        }

        return this;
    }

    // Reads attachments through JpaBoardServiceHelper using this comment's id, not the
    // commentAssets field. It always returns a new list, which is empty when nothing is found.
    public List<AttachAsset> getCommentAttachAssets() {
        List<AttachAsset> attachAssets = new ArrayList<>();
        List<CommentAsset> commentAssets = JpaBoardServiceHelper.getCommentAssets(getId());
        if (CollectionUtils.isNotEmpty(commentAssets)) {
            for (CommentAsset ca : commentAssets) {
                AttachAsset aa = ca.getAsset();
                attachAssets.add(aa);
            }
        }
        return attachAssets;
    }

    // The with-methods set one field and return this, so create can chain them. Tags, archived and
    // active go through the interface setters.
    public Comment withId(Long id) {
        this.id = id;
        return this;
    }

    public Comment withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public Comment withArticle(Article article) {
        this.article = article;
        return this;
    }

    public Comment withProfile(Profile profile) {
        this.profile = profile;
        return this;
    }

    public Comment withContent(String content) {
        this.content = content;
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

    public Comment withHidden(Boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public Comment withTemporaryDeleted(Boolean temporaryDeleted) {
        this.temporaryDeleted = temporaryDeleted;
        return this;
    }

    // Null-safe read; a null flag means not anonymous.
    public boolean isAnonymous() {
        return anonymous == null ? false : anonymous;
    }

    public boolean isHidden() {
        return hidden == null ? true : hidden;
    }

    public boolean isTemporaryDeleted() {
        return temporaryDeleted == null ? false : temporaryDeleted;
    }

    // Message key resolved by MessageSourceHelper into the placeholder text for a blanked comment.
    public static final String TEMPORARY_DELETE_COMMENT_CONTENT = "message.cms.board.comment.temporary.delete.content";

    // Overwrites the content with the localized placeholder and sets the flag. The row, its
    // replies, attachments and active state are left as they were, so the thread stays intact.
    public Comment deleteTemporary() {
        withContent(MessageSourceHelper.getMessage(TEMPORARY_DELETE_COMMENT_CONTENT))
                .withTemporaryDeleted(true);
        return this;
    }

    /**
     * 동일성 비교
     *
     * @return boolean
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Comment comment = (Comment) o;
        return Objects.equals(id, comment.id)
                && Objects.equals(sequence, comment.sequence)
                && Objects.equals(depth, comment.depth)
                && Objects.equals(boardAlias, comment.boardAlias)
                && Objects.equals(article, comment.article)
                && Objects.equals(profile, comment.profile)
                && Objects.equals(content, comment.content)
                && Objects.equals(password, comment.password)
                && Objects.equals(temporaryDeleted, comment.temporaryDeleted)
                ;
    }

    /**
     * 해시 생성
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals. Leaving attachments out keeps
        // CommentAsset.hashCode, which hashes its comment, from looping.
        return Objects.hash(id, sequence, depth, boardAlias, article, profile, content, password, temporaryDeleted);
    }

    @Override
    public String toString() {
        // Associations are shown as ids only, so printing does not walk the article, profile or
        // parent graph. The password is replaced by a marker.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("sequence", sequence)
                .append("depth", depth)
                .append("boardAlias", boardAlias)
                .append("article", article != null ? article.getId() : null)
                .append("profile", getProfileId())
                .append("content", content)
                .append("password", password != null ? "[PROTECTED]" : null)
                .append("temporaryDeleted", temporaryDeleted)
                .append("parentComment", parentComment != null ? parentComment.getId() : null)
                .append("createdAt", this.getCreatedAt())
                .toString();
    }

    public Long getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getDepth() {
        return depth;
    }

    public String getBoardAlias() {
        return boardAlias;
    }

    public Article getArticle() {
        return article;
    }

    public Profile getProfile() {
        return profile;
    }

    @Override
    public String getContent() {
        return content;
    }

    public String getPassword() {
        return password;
    }

    public List<CommentAsset> getCommentAssets() {
        return commentAssets;
    }

    public Comment getParentComment() {
        return parentComment;
    }

    // Returns the live list; create adds replies to a parent through it.
    public List<Comment> getChildComments() {
        return childComments;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setSequence(final Integer sequence) {
        this.sequence = sequence;
    }

    public void setDepth(final Integer depth) {
        this.depth = depth;
    }

    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    public void setArticle(final Article article) {
        this.article = article;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }

    @Override
    public void setContent(final String content) {
        this.content = content;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setCommentAssets(final List<CommentAsset> commentAssets) {
        this.commentAssets = commentAssets;
    }

    public void setParentComment(final Comment parentComment) {
        this.parentComment = parentComment;
    }

    public void setChildComments(final List<Comment> childComments) {
        this.childComments = childComments;
    }

    public void setAnonymous(final Boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setHidden(final Boolean hidden) {
        this.hidden = hidden;
    }

    public void setTemporaryDeleted(final Boolean temporaryDeleted) {
        this.temporaryDeleted = temporaryDeleted;
    }

}
