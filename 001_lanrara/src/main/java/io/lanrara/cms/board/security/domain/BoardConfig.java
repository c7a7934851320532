/*
 * Embeddable group of four nullable Boolean board options (feedback, approval, anonymity,
 * temporary delete), each stored in its own column and indexed as a Hibernate Search field. The
 * use* accessors turn a null column into a default. The with* methods set a value through the
 * Lombok setter and return the same instance for chaining.
 */
package io.lanrara.cms.board.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

/**
 * 게시판 설정 컬럼을 저장하는 클래스. Embeddable 을 사용한다.
 */
@Setter
@Embeddable
@NoArgsConstructor
@AllArgsConstructor
public class BoardConfig implements Serializable {

    @Column(name = "USE_FEEDBACK")
    @GenericField
    @Description(name = "피드백 사용 여부", comment = "피드백(좋아요/싫어요) 사용 여부")
    private Boolean useFeedback;

    @Column(name = "USE_APPROVAL")
    @GenericField
    @Description(name = "승인 처리 사용 여부", comment = "승인 처리 사용 여부. True 일 경우, 게시물에 대한 라이프 사이클(검토, 승인, 반려, 이용제한 등) 관리를 한다. False 일 경우 작성과 동시에 승인 처리된다.")
    private Boolean useApproval;

    @Column(name = "USE_ANONYMOUS")
    @GenericField
    @Description(name = "익명 처리 여부", comment = "익명 처리 여부")
    private Boolean useAnonymous;

    @Column(name = "USE_TEMPORARY_DELETE")
    @GenericField
    @Description(name = "게시물 암시 삭제 사용 여부", comment = "댓글이 있을 경우에 임시 삭제할 건지 즉시 삭제처리 할 건지 여부")
    private Boolean useTemporaryDelete;

    /**
     * A null flag counts as off, and the approval and temporary delete accessors follow the same
     * rule.
     */
    public boolean useAnonymous() {
        return useAnonymous == null ? false : useAnonymous.booleanValue();
    }

    /**
     * Feedback is the one option that is on by default: null here yields true.
     */
    public boolean useFeedback() {
        return useFeedback == null ? true : useFeedback.booleanValue();
    }

    public boolean useApproval() {
        return useApproval == null ? false : useApproval.booleanValue();
    }

    public boolean useTemporaryDelete() {
        return useTemporaryDelete == null ? false : useTemporaryDelete.booleanValue();
    }

    /**
     * Example: new BoardConfig().withUseFeedback(false).withUseApproval(true) gives useFeedback()
     * false, useApproval() true and useAnonymous() false.
     */
    public BoardConfig withUseFeedback(Boolean useFeedback) {
        setUseFeedback(useFeedback);
        return this;
    }

    public BoardConfig withUseApproval(Boolean useApproval) {
        setUseApproval(useApproval);
        return this;
    }

    public BoardConfig withUseAnonymous(Boolean useAnonymous) {
        setUseAnonymous(useAnonymous);
        return this;
    }

    public BoardConfig withUseTemporaryDelete(Boolean useTemporaryDelete) {
        setUseTemporaryDelete(useTemporaryDelete);
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset flag shows as null rather than the default the
        // accessors report.
        return new ToStringBuilder(this).append("useFeedback", useFeedback).append("useApproval", useApproval)
                .append("useAnonymous", useAnonymous).append("useTemporaryDelete", useTemporaryDelete).toString();
    }
}
