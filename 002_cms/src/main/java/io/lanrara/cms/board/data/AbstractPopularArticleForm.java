/*
 * Form that configures a popular-article list: the look-back period in days, which boards to
 * include, a score per view, comment and feedback, the refresh interval and the number of rows.
 * The AdminField annotations describe how each field appears on the admin screen, with its order,
 * default, length bounds and help text key. The getters for period, refresh minutes and row count
 * pass the stored value through NumberUtil.validateAndSetDefault with a default and a range.
 * getTargetType falls back to SELECTED. validate() requires a name, then writes those resolved
 * values back into the fields.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.cms.board.service.type.PopularArticleTargetType;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class AbstractPopularArticleForm<T> implements Serializable, HasNameDescription<T> {

    /**
     * The admin default of 30 is the same default that getPeriodDays passes, with the range 1 to
     * 60.
     */
    @AdminField(name = "PopularArticle_PeriodDays",
            order = 800, createForm = @CreateForm(type = CreateFormType.REQUIRED),
            defaultValue = "30", minLength = "0", maxLength = "60",
            required = true, headerField = @HeaderField(order = 800, searchable = false, sortable = false),
            helpText = "PopularArticle_PeriodDays_HelpText", fieldType = PresentationFieldType.INTEGER)
    protected Integer periodDays;

    /**
     * Defaults to SELECTED both here and in getTargetType, so an unset value reads the same on
     * screen and in code.
     */
    @AdminField(name = "PopularArticle_TargetType",
            order = 890, createForm = @CreateForm(type = CreateFormType.REQUIRED),
            helpText = "PopularArticle_TargetType_HelpText", fieldType = PresentationFieldType.ENUMERATION,
            headerField = @HeaderField(order = 890),
            enumeration = @Enumeration(enumType = "io.lanrara.cms.board.service.type.PopularArticleTargetType"),
            defaultValue = "SELECTED")
    protected PopularArticleTargetType targetType;

    /**
     * Board keys shown as a multi-select. The List overload stores null, not an empty array, when
     * no boards are given.
     */
    @AdminField(name = "PopularArticle_TargetBoards",
            order = 900, dependentVisible = true,
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            helpText = "PopularArticle_TargetBoards_HelpText",
            fieldType = PresentationFieldType.ENUMERATION_MULTIPLE)
    protected String[] targetBoards;

    /**
     * The three score fields have plain getters with no default or range, and validate() leaves
     * them alone, so they stay null when unset.
     */
    @AdminField(name = "PopularArticle_ScoreViewCount",
            order = 950, required = true, defaultValue = "1",
            minLength = "0", maxLength = "10",
            headerField = @HeaderField(order = 950, searchable = false, sortable = false),
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            helpText = "PopularArticle_ScoreViewCount_HelpText", fieldType = PresentationFieldType.INTEGER)
    protected Integer scoreViewCount;

    @AdminField(name = "PopularArticle_ScoreComment",
            order = 960, required = true, defaultValue = "1",
            minLength = "0", maxLength = "10",
            headerField = @HeaderField(order = 960, searchable = false, sortable = false),
    createForm = @CreateForm(type = CreateFormType.REQUIRED),
    helpText = "PopularArticle_ScoreComment_HelpText", fieldType = PresentationFieldType.INTEGER)
    protected Integer scoreComment;

    @AdminField(name = "PopularArticle_ScoreFeedback",
            order = 970, required = true, defaultValue = "1",
            minLength = "0", maxLength = "10",
            headerField = @HeaderField(order = 970, searchable = false, sortable = false),
    createForm = @CreateForm(type = CreateFormType.REQUIRED),
    helpText = "PopularArticle_ScoreFeedback_HelpText", fieldType = PresentationFieldType.INTEGER)
    protected Integer scoreFeedback;

    /**
     * These bounds and this default (5, 1440, default 1440) are the same numbers getRefreshMinutes
     * passes.
     */
    @AdminField(name = "PopularArticle_RefreshMinutes",
            order = 1000, required = true, defaultValue = "1440",
            minLength = "5", maxLength = "1440",
            headerField = @HeaderField(order = 1000, searchable = false, sortable = false),
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            helpText = "PopularArticle_RefreshMinutes_HelpText",
            fieldType = PresentationFieldType.INTEGER)
    protected Integer refreshMinutes;

    /**
     * These bounds and this default (4 to 100, default 20) are the same numbers getRowCount
     * passes.
     */
    @AdminField(name = "PopularArticle_RowCount",
            order = 1100, required = true, defaultValue = "20",
            fieldType = PresentationFieldType.INTEGER,
            minLength = "4",
            maxLength = "100",
            helpText = "PopularArticle_RowCount_HelpText",
            headerField = @HeaderField(order = 1100, searchable = false, sortable = false),
            createForm = @CreateForm(type = CreateFormType.REQUIRED)
    )
    protected Integer rowCount;

    @SuppressWarnings("unchecked")
    public T withPeriodDays(Integer periodDays) {
        this.periodDays = periodDays;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTargetBoards(String[] targetBoards) {
        this.targetBoards = targetBoards;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTargetType(PopularArticleTargetType targetType) {
        this.targetType = targetType;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withRefreshMinutes(Integer refreshMinutes) {
        this.refreshMinutes = refreshMinutes;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withScoreViewCount(Integer scoreViewCount) {
        this.scoreViewCount = scoreViewCount;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withScoreComment(Integer scoreComment) {
        this.scoreComment = scoreComment;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withScoreFeedback(Integer scoreFeedback) {
        this.scoreFeedback = scoreFeedback;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTargetBoards(List<String> targetBoards) {
        // An empty or null list maps to null, so getTargetBoards returns null for "no boards",
        // never a zero-length array.
        if (CollectionUtils.isEmpty(targetBoards)) {
            this.targetBoards = null;
        } else {
            // The inner toArray yields an array of exactly the list's size. The outer toArray then
            // fills that same array and returns it, because it is large enough.
            this.targetBoards = targetBoards.toArray(targetBoards.toArray(new String[0]));
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withRowCount(Integer rowCount) {
        this.rowCount = rowCount;
        return (T) this;
    }

    /**
     * The name check uses StringUtils.isEmpty, so a null or "" name throws PopularArticleException
     * on field "name", while a name of only spaces passes.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(this.getName())) {
            throw new PopularArticleException("name", PopularArticleErrorType.NAME_REQUIRED);
        }
        // Each getter's resolved value is stored back, so the raw fields afterwards hold the same
        // numbers the getters return.
        periodDays = this.getPeriodDays();
        refreshMinutes = this.getRefreshMinutes();
        rowCount = this.getRowCount();
        // This matches the getTargetType fallback, so after validate() the field itself is
        // non-null.
        if (targetType == null) {
            targetType = PopularArticleTargetType.SELECTED;
        }
    }

    public Integer getPeriodDays() {
        return NumberUtil.validateAndSetDefault(periodDays, 30, 1, 60);
    }

    public Integer getRefreshMinutes() {
        return NumberUtil.validateAndSetDefault(refreshMinutes, 1440, 5, 1440);
    }

    public Integer getRowCount() {
        return NumberUtil.validateAndSetDefault(rowCount, 20, 4, 100);
    }

    public PopularArticleTargetType getTargetType() {
        // A null field reads as SELECTED without changing what is stored.
        return targetType == null ? PopularArticleTargetType.SELECTED : targetType;
    }

    public String[] getTargetBoards() {
        // Returns the field's own array, so a caller that changes its elements changes the form.
        return targetBoards;
    }

    public Integer getScoreViewCount() {
        return scoreViewCount;
    }

    public Integer getScoreComment() {
        return scoreComment;
    }

    public Integer getScoreFeedback() {
        return scoreFeedback;
    }

    public void setPeriodDays(final Integer periodDays) {
        this.periodDays = periodDays;
    }

    public void setTargetType(final PopularArticleTargetType targetType) {
        this.targetType = targetType;
    }

    public void setTargetBoards(final String[] targetBoards) {
        this.targetBoards = targetBoards;
    }

    public void setScoreViewCount(final Integer scoreViewCount) {
        this.scoreViewCount = scoreViewCount;
    }

    public void setScoreComment(final Integer scoreComment) {
        this.scoreComment = scoreComment;
    }

    public void setScoreFeedback(final Integer scoreFeedback) {
        this.scoreFeedback = scoreFeedback;
    }

    public void setRefreshMinutes(final Integer refreshMinutes) {
        this.refreshMinutes = refreshMinutes;
    }

    public void setRowCount(final Integer rowCount) {
        this.rowCount = rowCount;
    }

}
