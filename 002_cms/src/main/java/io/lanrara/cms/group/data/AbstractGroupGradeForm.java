/*
 * Base form for a group grade: the owning group's alias, whether the grade is the default one, and
 * the point amount that grants it, with chainable with methods that return T.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractGroupGradeForm<T> implements Serializable, NameDescription<T>, HasImageAsset<T>, HasAudit<T> {

    /**
     * NotNull is enforced only when the form passes through Bean Validation; the setters accept
     * null.
     */
    @NotNull
    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "sample")
    private String groupAlias;

    @RestDataField(name = "기본 등급 여부", description = "회원이 가입했을 때, 부여되는 기본 등급", example = "true")
    private Boolean defaultGrade;

    @RestDataField(name = "자동 부여 포인트", description = "그룹 포인트를 몇점 획득했을 때 이 등급을 부여할 것인지 설정", example = "1000")
    private BigDecimal restrictAmount;

    public T withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return (T) this;
    }

    public T withDefaultGrade(Boolean defaultGrade) {
        this.defaultGrade = defaultGrade;
        return (T) this;
    }

    public T withRestrictAmount(BigDecimal restrictAmount) {
        this.restrictAmount = restrictAmount;
        return (T) this;
    }

    /**
     * Unlike isApproved in the group form, null counts as true here, so a form that never sets
     * defaultGrade reports true while getDefaultGrade still returns null.
     */
    public boolean isDefaultGrade() {
        return defaultGrade == null ? true : defaultGrade;
    }
}
