/*
 * Carries one article statistic row for a read-only admin listing, filling ArticleStat through
 * Lombok getters. Only fields with @AdminField get a display name and order; the ids are carried
 * without one. Every header is marked neither searchable nor sortable.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

import static io.lanrara.common.presentation.type.PresentationFieldType.INTEGER;
import static io.lanrara.common.presentation.type.PresentationFieldType.STRING;

@AdminEntity(name = "articleStat", readOnly = true)
@Getter
@Setter
@AllArgsConstructor
public class ArticleStatDTO implements Serializable, ArticleStat {

    protected Long articleId;

    /**
     * rowNumber and loginName have no getter in ArticleStat; they exist only on this class.
     */
    @AdminField(name = "ArticleStat_RowNumber", order = 1, fieldType = INTEGER, headerField = @HeaderField(order = 1, searchable = false, sortable = false))
    protected Integer rowNumber;
    @AdminField(name = "ArticleStat_Title", order = 100, fieldType = STRING, headerField = @HeaderField(order = 100, searchable = false, sortable = false))
    protected String title;

    protected Long boardId;
    @AdminField(name = "ArticleStat_BoardName", order = 200, fieldType = STRING, headerField = @HeaderField(order = 200, searchable = false, sortable = false))
    protected String boardName;

    protected String userId;
    protected String serviceId;
    protected String serviceEntityId;
    @AdminField(name = "ArticleStat_LoginName", order = 300, fieldType = STRING, headerField = @HeaderField(order = 300, searchable = false, sortable = false))
    protected String loginName;
    @AdminField(name = "ArticleStat_Nickname", order = 400, fieldType = STRING, headerField = @HeaderField(order = 400, searchable = false, sortable = false))
    protected String nickname;

    @AdminField(name = "ArticleStat_Count", order = 500, fieldType = INTEGER, headerField = @HeaderField(order = 500, searchable = false, sortable = false))
    protected Integer count;

    /**
     * Declaring the all-args constructor removes Java's implicit one, so this no-arg constructor
     * has to be written out explicitly.
     */
    public ArticleStatDTO(){
    }

}
