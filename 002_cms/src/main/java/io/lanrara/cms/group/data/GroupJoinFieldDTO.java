/*
 * Describes one extra field a group asks joining members to fill in: the group key, a
 * letters-and-digits property name, a CustomFieldType, a display order and a required flag. Lombok
 * builds the accessors, constructors, equals/hashCode and toString from these fields, and the
 * hand-written with* methods allow chained setting. The RestData examples refer to constants in
 * GroupJoinFieldDataExample, which must stay compile-time constants to be legal annotation values.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;

/**
 * io.lanrara.cms.group.data.GroupJoinFieldDTO 클래스는
 * 멤버가 그룹에 가입할 때 기본으로 제공되는 필드 이외의 추가적으로 필드를 입력하게 할 때 사용되는 필드 정보
 * */
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@ToString
@AdminEntity(name = "GroupJoinField", headerProperty = "name")
@RestData(name = "멤버 가입 추가 필드 정보",
        description = "멤버가 그룹에 가입할 때 기본으로 제공되는 필드 이외의 추가적으로 필드를 입력하게 할 때 사용되는 필드 정보",
        example = GroupJoinFieldDataExample.GROUP_JOIN_FIELD_DTO)
public class GroupJoinFieldDTO implements Serializable
        , HasId<GroupJoinFieldDTO>
        , NameDescription<GroupJoinFieldDTO>
        , HasAudit<GroupJoinFieldDTO>
        , HasActive<GroupJoinFieldDTO> {

    /**
     * Unlike the fields below it carries no AdminField annotation, so no admin-screen entry is
     * declared for it.
     */
    @RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값", example = "sampleCafe")
    private String groupAlias;

    /**
     * The pattern admits only ASCII letters and digits: "gender" or "field2" match, while
     * "birth_date" fails on the underscore. Since the * also matches an empty string, only
     * required = true speaks against a blank name.
     */
    @AdminField(
            name = "GroupJoinField_PropertyName",
            headerField = @HeaderField(order = 200),
            placeHolder = "GroupJoinField_PropertyName_Placeholder",
            fieldType = PresentationFieldType.STRING,
            order = 200,
            regexValidation = "^[a-zA-Z0-9]*$",
            required = true,
            modifiableType = ModifiableType.ADD_ONLY
    )
    @RestDataField(name = "속성명", description = "시스템에서 사용하는 속성명. 그룹 내에서 속성명은 중복이 될 수 없다.", example = "gender")
    private String propertyName;

    /**
     * The enum is named by its fully qualified class name inside a string, so renaming or moving
     * CustomFieldType is not caught by the compiler here and this text must be updated by hand.
     */
    @AdminField(
            name = "GroupJoinField_FieldType",
            headerField = @HeaderField(order = 400),
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.common.presentation.type.CustomFieldType"),
            order = 400,
            required = true,
            modifiableType = ModifiableType.ADD_ONLY
    )
    @RestDataField(name = "타입", description = "문자열 (STRING), 예/아니오 (BOOLEAN), 정수 (NUMBER), 소수점이 포함된 숫자 (DOUBLE), MONEY (금액), ENUM_TYPE (시스템에서 제공되는 옵션), ENUM_MUL_TYPE (시스템에서 제공되는 옵션, 멀티 선택), DATA_TYPE (관리자가 커스텀하게 만든 옵션), DATA_MUL_TYPE (관리자가 커스텀하게 만든 옵션, 멀티 선택), TEXT (긴글), HTML (긴글, 에디터), FILE (파일 업로드) 과 같은 필드 타입.", example = GroupJoinFieldDataExample.GROUP_JOIN_FIELD_TYPE)
    private CustomFieldType fieldType;

    /**
     * The default of "100" lives only in the annotation; the Java field has no initializer, so a
     * DTO built with the no-args constructor holds null here until something sets it.
     */
    @AdminField(
            name = "GroupJoinField_FieldOrder",
            headerField = @HeaderField(order = 500),
            fieldType = PresentationFieldType.INTEGER,
            order = 500,
            modifiableType = ModifiableType.ALWAYS,
            defaultValue = "100"
    )
    @RestDataField(name = "우선 순위", description = "필드 노출 우선 순위", example = "100")
    private Integer fieldOrder;

    /**
     * Declared as a nullable Boolean with no initializer; isRequired below folds null into false,
     * matching the annotation's default of "false".
     */
    @AdminField(
            name = "GroupJoinField_Required",
            headerField = @HeaderField(order = 600),
            fieldType = PresentationFieldType.BOOLEAN,
            order = 600,
            modifiableType = ModifiableType.ALWAYS,
            defaultValue = "false"
    )
    @RestDataField(name = "필수 입력 여부", description = "필드 값을 필수로 입력해야하는지 여부", example = "true")
    private Boolean required;

    /**
     * Assigns on this same instance and returns it, so a chain of with* calls mutates the receiver
     * rather than producing a copy; the other with* methods work the same way.
     */
    public GroupJoinFieldDTO withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupJoinFieldDTO withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public GroupJoinFieldDTO withFieldType(CustomFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public GroupJoinFieldDTO withFieldOrder(Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
        return this;
    }

    public GroupJoinFieldDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    /**
     * Returns a primitive, mapping null and FALSE to false and TRUE to true, so callers never
     * unbox a null; the Lombok getter getRequired still returns the raw, possibly null Boolean.
     */
    public boolean isRequired() {
        return BooleanUtils.toBooleanDefaultIfNull(this.required, false);
    }
}
