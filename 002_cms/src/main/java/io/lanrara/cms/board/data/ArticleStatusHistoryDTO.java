/*
 * Describes one entry in an article's status history for a read-only admin listing: the status
 * type, a message and the creation audit fields from HasAuditCreated. The override block renames
 * the createdAt and createdBy columns and sets their header order. The list therefore reads type
 * (100), message (200), created at (350), then created by (950). Each with method sets one field
 * and returns this, so calls can be chained to fill an entry.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AdminEntity(name = "articleStatusHistory",
        readOnly = true,
        overrideFieldMetadata = {
                @OverrideMetadata(propertyName = "createdAt",
                        name = "ArticleStatus_CreatedAt",
                        headerField = @HeaderField(order = 350, overridden = true)),
                @OverrideMetadata(propertyName = "createdBy",
                        name = "ArticleStatus_CreatedBy",
                        headerField = @HeaderField(order = 950, overridden = true))
        })
public class ArticleStatusHistoryDTO
        implements Serializable, HasId<ArticleStatusHistoryDTO>, HasAuditCreated<ArticleStatusHistoryDTO> {

    // Links the entry to its article; it has no AdminField, so it is not shown as a column.
    @Getter
    @Setter
    protected Long articleId;
    // enumType names ArticleStatusType by its full class name as a string, so moving or renaming
    // the enum requires changing this string too.
    @AdminField(name = "ArticleStatusHistory_ArticleStatusType",
            order = 100,
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.cms.board.service.type.ArticleStatusType"),
            headerField = @HeaderField(order = 100))
    @Getter
    @Setter
    protected ArticleStatusType articleStatusType;
    @AdminField(name = "ArticleStatusHistory_Message",
            order = 200,
            fieldType = PresentationFieldType.TEXT,
            headerField = @HeaderField(order = 200))
    @Getter
    @Setter
    protected String message;

    public ArticleStatusHistoryDTO withArticleId(final Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public ArticleStatusHistoryDTO withArticleStatusType(final ArticleStatusType articleStatusType) {
        this.articleStatusType = articleStatusType;
        return this;
    }

    public ArticleStatusHistoryDTO withMessage(final String message) {
        this.message = message;
        return this;
    }
}
