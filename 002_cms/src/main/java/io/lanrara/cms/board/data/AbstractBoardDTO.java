/*
 * Holds a board's settings as a serializable data object, and each field carries two annotations:
 * @AdminField gives admin-form metadata such as label keys, input type, order, required flag, edit
 * mode, default and validation pattern, and @RestDataField documents the field for the REST API.
 * Lombok generates the constructors, getters, setters, equals, hashCode and toString. Creation and
 * update timestamps are kept in the nested audit object, and the hand-written Auditable accessors
 * reach them through it. The four use* methods turn the nullable Boolean flags into plain
 * booleans, with a fixed result for null.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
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
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Lombok generates no accessor that is already written by hand, so the getCreatedAt, getUpdatedAt,
 * setCreatedAt and setUpdatedAt methods below take the place of the generated ones. The all-args
 * constructor takes every field in declaration order, with audit last.
 */
@Data
@ToString
@RestData(name = "게시판 정보", description = "프론트에서 사용하는 게시판 정보")
@NoArgsConstructor
@AllArgsConstructor
public class AbstractBoardDTO implements Serializable, Auditable<AbstractBoardDTO> {
    /**
     * Order 1 puts it first in both the form and the header list, but the header column is neither
     * searchable nor sortable.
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
    @RestDataField(name = "게시판 시퀀스 ID", description = "게시판 시퀀스 ID", example = "board-id")
    private String id;

    /**
     * ADD_ONLY: set when the board is created. The pattern allows letters, digits, '-' and '_'.
     * Because '*' permits zero characters, the empty string also matches. "lanraraBoard" passes;
     * "my board" fails on the space.
     */
    @AdminField(
            name = "Board_Alias",
            placeHolder = "Board_Alias_Placeholder",
            helpText = "Board_Alias_HelpText",
            fieldType = PresentationFieldType.STRING,
            modifiableType = ModifiableType.ADD_ONLY,
            order = 1150,
            group = @ViewFieldGroup(
                    type = GroupEnumType.ADVANCED
            ),
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true,
            regexValidation = "^[a-zA-Z0-9-_]*$"
    )
    @RestDataField(
            name = "게시판 시스템 키",
            description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.",
            example = "lanraraBoard"
    )
    private String boardAlias;

    /**
     * Marked MODIFY_ONLY and readOnly. The default is written as the BoardType constant name
     * BOARD, given as a string.
     */
    @AdminField(
            name = "Board_BoardType",
            fieldType = PresentationFieldType.ENUMERATION,
            enumerationClass = "io.lanrara.cms.board.service.type.BoardType",
            order = 500,
            modifiableType = ModifiableType.MODIFY_ONLY,
            readOnly = true,
            defaultValue = "BOARD"
    )
    @RestDataField(name = "타입", description = "게시판 타입. 커뮤니티에서 사용하는 게시판 (GROUP), 커뮤니티 내가 아닌 단독으로 사용되는 게시판 (ADMIN) 타입이 있으며, 해당 필드는 자동으로 입력된다.")
    private BoardType boardType;

    /**
     * ADD_ONLY and required when creating. The default COMMON is the ArticleType constant name as
     * a string, and the field also appears as a header column at order 400.
     */
    @AdminField(
            name = "Board_ArticleType",
            headerField = @HeaderField(
                    order = 400
            ),
            helpText = "Board_ArticleType_HelpText",
            fieldType = PresentationFieldType.ENUMERATION,
            enumerationClass = "io.lanrara.cms.board.service.type.ArticleType",
            modifiableType = ModifiableType.ADD_ONLY,
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            order = 600,
            required = true,
            defaultValue = "COMMON"
    )
    @RestDataField(name = "게시물 타입",
            description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다."
    )
    private ArticleType articleType;

    /**
     * Uses the same character pattern as boardAlias but is optional at creation: "extGroup1"
     * passes, while "ext.group" fails on the dot.
     */
    @AdminField(
            name = "Board_ExternalId",
            placeHolder = "Board_ExternalId_PlaceHolder",
            helpText = "Board_ExternalId_HelpText",
            fieldType = PresentationFieldType.STRING,
            regexValidation = "^[a-zA-Z0-9-_]*$",
            group = @ViewFieldGroup(
                    type = GroupEnumType.ADVANCED
            ),
            order = 1200,
            createForm = @CreateForm(
                    type = CreateFormType.OPTIONAL
            )
    )
    @RestDataField(name = "외부 연동 키", description = "외부 시스템과 연동을 위해 사용되는 키 값", example = "extGroup1")
    private String externalId;

