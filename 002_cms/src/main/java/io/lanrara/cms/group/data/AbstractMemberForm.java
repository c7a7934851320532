/*
 * Base form for a group member, holding the group alias and a map of values for the group's extra
 * join fields, alongside whatever HasAudit, HasNickname and HasImageAsset contribute; the with
 * methods return T for chaining.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractMemberForm<T> implements Serializable, HasAudit<T>, HasNickname<T>, HasImageAsset<T> {

    /**
     * Not marked NotNull, unlike the grade, join-field and role forms.
     */
    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "sample")
    private String groupAlias;

    @RestDataField(name = "추가 필드", description = "그룹에서 만든 멤버 가입 추가 필드 정보")
    private Map<String, String> fields = new HashMap<>();

    public T withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return (T) this;
    }

    /**
     * Replaces the initial empty map with the given one, which may be null.
     */
    public T withFields(Map<String, String> fields) {
        this.fields = fields;
        return (T) this;
    }
}
