/*
 * Carries one comment of a board article as a mutable bean that can be filled in two ways: plain
 * setters, or chainable with* methods that set the same field in place and return this. Replies
 * nest through childComments, so a single instance can root a whole comment tree, and equals,
 * hashCode and toString walk that tree recursively. The no-argument constructor starts both list
 * fields empty, while the all-arguments constructor stores exactly what it is given, nulls
 * included.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.data.AuditableDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RestData(name = "댓글 정보", description = "프론트에서 사용하는 댓글 정보")
public class CommentDTO extends AuditableDTO<CommentDTO> {

    @RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값", example = "sampleGroup")
    private String groupAlias;

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "sampleBoard")
    private String boardAlias;

    @RestDataField(name = "게시물 시퀀스 ID", description = "게시물 시퀀스 ID", example = "1L")
    private Long articleId;

    @RestDataField(name = "댓글 시퀀스 ID", description = "댓글 시퀀스 ID", example = "comment-id")
    private Long id;

    /**
     * Held as given: no method here derives sequence or depth from the position in the tree, so
     * both stay null until set, and null takes part in equals like any other value.
     */
    @RestDataField(name = "댓글 순서", description = "댓글 표시 순서", example = "1")
    private Integer sequence;

    @RestDataField(name = "댓글 레벨", description = "대댓글인 경우 대댓글 수준. 댓글에 대한 첫번째 대댓글이면 1, 대댓글에 대한 대댓글이면 2... 이런 식으로 증가함", example = "2")
    private Integer depth;

    @RestDataField(name = "내용", description = "댓글 내용", example = "댓글 내용을 입력합니다.")
    private String content;

    @RestDataField(name = "작성자 정보", description = "게시물의 작정자에 대한 정보")
    private ProfileDTO profile;

    /**
     * Links a reply upward to its parent, while childComments links downward; nothing in this
     * class keeps the two consistent, so whoever builds the tree must set both.
     */
    private Long parentCommentId;

    /**
     * Kept as an array, so equals, hashCode and toString use the Arrays deep helpers to compare
     * and print its contents rather than its identity; getTags and setTags share the array with
     * the caller instead of copying it.
     */
    @RestDataField(name = "태그", description = "댓글 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    /**
     * Starts as an empty ArrayList so addCommentAsset can append at once; replacing it through
     * withCommentAssets or setCommentAssets with null or an unmodifiable list makes later
     * addCommentAsset calls throw.
     */
    @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
    private List<AttachAsset> commentAssets = new ArrayList<>();

    /**
     * Replies of this comment, each itself a CommentDTO; the structure must stay acyclic, since
     * equals, hashCode and toString descend into every child and a comment reachable from itself
     * would recurse until the stack overflows.
     */
    @RestDataField(name = "대댓글", description = "대댓글 정보")
    private List<CommentDTO> childComments = new ArrayList<>();

    @RestDataField(name = "피드백 요약 정보", description = "피드백 요약 정보 (좋아요, 싫어요)"
            , example = "{\n" +
            "  \"boardAlias\": \"fake_data\",\n" +
            "  \"feedbackType\": \"fake_data\",\n" +
            "  \"targetId\": \"fake_data\",\n" +
            "  \"helpfulCount\": \"fake_data\",\n" +
            "  \"unHelpfulCount\": \"fake_data\",\n" +
            "}"
    )
    private FeedbackSummaryDTO feedbackSummary;

    @RestDataField(name = "익명 여부", description = "댓글 작성자 이름 익명 여부")
    private boolean anonymous;

    @RestDataField(name = "숨김 처리 여부", description = "댓글 숨김 처리 여부")
    private boolean hidden;

    /**
     * Unlike hidden and anonymous it carries no RestDataField annotation, though it still takes
     * part in equals, hashCode and toString.
     */
    private boolean active;

    /**
     * Each with* method below assigns one field on this same instance and returns it, so a chain
     * such as new CommentDTO().withId(5L).withDepth(1) mutates and returns one object rather than
     * building copies.
     */
    public CommentDTO withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public CommentDTO withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommentDTO withParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public CommentDTO withArticleId(Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public CommentDTO withContent(String content) {
        this.content = content;
        return this;
    }

    public CommentDTO withProfile(ProfileDTO profile) {
        this.profile = profile;
        return this;
    }

    public CommentDTO withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Stores the caller's list itself, so later addCommentAsset calls append to that list and the
     * caller sees them.
     */
    public CommentDTO withCommentAssets(List<AttachAsset> commentAssets) {
        this.commentAssets = commentAssets;
        return this;
    }

    /**
     * Appends to whatever list commentAssets currently holds; on a fresh instance that is the
     * default empty list, so after new CommentDTO().addCommentAsset(a) the list has size 1.
     */
    public CommentDTO addCommentAsset(AttachAsset asset) {
        this.commentAssets.add(asset);
        return this;
    }

    /**
     * Same sharing as withCommentAssets: the given list becomes the child list, so adding replies
     * to it afterwards changes this comment's children.
     */
    public CommentDTO withChildComments(List<CommentDTO> childComments) {
        this.childComments = childComments;
        return this;
    }

    public CommentDTO withFeedbackSummary(FeedbackSummaryDTO feedbackSummary) {
        this.feedbackSummary = feedbackSummary;
        return this;
    }

    public CommentDTO withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public CommentDTO withHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public CommentDTO withActive(boolean active) {
        this.active = active;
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

    public String getGroupAlias() {
        return this.groupAlias;
    }

    public String getBoardAlias() {
        return this.boardAlias;
    }

    public Long getArticleId() {
        return this.articleId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public Integer getDepth() {
        return this.depth;
    }

    public String getContent() {
        return this.content;
    }

    public ProfileDTO getProfile() {
        return this.profile;
    }

    public Long getParentCommentId() {
        return this.parentCommentId;
    }

    /**
     * Returns the stored array itself; writing into it alters this comment's tags and therefore
     * its hash code.
     */
    public String[] getTags() {
        return this.tags;
    }

    public List<AttachAsset> getCommentAssets() {
        return this.commentAssets;
    }

    public List<CommentDTO> getChildComments() {
        return this.childComments;
    }

    public FeedbackSummaryDTO getFeedbackSummary() {
        return this.feedbackSummary;
    }

    public boolean isAnonymous() {
        return this.anonymous;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Setters mirror the with* methods but return nothing; both kinds write the same fields, so
     * mixing them on one instance has the same effect.
     */
    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    public void setArticleId(final Long articleId) {
        this.articleId = articleId;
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

    public void setContent(final String content) {
        this.content = content;
    }

    public void setProfile(final ProfileDTO profile) {
        this.profile = profile;
    }

    public void setParentCommentId(final Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setTags(final String[] tags) {
        this.tags = tags;
    }

    public void setCommentAssets(final List<AttachAsset> commentAssets) {
        this.commentAssets = commentAssets;
    }

    public void setChildComments(final List<CommentDTO> childComments) {
        this.childComments = childComments;
    }

    public void setFeedbackSummary(final FeedbackSummaryDTO feedbackSummary) {
        this.feedbackSummary = feedbackSummary;
    }

    public void setAnonymous(final boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * Field-by-field equality over every field declared in this class, booleans first, then boxed
     * and reference fields, with null equal only to null; fields inherited from AuditableDTO are
     * not consulted, so two comments differing only there compare equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CommentDTO)) return false;
        final CommentDTO other = (CommentDTO) o;
        // Asking the other side's canEqual lets a subclass that overrides it refuse equality,
        // keeping the comparison symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (this.isAnonymous() != other.isAnonymous()) return false;
        if (this.isHidden() != other.isHidden()) return false;
        if (this.isActive() != other.isActive()) return false;
        final Object this$articleId = this.getArticleId();
        final Object other$articleId = other.getArticleId();
        if (this$articleId == null ? other$articleId != null : !this$articleId.equals(other$articleId)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sequence = this.getSequence();
        final Object other$sequence = other.getSequence();
        if (this$sequence == null ? other$sequence != null : !this$sequence.equals(other$sequence)) return false;
        final Object this$depth = this.getDepth();
        final Object other$depth = other.getDepth();
        if (this$depth == null ? other$depth != null : !this$depth.equals(other$depth)) return false;
        final Object this$parentCommentId = this.getParentCommentId();
        final Object other$parentCommentId = other.getParentCommentId();
        if (this$parentCommentId == null ? other$parentCommentId != null : !this$parentCommentId.equals(other$parentCommentId))
            return false;
        final Object this$groupAlias = this.getGroupAlias();
        final Object other$groupAlias = other.getGroupAlias();
        if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias))
            return false;
        final Object this$boardAlias = this.getBoardAlias();
        final Object other$boardAlias = other.getBoardAlias();
        if (this$boardAlias == null ? other$boardAlias != null : !this$boardAlias.equals(other$boardAlias))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$profile = this.getProfile();
        final Object other$profile = other.getProfile();
        if (this$profile == null ? other$profile != null : !this$profile.equals(other$profile)) return false;
        // Arrays.deepEquals treats two null arrays as equal and compares elements, so tags {"a"}
        // held in two separate arrays match.
        if (!java.util.Arrays.deepEquals(this.getTags(), other.getTags())) return false;
        final Object this$commentAssets = this.getCommentAssets();
        final Object other$commentAssets = other.getCommentAssets();
        if (this$commentAssets == null ? other$commentAssets != null : !this$commentAssets.equals(other$commentAssets))
            return false;
        final Object this$childComments = this.getChildComments();
        final Object other$childComments = other.getChildComments();
        // List.equals calls equals on each child pair in order, so this compares the whole reply
        // subtree, order included.
        if (this$childComments == null ? other$childComments != null : !this$childComments.equals(other$childComments))
            return false;
        final Object this$feedbackSummary = this.getFeedbackSummary();
        final Object other$feedbackSummary = other.getFeedbackSummary();
        if (this$feedbackSummary == null ? other$feedbackSummary != null : !this$feedbackSummary.equals(other$feedbackSummary))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommentDTO;
    }

    /**
     * Folds the same fields equals checks, in a fixed order, into one int with multiplier 59, so
     * objects equal under equals get the same hash; booleans add 79 for true and 97 for false, and
     * null references add 43.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Worked start: result begins at 1, so with anonymous false it becomes 1 * 59 + 97 = 156,
        // and a false hidden then gives 156 * 59 + 97 = 9301; int overflow in later steps simply
        // wraps.
        result = result * PRIME + (this.isAnonymous() ? 79 : 97);
        result = result * PRIME + (this.isHidden() ? 79 : 97);
        result = result * PRIME + (this.isActive() ? 79 : 97);
        final Object $articleId = this.getArticleId();
        result = result * PRIME + ($articleId == null ? 43 : $articleId.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sequence = this.getSequence();
        result = result * PRIME + ($sequence == null ? 43 : $sequence.hashCode());
        final Object $depth = this.getDepth();
        result = result * PRIME + ($depth == null ? 43 : $depth.hashCode());
        final Object $parentCommentId = this.getParentCommentId();
        result = result * PRIME + ($parentCommentId == null ? 43 : $parentCommentId.hashCode());
        final Object $groupAlias = this.getGroupAlias();
        result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
        final Object $boardAlias = this.getBoardAlias();
        result = result * PRIME + ($boardAlias == null ? 43 : $boardAlias.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $profile = this.getProfile();
        result = result * PRIME + ($profile == null ? 43 : $profile.hashCode());
        // deepHashCode matches deepEquals above: it hashes array contents and yields 0 for a null
        // array rather than 43.
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getTags());
        final Object $commentAssets = this.getCommentAssets();
        result = result * PRIME + ($commentAssets == null ? 43 : $commentAssets.hashCode());
        final Object $childComments = this.getChildComments();
        result = result * PRIME + ($childComments == null ? 43 : $childComments.hashCode());
        final Object $feedbackSummary = this.getFeedbackSummary();
        result = result * PRIME + ($feedbackSummary == null ? 43 : $feedbackSummary.hashCode());
        return result;
    }

    /**
     * Prints every field, recursing into childComments through their own toString, and prints the
     * tags array through deepToString so its elements appear.
     */
    public String toString() {
        return "CommentDTO(groupAlias=" + this.getGroupAlias() + ", boardAlias=" + this.getBoardAlias() + ", articleId=" + this.getArticleId() + ", id=" + this.getId() + ", sequence=" + this.getSequence() + ", depth=" + this.getDepth() + ", content=" + this.getContent() + ", profile=" + this.getProfile() + ", parentCommentId=" + this.getParentCommentId() + ", tags=" + java.util.Arrays.deepToString(this.getTags()) + ", commentAssets=" + this.getCommentAssets() + ", childComments=" + this.getChildComments() + ", feedbackSummary=" + this.getFeedbackSummary() + ", anonymous=" + this.isAnonymous() + ", hidden=" + this.isHidden() + ", active=" + this.isActive() + ")";
    }

    /**
     * Leaves both lists as their empty defaults and every other field null or false.
     */
    public CommentDTO() {
    }

    /**
     * Assigns each argument directly, with no copying or null checks, so null lists passed here
     * replace the empty defaults and a later addCommentAsset would then fail.
     */
    public CommentDTO(final String groupAlias, final String boardAlias, final Long articleId, final Long id, final Integer sequence, final Integer depth, final String content, final ProfileDTO profile, final Long parentCommentId, final String[] tags, final List<AttachAsset> commentAssets, final List<CommentDTO> childComments, final FeedbackSummaryDTO feedbackSummary, final boolean anonymous, final boolean hidden, final boolean active) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
        this.articleId = articleId;
        this.id = id;
        this.sequence = sequence;
        this.depth = depth;
        this.content = content;
        this.profile = profile;
        this.parentCommentId = parentCommentId;
        this.tags = tags;
        this.commentAssets = commentAssets;
        this.childComments = childComments;
        this.feedbackSummary = feedbackSummary;
        this.anonymous = anonymous;
        this.hidden = hidden;
        this.active = active;
    }
}
