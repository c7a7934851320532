/*
 * Carries one per-date row of article and comment counts for an admin listing. It implements
 * BoardStat, and its copy constructor turns any BoardStat into this class so rows can be
 * serialized and shown.
 */
package io.lanrara.cms.statistic.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.DateSearchPreset;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

import static io.lanrara.common.presentation.type.PresentationFieldType.DATE;
import static io.lanrara.common.presentation.type.PresentationFieldType.STRING;

@AdminEntity(name = "boardStat")
@Data
@AllArgsConstructor
public class BoardStatDTO implements Serializable, BoardStat {

    /**
     * The date column offers four preset ranges, from yesterday up to one month.
     */
    @AdminField(name = "BoardStat_DateAt", order = 1, fieldType = DATE,
            headerField = @HeaderField(order = 1, sortable = false),
            dateSearchPreset = {DateSearchPreset.YESTERDAY, DateSearchPreset.DAY_7, DateSearchPreset.DAY_15, DateSearchPreset.MONTH_1})
    protected String dateAt;

    @AdminField(name = "BoardStat_ArticleCount", order = 100, fieldType = STRING, headerField = @HeaderField(order = 100, searchable = false, sortable = false))
    protected Integer articleCount;

    @AdminField(name = "BoardStat_CommentCount", order = 100, fieldType = STRING, headerField = @HeaderField(order = 100, searchable = false, sortable = false))
    protected Integer commentCount;

    public BoardStatDTO(){
    }

    /**
     * Copies the three getters into the all-args constructor, whose parameters follow declaration
     * order: dateAt, articleCount, commentCount.
     */
    public BoardStatDTO(BoardStat stat){
        this(stat.getDateAt(), stat.getArticleCount(), stat.getCommentCount());
    }
}
