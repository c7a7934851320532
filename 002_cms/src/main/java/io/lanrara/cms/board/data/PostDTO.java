/*
 * Carries a board post between the service layer and clients, with annotations that describe each
 * field for two purposes: @AdminField drives how the admin screens list, create and edit it, and
 * @RestDataField documents it for the REST API. Lombok generates the plain accessors, equals,
 * hashCode, toString and both constructors. The with-methods let a caller fill in a post in one
 * chained expression on the same instance. The creation and update times are the exception: their
 * accessors are written by hand and go through the embedded audit object, not the fields of the
 * same name, and they create that object on first write when it is null.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.util.data.AuditDTO;
import io.lanrara.common.util.data.Auditable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "게시물 정보", description = "프론트에서 사용하는 게시물 정보")
public class PostDTO implements Auditable<PostDTO>, Serializable {



    /**
     * 게시물 시퀀스 ID
     */
    @AdminField(
            name = "ID",
            order = 1,
            fieldType = PresentationFieldType.ID,
            headerField = @HeaderField(
                    order = 1,
                    searchable = false,
                    sortable = false
            )
    )
    @RestDataField(name = "게시물 시퀀스 ID", description = "게시물 시퀀스 ID", example = "post-id")
    private String id;


    /*
     * 게시판 Type
     */
    @AdminField(
            name = "Post_BoardType",
            fieldType = PresentationFieldType.ENUMERATION,
            modifiableType = ModifiableType.MODIFY_ONLY,
            order = 50,
            group = @ViewFieldGroup(type = GroupEnumType.BOARD),
            hidden = true
    )
    @RestDataField(name = "게시판 타입", description = "게시판 타입. 단독적으로 사용하는 게시판 (BOARD) 타입 또는 커뮤니티에서 사용하는 게시판 (COMMUNITY) 타입이 존재", example = "COMMUNITY")
    private BoardType boardType;

    /**
     * 글이 생성된 게시판의 Alias키.
     */
    @AdminField(
            name = "Board_Name",
            fieldType = PresentationFieldType.FOREIGN_KEY,
            modifiableType = ModifiableType.ADD_ONLY,
            placeHolder = "Board_Name_Placeholder",
            helpText = "Board_Name_HelpText",
            referenceField =
            @ReferenceFieldView(
                    foreignKeyClass = "io.lanrara.cms.board.data.BoardDTO",
                    displayProperty = "name"
            ),
            headerField = @HeaderField(
                    order = 10,
                    sortable = false
            ),
            order = 100,
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            required = true
    )
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값.", example = "sampleBoard")
    private String boardAlias;


    /**
     * The topic is a plain String even though its admin field type is an enumeration. It may be
     * left empty on create and can be edited at any time.
     */
    @AdminField(
            name = "Post_Topic",
            headerField = @HeaderField(
                    order = 300,
                    searchable = false
            ),
            fieldType = PresentationFieldType.ENUMERATION,
            helpText = "Post_Topics_HelpText",
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            order = 200
    )
    @RestDataField(name = "말머리", description = "말머리 정보", example = "말머리")
    private String topic;

    /**
     * 제목
     */
    @AdminField(
            name = "Post_Title",
            placeHolder = "Post_Title_Placeholder",
            headerField = @HeaderField(order = 400),
            fieldType = PresentationFieldType.STRING,
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            order = 300
    )
    @RestDataField(name = "제목", description = "글 제목", example = "제목이 들어갑니다.")
    private String title;

    /**
     * 내용
     */
    @AdminField(
            name = "Post_Content",
            placeHolder = "Post_Content_Placeholder",
            fieldType = PresentationFieldType.HTML,
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            order = 500
    )
    @RestDataField(name = "내용", description = "글 내용", example = "내용이 들어갑니다.")
    private String content;

    /**
     * 공지사항 타입
     */
    @AdminField(
            name = "Post_NoticeType",
            headerField = @HeaderField(order = 200),
            helpText = "Post_NoticeType_HelpText",
            fieldType = PresentationFieldType.ENUMERATION,
            enumerationClass = "io.lanrara.cms.board.service.type.NoticeType",
            modifiableType = ModifiableType.ALWAYS,
            order = 150,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            defaultValue = "NONE"
    )
    @RestDataField(name = "공지 타입", description = "공지에 대한 타입을 설정한다. GROUP 인 경우 커뮤니티 전체 공지글로 등록되며, "
            + " BOARD 일 경우 게시판 공지글로 등록된다.")
    private NoticeType noticeType;

    /*
     * 태그 리스트.
     */
    @AdminField(
            name = "Post_Tags",
            fieldType = PresentationFieldType.STRING_LIST,
            order = 1100,
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL)
    )
    @RestDataField(name = "태그", description = "게시물 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    /**
     * 첨부파일
     */
    @AdminField(
            fieldType = PresentationFieldType.UPLOAD_MULTIPLE,
            name = "Post_Assets",
            order = 1150,
            group = @ViewFieldGroup(type = GroupEnumType.MEDIA)
    )
    @RestDataField(name = "첨부 파일", description = "게시물에서 올린 첨부 파일 정보")
    private List<AttachAsset> postAssets = new ArrayList<>();


    /*
     * 작성자 정보.
     */
    @RestDataField(name = "작성자 정보", description = "게시물의 작정자에 대한 정보")
    private ProfileDTO profile;


    @RestDataField(name = "피드백 요약 정보", description = "피드백 요약 정보 (좋아요, 싫어요)", example = "{\n"
            + "  \"boardAlias\": \"fake_data\",\n"
            + "  \"feedbackType\": \"fake_data\",\n"
            + "  \"targetId\": \"fake_data\",\n"
            + "  \"helpfulCount\": \"fake_data\",\n"
            + "  \"unHelpfulCount\": \"fake_data\",\n"
            + "}")
    private FeedbackSummaryDTO feedbackSummary;


    /*
     * 작성자 익명 여부.
     */
    @AdminField(
            name = "Board_UseAnonymous",
            helpText = "Board_UseAnonymous_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            order = 1120,
            defaultValue = "false",
            createForm = @CreateForm(type = CreateFormType.OPTIONAL)
    )
    @RestDataField(name = "익명 여부", description = "게시물 작성자 이름 익명 여부")
    private boolean anonymous;


    /**
     * 활성화 여부
     */
    @AdminField(
            order = 10000,
            fieldType = PresentationFieldType.BOOLEAN,
            name = "SoftDeleteImpl_Active",
            defaultValue = "true",
            tab = @ViewTab(type = TabEnumType.STATUS),
            group = @ViewFieldGroup(type = GroupEnumType.STATUS),
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "활성화 여부", description = "게시물 활성화 여부")
    private boolean active;

    /**
     * The view count is marked read-only for the admin form, and its header order of 400 is the
     * same as the title's. Code sets it through withViewCount or the generated setter.
     */
    @AdminField(
            order = 250,
            fieldType = PresentationFieldType.INTEGER,
            name = "BoardView_ViewCount",
            headerField = @HeaderField(
                    order = 400
            ),
            modifiableType = ModifiableType.ALWAYS,
            readOnly = true
    )
    @RestDataField(name = "조회수", description = "조회수")
    private int viewCount;


    /**
     * Lombok generates no getter or setter for this field because getCreatedAt and setCreatedAt
     * are defined below. Those accessors read and write audit and never touch this field. Its
     * header order of Integer.MAX_VALUE is higher than any other order in the class.
     */
    @AdminField(
            name = "AuditableCreated_CreatedAt",
            order = 200,
            readOnly = true,
            tab = @ViewTab(type = TabEnumType.STATUS),
            fieldType = PresentationFieldType.DATETIME,
            headerField = @HeaderField(order = Integer.MAX_VALUE),
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "생성일", description = "게시판 생성 날짜", example = "2013-08-19 09:21:43")
    private LocalDateTime createdAt;

    /**
     * This field works the same way as createdAt: getUpdatedAt and setUpdatedAt use audit, not
     * this field. propertyName is set explicitly to updatedAt, which matches those accessor names.
     */
    @AdminField(
            name = "AuditableUpdated_UpdatedAt",
            propertyName = "updatedAt",
            order = 300,
            readOnly = true,
            tab = @ViewTab(type = TabEnumType.STATUS),
            fieldType = PresentationFieldType.DATETIME,
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "수정일", description = "게시판 수정 날짜", example = "2013-08-19 09:21:43")
    private LocalDateTime updatedAt;

    /**
     * Holds the actual audit timestamps. The no-args constructor leaves it as a fresh AuditDTO,
     * but the all-args constructor or the generated setAudit can set it to null. That is why the
     * getters below check for null and the setters recreate it.
     */
    private AuditDTO audit = new AuditDTO();

    /**
     * Each with-method assigns one field on this instance and returns the same instance, so new
     * PostDTO().withId(...).withTitle(...) builds a single object. None of them copy the post or
     * their arguments.
     */
    public PostDTO withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public PostDTO withId(String id) {
        this.id = id;
        return this;
    }

    public PostDTO withBoardType(BoardType boardType) {
        this.boardType = boardType;
        return this;
    }

    public PostDTO withNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
        return this;
    }

    public PostDTO withTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public PostDTO withTitle(String title) {
        this.title = title;
        return this;
    }

    public PostDTO withContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The array is stored as given, so any later change the caller makes to it shows up in this
     * post.
     */
    public PostDTO withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    /**
     * The given list replaces the default empty list by reference, and addPostAsset then appends
     * to the caller's own list. Passing null makes a later addPostAsset throw
     * NullPointerException.
     */
    public PostDTO withPostAssets(List<AttachAsset> postAssets) {
        this.postAssets = postAssets;
        return this;
    }

    public PostDTO withFeedbackSummary(FeedbackSummaryDTO feedbackSummary) {
        this.feedbackSummary = feedbackSummary;
        return this;
    }

    public PostDTO withProfile(ProfileDTO profile) {
        this.profile = profile;
        return this;
    }

    /**
     * Appends to whatever list postAssets holds at the time. With the no-args constructor that is
     * the empty ArrayList from the field initializer. Nothing checks for duplicates, so adding the
     * same asset twice stores it twice.
     */
    public PostDTO addPostAsset(AttachAsset asset) {
        postAssets.add(asset);
        return this;
    }

    /**
     * The primitive booleans and the int default to false and 0 when never set. The annotation
     * defaultValue of true for active does not change the field's Java default of false.
     */
    public PostDTO withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public PostDTO withActive(boolean active) {
        this.active = active;
        return this;
    }

    public PostDTO withViewCount(int viewCount) {
        this.viewCount = viewCount;
        return this;
    }

    // Audit timestamps are read from and written to the embedded audit object
    public LocalDateTime getCreatedAt() {
        // Returns null instead of throwing when audit is null, so callers must handle a missing
        // creation time. For example, after setAudit(null), getCreatedAt() returns null until
        // setCreatedAt is called.
        return audit == null ? null : audit.getCreatedAt();
    }

    /**
     * Mirrors getCreatedAt for the update time and returns null under the same condition.
     */
    public LocalDateTime getUpdatedAt() {
        return audit == null ? null : audit.getUpdatedAt();
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        // Creating an empty AuditDTO first means setting a time always succeeds, even after audit
        // was set to null. Any update time already stored in an existing audit object is left as
        // it was.
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setCreatedAt(createdAt);
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        // Mirrors setCreatedAt: it recreates audit if needed and then writes only the update time,
        // leaving the creation time unchanged.
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setUpdatedAt(updatedAt);
    }

}