    /**
     * Lombok's equals and hashCode compare arrays by content, not by reference, so two DTOs whose
     * topic arrays hold the same strings compare equal. The generated getter returns the array
     * itself, so changing its elements changes this DTO.
     */
    @AdminField(
            name = "Board_Topics",
            placeHolder = "Board_Topics_PlaceHolder",
            helpText = "Board_Topics_HelpText",
            fieldType = PresentationFieldType.STRING_LIST,
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(
                    type = CreateFormType.OPTIONAL
            ),
            order = 700
    )
    @RestDataField(name = "말머리", description = "게시판에서 사용하는 말머리 정보", example = "\"topics\": [\"구매\",\"판매\"]")
    private String[] topics;

    /**
     * Required and always editable. Order 100 places it right after id in the form, and its header
     * order is also 100.
     */
    @AdminField(
            order = 100,
            fieldType = PresentationFieldType.STRING,
            name = "Board_Name",
            placeHolder = "Board_Name_Placeholder",
            helpText = "Board_Name_HelpText",
            headerField = @HeaderField(
                    order = 100
            ),
            modifiableType = ModifiableType.ALWAYS,
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true
    )
    @RestDataField(name = "이름", description = "게시판 이름이며, 중복으로 사용 가능하다.", example = "개발자 게시판")
    private String name;

