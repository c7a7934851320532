/*
 * Carries one customer inquiry for the read-only admin screen and export: contact details, a
 * ticket number, reply and follow-up status, and a thread of InquiryMessageDTO messages. Field
 * annotations give each property its admin label key, display group and header order. The
 * class-level annotation sets how the whole entity is exported and displayed. The reply helpers
 * scan the messages list and use InquiryMessageDTO.isReply to tell replies from other messages:
 * the first reply is taken in stored order and the most recent by creation time.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAssetMultiple;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * Class-level metadata makes the inquiry export-only with the listed fields, read-only and without
 * main actions. It hides active, hidden, title and content, and moves assets into the inquiry
 * message group at order 10000 as read-only. Bulk reindexing targets the Inquiry domain entity
 * through the named indexer.
 */
@AdminEntity(
        name = "inquiry",
        headerProperty = "title",
        revisionHistory = false,
        dataTransfer = @DataTransfer(
                type = DataManageType.EXPORT_ONLY,
                exportableFields = {"title", "content", "assetUrls:첨부파일", "replied", "repliedAt", "recentRepliedBy",
                        "replyMessage:답변", "askMore", "askMoreAt", "ticketNumber",
                        "inquiryType", "inquiryDetailType", "name", "phoneNumber", "emailAddress", "createdAt", "active", "hidden"}),
        overrideMainActions = MainActionType.NONE,
        readOnly = true,
        overrideFieldMetadata = {
                @OverrideMetadata(propertyName = "active", hidden = BooleanType.TRUE),
                @OverrideMetadata(propertyName = "hidden", hidden = BooleanType.TRUE),
                @OverrideMetadata(propertyName = "title", hidden = BooleanType.TRUE),
                @OverrideMetadata(propertyName = "content", hidden = BooleanType.TRUE),
                @OverrideMetadata(
                        propertyName = "assets",
                        tab = @ViewTab(overridden = true),
                        group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_MESSAGE, overridden = true),
                        order = 10000,
                        readOnly = BooleanType.TRUE
                )
        },
        massIndexer = @MassIndexer(
                indexer = "rcmCmsSearchIndexer",
                entityClassName = "io.lanrara.cms.inquiry.domain.Inquiry"
        )
)
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PROTECTED)
@NoArgsConstructor
public class InquiryDTO
        implements Serializable,
        HasId<InquiryDTO>,
        HasContents<InquiryDTO>,
        HasAudit<InquiryDTO>,
        HasTags<InquiryDTO>,
        HasActive<InquiryDTO>,
        HasUser<InquiryDTO>,
        HasHidden<InquiryDTO>,
        HasAssetMultiple<InquiryDTO> {
    /**
     * 티켓 번호
     */
    @AdminField(
            name = "Inquiry_TicketNumber",
            fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 10),
            order = 10
    )
    protected String ticketNumber;
    // Inquiry type is held as the InquiryType enumeration, while the detail type below is a plain
    // String although it is also shown as an enumeration. The fields below follow the same pattern
    // with two exceptions: password has no admin annotation, and lastViewedAt shares order 1600
    // with askMoreAt and has no header entry.
    @AdminField(
            name = "Inquiry_InquiryType",
            order = 350,
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.cms.inquiry.service.type.InquiryType"),
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 350)
    )
    protected InquiryType inquiryType;
    /**
     * 문의 유형 상세
     */
    @AdminField(
            name = "Inquiry_InquiryDetailType",
            order = 400,
            fieldType = PresentationFieldType.ENUMERATION,
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 400)
    )
    protected String inquiryDetailType;
    /**
     * 문의한 사람의 이름
     */
    @AdminField(
            name = "Inquiry_Name",
            order = 410,
            fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 410)
    )
    protected String name;
    /**
     * 핸드폰 번호
     */
    @AdminField(
            name = "Inquiry_PhoneNumber",
            order = 500,
            fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 500)
    )
    protected String phoneNumber;
    /**
     * 이메일 주소
     */
    @AdminField(
            name = "Inquiry_EmailAddress",
            order = 600,
            fieldType = PresentationFieldType.EMAIL,
            group = @ViewFieldGroup(type = GroupEnumType.DESCRIPTION),
            headerField = @HeaderField(order = 600)
    )
    protected String emailAddress;
    /**
     * 문의 비밀번호
     */
    protected String password;
    /**
     * 답변 여부
     */
    @AdminField(
            name = "Inquiry_Replied",
            order = 1200,
            fieldType = PresentationFieldType.BOOLEAN,
            defaultValue = "false",
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            headerField = @HeaderField(order = 1200)
    )
    protected Boolean replied;
    /**
     * 답변 일자
     */
    @AdminField(
            name = "Inquiry_RepliedAt",
            order = 1300,
            fieldType = PresentationFieldType.DATETIME,
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            headerField = @HeaderField(order = 1300)
    )
    protected LocalDateTime repliedAt;
    /**
     * 가장 최근에 답변을 단 사람
     */
    @AdminField(
            name = "Inquiry_RecentRepliedBy",
            order = 1400,
            fieldType = PresentationFieldType.FOREIGN_KEY,
            referenceField = @ReferenceFieldView(
                    foreignKeyClass = "io.lanrara.common.user.domain.User",
                    displayProperty = "loginName",
                    requiredParameters = "siteType=ADMIN"
            ),
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            headerField = @HeaderField(order = 1400)
    )
    protected String recentRepliedBy;
    /**
     * 재문의 여부
     */
    @AdminField(
            name = "Inquiry_AskMore",
            order = 1500,
            fieldType = PresentationFieldType.BOOLEAN,
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            headerField = @HeaderField(order = 1500),
            hidden = true
    )
    protected Boolean askMore;
    /**
     * 재문의 일자
     */
    @AdminField(
            name = "Inquiry_AskMoreAt",
            order = 1600,
            fieldType = PresentationFieldType.DATETIME,
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            headerField = @HeaderField(order = 1600),
            hidden = true
    )
    protected LocalDateTime askMoreAt;
    /**
     * 마지막 확인 일시
     */
    @AdminField(
            name = "Inquiry_LastViewedAt",
            fieldType = PresentationFieldType.DATETIME,
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_STATUS),
            order = 1600
    )
    protected LocalDateTime lastViewedAt;
    /**
     * 전달 메시지들
     */
    @AdminField(
            name = "Inquiry_Messages",
            order = 2000,
            fieldType = PresentationFieldType.COMPONENT,
            group = @ViewFieldGroup(type = GroupEnumType.INQUIRY_MESSAGE)
    )
    protected List<InquiryMessageDTO> messages = new ArrayList<>();

    // A null replied flag counts as false, so an inquiry whose status was never set reads as
    // unanswered.
    public boolean isReplied() {
        return BooleanUtils.toBoolean(this.replied);
    }

    // The same null-as-false rule applies to the follow-up flag.
    public boolean isAskMore() {
        return BooleanUtils.toBoolean(this.askMore);
    }

    // Appends to the stored list with no duplicate check and no re-sorting, so stored order is
    // call order.
    public InquiryDTO addMessage(InquiryMessageDTO message) {
        this.messages.add(message);
        return this;
    }

    // Returns the newest message flagged as a reply, or null when the list is null, empty or holds
    // no reply. With exactly one message the work is handed to getFirstReplyMessage, which gives
    // the same answer without a copy or sort. For example, messages created at 10:00 (question),
    // 11:00 (reply), 12:00 (question) and 13:00 (reply) sort to 13:00, 12:00, 11:00, 10:00, and
    // the 13:00 reply is returned.
    public InquiryMessageDTO getRecentReplyMessage() {
        if (CollectionUtils.isNotEmpty(this.messages)) {
            if (this.messages.size() == 1) {
                return getFirstReplyMessage();
            } else {
                // Sorting a copy leaves the stored list, and so the order getFirstReplyMessage
                // walks, untouched.
                var messages = new ArrayList<InquiryMessageDTO>(this.messages);
                // Compares by creation time from HasAuditCreated and reverses it, putting the
                // newest message first so the loop stops at the latest reply.
                Collections.sort(messages, Comparator.comparing(HasAuditCreated<?>::getCreatedAt).reversed());
                for (InquiryMessageDTO message : messages) {
                    if (message.isReply()) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    // Walks messages in stored order, not by creation time, and returns the first one flagged as a
    // reply, or null if none is. If replies were added newest first, this returns the newest.
    public InquiryMessageDTO getFirstReplyMessage() {
        for (InquiryMessageDTO message : this.messages) {
            if (message.isReply()) {
                return message;
            }
        }
        return null;
    }

    // Content of the first reply in stored order, or null when there is no reply.
    public String getFirstReply() {
        var message = getFirstReplyMessage();
        return message == null ? null : message.getContent();
    }

    // Content of the newest reply by creation time, or null when there is no reply.
    public String getRecentReply() {
        var message = getRecentReplyMessage();
        return message == null ? null : message.getContent();
    }

    // Each with-method sets one field and returns this, so an inquiry can be built in a single
    // chained expression.
    public InquiryDTO withTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public InquiryDTO withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public InquiryDTO withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    // The password field carries no AdminField annotation and is not among the exportable fields
    // listed on the class.
    public InquiryDTO withPassword(String password) {
        this.password = password;
        return this;
    }

    public InquiryDTO withInquiryType(InquiryType inquiryType) {
        this.inquiryType = inquiryType;
        return this;
    }

    public InquiryDTO withInquiryDetailType(String inquiryDetailType) {
        this.inquiryDetailType = inquiryDetailType;
        return this;
    }

    public InquiryDTO withReplied(Boolean replied) {
        this.replied = replied;
        return this;
    }

    public InquiryDTO withRepliedAt(LocalDateTime repliedAt) {
        this.repliedAt = repliedAt;
        return this;
    }

    // Stores the replier as a String. The admin metadata resolves it against the User entity,
    // shows loginName and passes the required parameter siteType=ADMIN.
    public InquiryDTO withRecentRepliedBy(String recentRepliedBy) {
        this.recentRepliedBy = recentRepliedBy;
        return this;
    }

    public InquiryDTO withAskMore(Boolean askMore) {
        this.askMore = askMore;
        return this;
    }

    public InquiryDTO withAskMoreAt(LocalDateTime askMoreAt) {
        this.askMoreAt = askMoreAt;
        return this;
    }

    // Keeps the caller's list reference rather than copying it, so later addMessage calls change
    // that same list.
    public InquiryDTO withMessages(List<InquiryMessageDTO> messages) {
        this.messages = messages;
        return this;
    }

    public InquiryDTO withLastViewedAt(LocalDateTime lastViewedAt) {
        this.lastViewedAt = lastViewedAt;
        return this;
    }

    public InquiryDTO withName(String name) {
        this.name = name;
        return this;
    }
}
