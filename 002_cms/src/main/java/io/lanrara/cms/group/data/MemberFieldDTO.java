/*
 * Describes one extra field on a member: display order, property name, type name, whether input is
 * required, and the entered value. It is the element type of MemberDTO's field list. With no final
 * fields, @Data yields a no-arg constructor and setters. The with* methods change this instance
 * and return it for chaining.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.Data;

import java.io.Serializable;

@AdminEntity(name = "MemberFieldDTO")
@RestData(name = "맴버 추가 필드 정보", description = "맴버 추가 필드 정보")
@Data
public class MemberFieldDTO implements Serializable
        , HasAudit<MemberFieldDTO>
        , NameDescription<MemberFieldDTO> {

    @RestDataField(name = "우선 순위", description = "필드 노출 우선 순위", example = "100")
    private Integer fieldOrder;

    /**
     * The description says property names are unique within a group, but nothing in this class
     * checks that.
     */
    @RestDataField(name = "속성명", description = "시스템에서 사용하는 속성명. 그룹 내에서 속성명은 중복이 될 수 없다.", example = "gender")
    private String propertyName;

    /**
     * A plain String rather than an enum, so any text is accepted; names such as STRING or
     * ENUM_TYPE are only listed in the description.
     */
    @RestDataField(name = "타입", description = "문자열 (STRING), 예/아니오 (BOOLEAN), 정수 (NUMBER), 소수점이 포함된 숫자 (DOUBLE), MONEY (금액), ENUM_TYPE (시스템에서 제공되는 옵션), ENUM_MUL_TYPE (시스템에서 제공되는 옵션, 멀티 선택), DATA_TYPE (관리자가 커스텀하게 만든 옵션), DATA_MUL_TYPE (관리자가 커스텀하게 만든 옵션, 멀티 선택), TEXT (긴글), HTML (긴글, 에디터), FILE (파일 업로드) 과 같은 필드 타입.", example = "ENUM_TYPE")
    private String fieldType;

    /**
     * Boxed and defaulted to false, so a fresh instance reads false rather than null;
     * withRequired(null) or the setter can still make it null.
     */
    @RestDataField(name = "필수 입력 여부", description = "필드 값을 필수로 입력해야하는지 여부", example = "true")
    private Boolean required = false;

    /**
     * Kept as a String whatever fieldType is, so a BOOLEAN field holds the text "true".
     */
    @RestDataField(name = "입력값", description = "필드에 입력된 값", example = "true")
    private String value;

    // Fluent setters: modify this instance and return it
    public MemberFieldDTO withFieldOrder(Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
        return this;
    }

    public MemberFieldDTO withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public MemberFieldDTO withFieldType(String fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public MemberFieldDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public MemberFieldDTO withValue(String value) {
        this.value = value;
        return this;
    }

}