    /**
     * An HTML field whose header column is marked useFilterAsString. Order 400 places it after
     * name, createdAt and updatedAt in the form.
     */
    @AdminField(
            fieldType = PresentationFieldType.HTML,
            modifiableType = ModifiableType.ALWAYS,
            name = "Board_Description",
            headerField = @HeaderField(
                    order = 200,
                    useFilterAsString = true
            ),
            order = 400,
            createForm = @CreateForm(
                    type = CreateFormType.OPTIONAL
            )
    )
    @RestDataField(name = "설명", description = "게시판에 대한 설명이 들어간다.", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
    private String description;

    /**
     * An optional list like topics, so the same content-based equality and shared array reference
     * apply.
     */
    @AdminField(
            name = "Board_Tags",
            fieldType = PresentationFieldType.STRING_LIST,
            placeHolder = "Board_Tags_Placeholder",
            order = 800,
            createForm = @CreateForm(
                    type = CreateFormType.OPTIONAL
            )
    )
    @RestDataField(
            name = "태그",
            description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
            example = "\"tags\": [\"개발\",\"여행\"]"
    )
    private String[] tags;

    @RestDataField(name = "배너", description = "커뮤니티 게시판 배너 정보")
    private AttachAsset banner;

    /**
     * The pattern accepts digits only. "100" passes, "-5" fails on the sign, and an empty string
     * also matches because of '*'. The default is the string "100".
     */
    @AdminField(
            name = "Board_Priority",
            fieldType = PresentationFieldType.INTEGER,
            placeHolder = "Board_Priority_PlaceHolder",
            helpText = "Board_Priority_HelpText",
            order = 1200,
            defaultValue = "100",
            regexValidation = "^[0-9]*$",
            createForm = @CreateForm(
                    type = CreateFormType.OPTIONAL
            )
    )
    @RestDataField(name = "우선순위", description = "게시판의 노출 우선 순위에 대한 정보", example = "100")
    private Integer priority;

    /**
     * Stored as a nullable Boolean. Callers that need a definite answer use useFeedback(), which
     * reads null as true.
     */
    @AdminField(
            name = "Board_UseFeedback",
            helpText = "Board_UseFeedback_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            order = 900,
            defaultValue = "true",
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true
    )
    @RestDataField(
            name = "피드백 사용 여부",
            description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다."
    )
    private Boolean useFeedback;

    /**
     * Nullable. useAnonymous() reads null as false.
     */
    @AdminField(
            name = "Board_UseAnonymous",
            helpText = "Board_UseAnonymous_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            order = 1000,
            defaultValue = "true",
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true
    )
    @RestDataField(name = "익명 사용 여부", description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)")
    private Boolean useAnonymous;

    /**
     * Nullable. useApproval() reads null as false.
     */
    @AdminField(
            name = "Board_UseApproval",
            helpText = "Board_UseApproval_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            order = 1100,
            defaultValue = "false",
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true
    )
    @RestDataField(name = "승인 처리 사용 여부", description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정")
    private Boolean useApproval;

    /**
     * Nullable. useTemporaryDelete() reads null as false.
     */
    @AdminField(
            name = "Board_UseTemporaryDelete",
            helpText = "Board_UseTemporaryDelete_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            order = 1200,
            defaultValue = "false",
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            required = true
    )
    @RestDataField(name = "게시물 임시 삭제 사용 여부", description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부")
    private Boolean useTemporaryDelete;

    /**
     * The hand-written getCreatedAt and setCreatedAt read and write audit, not this field. Its
     * header order, Integer.MAX_VALUE, is the largest possible value and is above every other
     * header order in this class, which run from 1 to 500.
     */
    @AdminField(
            name = "AuditableCreated_CreatedAt",
            propertyName = "createdAt",
            order = 200,
            readOnly = true,
            tab = @ViewTab(
                    type = TabEnumType.STATUS
            ),
            fieldType = PresentationFieldType.DATETIME,
            headerField = @HeaderField(
                    order = Integer.MAX_VALUE
            ),
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "생성일", description = "게시판 생성 날짜", example = "2013-08-19 09:21:43")
    private LocalDateTime createdAt;

    /**
     * As with createdAt, the accessors go to audit instead of this field. It has no header column
     * and appears only in the STATUS tab.
     */
    @AdminField(
            name = "AuditableUpdated_UpdatedAt",
            propertyName = "updatedAt",
            order = 300,
            readOnly = true,
            tab = @ViewTab(
                    type = TabEnumType.STATUS
            ),
            fieldType = PresentationFieldType.DATETIME,
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "수정일", description = "게시판 수정 날짜", example = "2013-08-19 09:21:43")
    private LocalDateTime updatedAt;

    /**
     * A primitive boolean, so it is false after the no-arg constructor, whatever the form default
     * says. Lombok names its getter isActive().
     */
    @AdminField(
            order = 10000,
            fieldType = PresentationFieldType.BOOLEAN,
            name = "Board_Active",
            defaultValue = "true",
            headerField = @HeaderField(
                    order = 500
            ),
            tab = @ViewTab(
                    type = TabEnumType.STATUS
            ),
            group = @ViewFieldGroup(
                    type = GroupEnumType.STATUS
            ),
            modifiableType = ModifiableType.MODIFY_ONLY
    )
    @RestDataField(name = "활성화 여부", description = "게시판 활성화 여부")
    private boolean active;

    /**
     * Starts as a fresh AuditDTO, but the all-args constructor or the generated setAudit can make
     * it null. Each timestamp accessor below checks for that.
     */
    private AuditDTO audit = new AuditDTO();

    @Override
    public LocalDateTime getCreatedAt() {
        // Returns null when audit is null instead of throwing.
        return audit == null ? null : audit.getCreatedAt();
    }

    @Override
    public LocalDateTime getUpdatedAt() {
        // Same null handling as getCreatedAt.
        return audit == null ? null : audit.getUpdatedAt();
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        // Recreates audit on demand, so a timestamp set after audit became null is still kept.
        if (audit == null) audit = new AuditDTO();
        audit.setCreatedAt(createdAt);
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        // Same lazy creation as setCreatedAt. A new AuditDTO made here starts with createdAt as
        // that class leaves it.
        if (audit == null) audit = new AuditDTO();
        audit.setUpdatedAt(updatedAt);
    }

    /**
     * Null counts as on: null gives true, TRUE gives true, FALSE gives false. This is separate
     * from Lombok's getUseFeedback, which returns the raw Boolean, null included.
     */
    public boolean useFeedback() {
        return useFeedback == null ? true : useFeedback;
    }

    public boolean useAnonymous() {
        // Null counts as off: null gives false. Otherwise the stored value is unboxed.
        return useAnonymous == null ? false : useAnonymous;
    }

    public boolean useApproval() {
        // Null counts as off, so approval is used only when explicitly set to TRUE.
        return useApproval == null ? false : useApproval;
    }

    public boolean useTemporaryDelete() {
        // Null counts as off, so temporary delete is used only when explicitly set to TRUE.
        return useTemporaryDelete == null ? false : useTemporaryDelete;
    }
}
