/*
 * Holds one group member's data as a serializable Lombok bean: group alias, user id, login name, a
 * list of extra field entries and a grade. @Data supplies the getters, setters, equals, hashCode
 * and toString. Each with* method assigns one field on this same instance and returns it, so calls
 * can be chained without building a copy.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.presentation.annotation.AdminCollectionField;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.type.CollectionFieldAddType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@AdminEntity(name = "Member", headerProperty = "name")
@RestData(name = "맴버 정보", description = "그룹에서 활동하는 멤버 정보")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberDTO implements Serializable
        , HasId<MemberDTO>
        , HasAudit<MemberDTO>
        , HasNickname<MemberDTO>
        , HasImageAsset<MemberDTO> {

    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "lanrara")
    private String groupAlias;

    private String userId;

    private String loginName;

    /**
     * Starts as an empty list, so an instance made by the no-arg constructor has no null here. The
     * all-args constructor or withFields can still set it to null. The annotation registers the
     * list as a collection of MemberFieldDTO entries, with order 1200 and added through an entity
     * form.
     */
    @AdminCollectionField(name = "Member_Fields", order = 1200, targetEntity = "io.lanrara.cms.group.data.MemberFieldDTO", addType = CollectionFieldAddType.ENTITY_FORM)
    @RestDataField(name = "멤버 추가 필드", description = "멤버 가입 추가 필드 (GroupJoinField) 로 만들어진 추가 필드 정보가 저장되어 있다.", example = "1000L")
    private List<MemberFieldDTO> fields = new ArrayList<>();

    private GroupGradeDTO groupGrade;

    // Fluent setters: modify this instance and return it
    public MemberDTO withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public MemberDTO withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MemberDTO withLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    /**
     * Stores the caller's list reference itself rather than copying it, so later changes to that
     * list show through this object. Passing null replaces the empty default.
     */
    public MemberDTO withFields(List<MemberFieldDTO> fields) {
        this.fields = fields;
        return this;
    }

    public MemberDTO withGroupGrade(GroupGradeDTO groupGrade) {
        this.groupGrade = groupGrade;
        return this;
    }

}
