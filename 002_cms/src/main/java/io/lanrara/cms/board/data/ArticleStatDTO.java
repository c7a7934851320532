/*
 * Holds one row of article statistics for a read-only admin listing with no main actions, and
 * satisfies ArticleStat through its Lombok getters. Six fields appear as columns, ordered by their
 * order values from row number to count, and none can be searched or sorted from the header. The
 * article, board, user, service and entity ids have no AdminField, so they carry data but get no
 * column.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AdminEntity(name = "articleStat",
        readOnly = true,
        overrideMainActions = {MainActionType.NONE})
@NoArgsConstructor
public class ArticleStatDTO implements Serializable, ArticleStat {

    @Setter
    @Getter
    protected Long articleId;
    // Not declared by ArticleStat, so an ArticleStat source alone cannot fill it.
    @AdminField(name = "ArticleStat_RowNumber",
            order = 1,
            fieldType = PresentationFieldType.INTEGER,
            headerField = @HeaderField(order = 1, searchable = false, sortable = false))
    @Setter
    @Getter
    protected Integer rowNumber;
    @AdminField(name = "ArticleStat_Title",
            order = 100,
            fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 100, searchable = false, sortable = false))
    @Setter
    @Getter
    protected String title;
    @Setter
    @Getter
    protected Long boardId;
    @AdminField(name = "ArticleStat_BoardName",
            order = 200,
            fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 200, searchable = false, sortable = false))
    @Setter
    @Getter
    protected String boardName;
    @Setter
    @Getter
    protected String userId;
    @Setter
    @Getter
    protected String serviceId;
    @Setter
    @Getter
    protected String serviceEntityId;
    // Shown as a column but absent from ArticleStat, so only the constructor or the setter fills
    // it.
    @AdminField(name = "ArticleStat_LoginName",
            order = 300,
            fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 300, searchable = false, sortable = false))
    @Setter
    @Getter
    protected String loginName;
    @AdminField(name = "ArticleStat_Nickname",
            order = 400,
            fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 400, searchable = false, sortable = false))
    @Setter
    @Getter
    protected String nickname;
    @AdminField(name = "ArticleStat_Count",
            order = 500,
            fieldType = PresentationFieldType.INTEGER,
            headerField = @HeaderField(order = 500, searchable = false, sortable = false))
    @Setter
    @Getter
    protected Integer count;

    // Callers must pass all eleven values in this order. Swapping two Long ids or two String ids
    // still compiles and silently misplaces data.
    public ArticleStatDTO(final Long articleId, final Integer rowNumber, final String title, final Long boardId, final String boardName,
                          final String userId, final String serviceId, final String serviceEntityId,
                          final String loginName, final String nickname, final Integer count) {
        this.articleId = articleId;
        this.rowNumber = rowNumber;
        this.title = title;
        this.boardId = boardId;
        this.boardName = boardName;
        this.userId = userId;
        this.serviceId = serviceId;
        this.serviceEntityId = serviceEntityId;
        this.loginName = loginName;
        this.nickname = nickname;
        this.count = count;
    }
}
