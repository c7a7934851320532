/*
 * Base form for an extra join field that a group asks members to fill in, holding the group alias,
 * display order and required flag, with chainable with methods that return T.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractGroupJoinFieldForm<T> implements Serializable, NameDescription<T>, HasAudit<T> {

    @NotNull
    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "sample")
    private String groupAlias;

    /**
     * Integer, so null is allowed and no order is set unless one is given.
     */
    @RestDataField(name = "우선 순위", description = "필드 노출 우선 순위", example = "100")
    private Integer fieldOrder;

    /**
     * Null when not given: a new field is then not required, an updated field keeps its flag.
     */
    @RestDataField(name = "필수 입력 여부", description = "필드 값을 필수로 입력해야하는지 여부", example = "true")
    private Boolean required;

    public T withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return (T) this;
    }

    public T withFieldOrder(Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
        return (T) this;
    }

    /**
     * No boolean helper exists for this flag, so callers read the raw Boolean from getRequired and
     * must handle null themselves.
     */
    public T withRequired(Boolean required) {
        this.required = required;
        return (T) this;
    }
}
