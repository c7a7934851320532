/*
 * Carries one comment to the front end and the admin screens: its author profile, its place in a
 * thread (sequence, depth, parent id, parent nickname and content), its attachments, its feedback
 * counts and its anonymity flag. The id, service mapping, user, audit, tags, hidden, active,
 * content and nickname values are not fields here; they come in through the implemented Has*
 * interfaces. The class annotations set up the admin listing. Only five fields can be exported.
 * Header columns run content, nickname, loginName, createdAt, hidden, and active is kept off the
 * grid. Each with* method sets one field on this same instance and returns it, so calls can be
 * chained. getIdentifier and getParentIdentifier turn the stored ids into CommentIdentifier values
 * that address this comment or its parent.
 */
package io.lanrara.cms.comment.data;

import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.profile.data.ProfileDTO;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * 프론트 에 표시되는 comment 정보
 *
 */
@RestData(name = "댓글 정보", description = "프론트에서 사용하는 댓글 정보")
@AdminEntity(
    name = "Comment",
    headerProperty = "content",
    dataTransfer = @DataTransfer(type = DataManageType.EXPORT_ONLY, exportableFields = {"nickname", "loginName", "content", "createdAt", "hidden"}),
    overrideMainActions = MainActionType.NONE,
    overrideEntityFormActions = FormActionType.SAVE,
    activeHistory = true,
    overrideFieldMetadata = {
        @OverrideMetadata(propertyName = "content", headerField = @HeaderField(order = 10, useFilterAsString = true, overridden = true)),
        @OverrideMetadata(propertyName = "nickname", name = "Comment_Nickname", headerField = @HeaderField(order = 20, overridden = true)),
        @OverrideMetadata(propertyName = "loginName", hidden = BooleanType.FALSE, headerField = @HeaderField(order = 30, showGrid = true, overridden = true)),
        @OverrideMetadata(propertyName = "createdAt", name = "Comment_CreatedAt", headerField = @HeaderField(order = 1000, overridden = true)),
        @OverrideMetadata(propertyName = "hidden", headerField = @HeaderField(order = 2000, overridden = true)),
        @OverrideMetadata(propertyName = "active", headerField = @HeaderField(showGrid = false, overridden = true)),
    },
    massIndexer = @MassIndexer(indexer = "rcmCmsSearchIndexer", entityClassName = "io.lanrara.cms.comment.domain.Comment")
)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentDTO implements Serializable,
    HasId<CommentDTO>,
    HasServiceMapping<CommentDTO>,
    HasUser<CommentDTO>,
    HasAudit<CommentDTO>,
    HasTags<CommentDTO>,
    HasHidden<CommentDTO>,
    HasActive<CommentDTO>,
    HasContentOnly<CommentDTO>,
    HasNickname<CommentDTO> {

    @RestDataField(name = "댓글 순서", description = "댓글 표시 순서", example = "1")
    private Integer sequence;

    @RestDataField(name = "댓글 레벨", description = "대댓글인 경우 대댓글 수준. 댓글에 대한 첫번째 대댓글이면 1, 대댓글에 대한 대댓글이면 2... 이런 식으로 증가함", example = "2")
    private Integer depth;

    @RestDataField(name = "작성자 정보", description = "게시물의 작정자에 대한 정보")
    private ProfileDTO profile;

    @RestDataField(name = "댓글 본문 수정일자", description = "댓글 본문을 수정한 시각, Audit 의 updatedAt 은 엔티티 차원의 수정일. 이 필드는 comment 의 본문이 수정된 시각이다.")
    private LocalDateTime commentUpdateDate;

    /**
     * 부모 댓글 id
     */
    private Long parentCommentId;

    // Read-only in the admin view and placed in the ADDITIONAL group at order 300, so it shows
    // just before the parent content at order 400.
    @AdminField(name = "Comment_ParentCommentNickname", fieldType = PresentationFieldType.STRING, modifiableType = ModifiableType.MODIFY_ONLY, readOnly = true, order = 300, group = @ViewFieldGroup(type = GroupEnumType.ADDITIONAL))
    private String parentCommentNickname;

    // The value is a String, but the field type is FOREIGN_KEY pointing at CommentDTO, so the
    // admin shows the parent comment as a read-only reference labelled with this content.
    @AdminField(name = "Comment_ParentComment", fieldType = PresentationFieldType.FOREIGN_KEY, modifiableType = ModifiableType.MODIFY_ONLY, referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.cms.comment.data.CommentDTO"), readOnly = true, order = 400, group = @ViewFieldGroup(type = GroupEnumType.ADDITIONAL))
    private String parentCommentContent;

    /**
     * 첨부 파일 리스트
     */
    @AdminField(fieldType = PresentationFieldType.UPLOAD_MULTIPLE, name = "Comment_Assets", order = 1100)
    @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
    private List<AttachAsset> commentAssets = new ArrayList<>();

    // The example attribute must be a compile-time constant, so the JSON is written as
    // concatenated literals, which javac folds into one string; it shows the helpfulCount and
    // unHelpfulCount pair that the summary carries.
    @RestDataField(name = "피드백 요약 정보", description = "피드백 요약 정보 (좋아요, 싫어요)", example = "{\n" +
                                                                                           "  \"boardAlias\": \"fake_data\",\n" +
                                                                                           "  \"feedbackType\": \"fake_data\",\n" +
                                                                                           "  \"targetId\": \"fake_data\",\n" +
                                                                                           "  \"helpfulCount\": 0,\n" +
                                                                                           "  \"unHelpfulCount\": 0\n" +
                                                                                           "}")
    private FeedbackSummaryDTO feedbackSummary;

    /**
     * 익명 여부
     */
    @RestDataField(name = "익명 여부", description = "댓글 작성자 이름 익명 여부")
    @AdminField(name = "Comment_Anonymous", helpText = "Comment_Anonymous_HelpText", fieldType = PresentationFieldType.BOOLEAN, modifiableType = ModifiableType.MODIFY_ONLY, readOnly = true, order = 1120, defaultValue = "false")
    private boolean anonymous;

    // Assigns the field on this object and returns the same object; nothing is copied, so every
    // reference to the DTO sees the change.
    public CommentDTO withParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentDTO withProfile(ProfileDTO profile) {
        this.profile = profile;
        return this;
    }

    // Keeps the caller's list itself, not a copy, so later addCommentAsset calls append to that
    // same list. A null list makes addCommentAsset throw NullPointerException, and an unmodifiable
    // list makes it throw UnsupportedOperationException.
    public CommentDTO withCommentAssets(List<AttachAsset> commentAssets) {
        this.commentAssets = commentAssets;
        return this;
    }

    // Depends on commentAssets being non-null. The field initializer covers the no-arg
    // constructor, but the all-args constructor or withCommentAssets(null) can leave the field
    // null.
    public CommentDTO addCommentAsset(AttachAsset asset) {
        this.commentAssets.add(asset);
        return this;
    }

    public CommentDTO withFeedbackSummary(FeedbackSummaryDTO feedbackSummary) {
        this.feedbackSummary = feedbackSummary;
        return this;
    }

    // The field is a primitive, so it is never null and starts as false, which matches the admin
    // defaultValue of "false".
    public CommentDTO withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public CommentDTO withSequence(Integer sequence) {
        this.sequence = sequence;
        return this;
    }

    public CommentDTO withDepth(Integer depth) {
        this.depth = depth;
        return this;
    }

    public CommentDTO withParentCommentNickname(String parentCommentNickname) {
        this.parentCommentNickname = parentCommentNickname;
        return this;
    }

    public CommentDTO withParentCommentContent(String parentCommentContent) {
        this.parentCommentContent = parentCommentContent;
        return this;
    }

    // Builds a new identifier on every call from the accessors supplied by the Has* interfaces; if
    // getId() is null, the identifier simply carries a null id.
    public CommentIdentifier getIdentifier() {
        return new CommentIdentifier()
            .withServiceIdentifier(getServiceIdentifier())
            .withParentServiceEntityId(getParentServiceEntityId())
            .withId(getId());
    }

    // Returns null for a comment with no parent, so callers must check before using the result.
    public CommentIdentifier getParentIdentifier() {
        if (getParentCommentId() == null) {
            return null;
        }
        // Copies only the service identifier and the parent's id; parentServiceEntityId stays
        // unset. For a comment with id 12 and parentCommentId 7, the result is an identifier with
        // id 7 and the same service identifier as comment 12.
        return new CommentIdentifier()
            .withServiceIdentifier(getServiceIdentifier())
            .withId(getParentCommentId());

    }

    // This date is set separately from the audit update time, so a caller that changes the comment
    // body must set it explicitly.
    public CommentDTO withCommentUpdateDate(LocalDateTime commentUpdateDate) {
        this.commentUpdateDate = commentUpdateDate;
        return this;
    }
}
