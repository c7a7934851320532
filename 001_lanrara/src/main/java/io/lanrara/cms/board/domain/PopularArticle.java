/*
 * A JPA entity, stored in T_ARTICLE_POPULAR, that holds one popular-article ranking setup: weights
 * for views, comments and feedback, the period in days, the refresh interval in minutes, the
 * number of rows, and the target boards and target type. The alias, name, description and service
 * mapping come from the implemented template interfaces. create validates a form, rejects an alias
 * that is already in use and copies the values over. update validates and copies everything except
 * the alias and the service mapping. isAvailable tells whether the setup has enough targets to
 * run, and the getters supply defaults for a null type and null weights.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.cms.board.service.JpaPopularArticleServiceHelper;
import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.cms.board.service.type.PopularArticleTargetType;
import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDetailDescription;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.util.NumberUtil;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * 인기 게시글 통계<T_ARTICLE_POPULAR> 테이블
 *
 * <p>
 * 인기 게시글에 대한 관리. 설정된 게시판 또는 전체 게시판을 대상으로 조회수, 댓글수, 피드백(좋아요)수 를 설정된 주기로 집계를 진행한다.
 * </p>
 *
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ARTICLE_POPULAR")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Description(name = "인기 게시글 통계", comment = "인기 게시글에 대한 관리. 설정된 게시판 또는 전체 게시판을 대상으로 조회수, 댓글수, 피드백(좋아요)수 를 설정된 주기로 집계를 진행한다.")
public class PopularArticle implements EssentialEntity<PopularArticle>, Alias<PopularArticle>, NameDetailDescription<PopularArticle>, ServiceMapping<PopularArticle>
{
    @Id
    @IdGenerator
    protected Long id;

    /**
     * May be stored as null; the getter then applies its default weight.
     */
    @Column(name = "SCORE_VIEW_COUNT")
    @Description(name = "조회수", comment = "조회수")
    protected Integer scoreViewCount;

    @Column(name = "SCORE_COMMENT")
    @Description(name = "댓글수", comment = "댓글수")
    protected Integer scoreComment;

    @Column(name = "SCORE_FEEDBACK")
    @Description(name = "피드백수", comment = "피드백수")
    protected Integer scoreFeedback;

    @Column(name = "PERIOD_DAYS")
    @Description(name = "집계 기간", comment = "집계 기간")
    protected Integer periodDays;

    @Column(name = "REFRESH_MINUTES")
    @Description(name = "집계 주기", comment = "집계 주기")
    protected Integer refreshMinutes;

    @Column(name = "ROW_COUNT")
    @Description(name = "집계 대상 수", comment = "집계 대상 수")
    protected Integer rowCount;

    /**
     * The whole array is persisted in one column of up to 2000 characters through
     * StringArrayTypeConverter.
     */
    @Column(name = "TARGET_BOARDS", length = 2000)
    @Description(name = "집계 대상 게시판 이름", comment = "집계 대상 게시판 이름")
    @Type(StringArrayTypeConverter.class)
    protected String[] targetBoards;

    /**
     * Starts as SELECTED, but the setter and the forms can set it to null, so readers should go
     * through getTargetType.
     */
    @Column(name = "TARGET_TYPE")
    @Description(name = "집계 대상 유형", comment = "집계 대상 유형. 전체 게시판을 대상으로 할지 선택된 게시판에서 집계를 할지에 대한 여부")
    protected PopularArticleTargetType targetType = PopularArticleTargetType.SELECTED;

    protected PopularArticle()
    {
    }

    /**
     * Maps null to SELECTED. isAvailable depends on this, because it calls equals on the result.
     */
    public PopularArticleTargetType getTargetType()
    {
        return targetType == null ? PopularArticleTargetType.SELECTED : targetType;
    }

    /**
     * Passes 1 as the default value to NumberUtil.getInteger, against 3 for comments and feedback,
     * so with all defaults a comment or a like weighs three times a view.
     */
    public Integer getScoreViewCount()
    {
        return NumberUtil.getInteger(scoreViewCount, 1);
    }

    public Integer getScoreComment()
    {
        return NumberUtil.getInteger(scoreComment, 3);
    }

    public Integer getScoreFeedback()
    {
        return NumberUtil.getInteger(scoreFeedback, 3);
    }

    /**
     * The form is validated first, then the alias is checked against stored rows through the
     * static helper, and only after that is an object built. A duplicate alias throws
     * PopularArticleException for the field "alias" with DUPLICATED_ALIAS. The returned entity is
     * not yet saved.
     */
    public static PopularArticle create(PopularArticleCreateForm form) throws Exception
    {
        form.validate();

        boolean duplicated = JpaPopularArticleServiceHelper.isDuplicatedAlias(form.getAlias());
        if (duplicated)
        {
            throw new PopularArticleException("alias", PopularArticleErrorType.DUPLICATED_ALIAS);
        }

        PopularArticle article = new PopularArticle();
        article.setAlias(form.getAlias());
        article.setName(form.getName());
        article.setDescription(form.getDescription());
        article.setRefreshMinutes(form.getRefreshMinutes());
        article.setTargetBoards(form.getTargetBoards());
        article.setServiceId(form.getServiceId());
        article.setServiceAlias(form.getServiceAlias());
        article.setServiceEntityId(form.getServiceEntityId());
        article.setPeriodDays(form.getPeriodDays());
        article.setScoreViewCount(form.getScoreViewCount());
        article.setScoreComment(form.getScoreComment());
        article.setScoreFeedback(form.getScoreFeedback());
        article.setRowCount(form.getRowCount());
        article.setTargetType(form.getTargetType());
        return article;
    }

    /**
     * Leaves the alias and the service id, alias and entity id at their creation values, so no
     * duplicate-alias check is repeated here.
     */
    public void update(PopularArticleUpdateForm form) throws Exception
    {
        form.validate();
        setName(form.getName());
        setDescription(form.getDescription());
        setRefreshMinutes(form.getRefreshMinutes());
        setTargetBoards(form.getTargetBoards());
        setPeriodDays(form.getPeriodDays());
        setScoreViewCount(form.getScoreViewCount());
        setScoreComment(form.getScoreComment());
        setScoreFeedback(form.getScoreFeedback());
        setRowCount(form.getRowCount());
        setTargetType(form.getTargetType());
    }

    /**
     * 준비가 되었는가?
     */
    public boolean isAvailable()
    {
        // Starts as ready; only the "GROUP" service id adds a requirement, a non-empty service
        // alias, and every other id passes this step. A null service id throws in the String
        // switch.
        boolean available = true;
        switch (getServiceId())
        {
            case "GROUP":
                available = StringUtils.isNotEmpty(getServiceAlias());
                break;
        }
        if (!available)
        {
            return false;
        }
        // SELECTED setups also need at least one target board. For example, a non-GROUP service
        // with SELECTED and an empty array gives false, while any other target type gives true
        // whatever the array holds.
        if (getTargetType().equals(PopularArticleTargetType.SELECTED))
        {
            return ArrayUtils.isNotEmpty(getTargetBoards());
        }
        return true;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public Integer getPeriodDays()
    {
        return periodDays;
    }

    public Integer getRefreshMinutes()
    {
        return refreshMinutes;
    }

    public Integer getRowCount()
    {
        return rowCount;
    }

    public String[] getTargetBoards()
    {
        return targetBoards;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public void setScoreViewCount(final Integer scoreViewCount)
    {
        this.scoreViewCount = scoreViewCount;
    }

    public void setScoreComment(final Integer scoreComment)
    {
        this.scoreComment = scoreComment;
    }

    public void setScoreFeedback(final Integer scoreFeedback)
    {
        this.scoreFeedback = scoreFeedback;
    }

    public void setPeriodDays(final Integer periodDays)
    {
        this.periodDays = periodDays;
    }

    public void setRefreshMinutes(final Integer refreshMinutes)
    {
        this.refreshMinutes = refreshMinutes;
    }

    public void setRowCount(final Integer rowCount)
    {
        this.rowCount = rowCount;
    }

    public void setTargetBoards(final String[] targetBoards)
    {
        this.targetBoards = targetBoards;
    }

    public void setTargetType(final PopularArticleTargetType targetType)
    {
        this.targetType = targetType;
    }
}
