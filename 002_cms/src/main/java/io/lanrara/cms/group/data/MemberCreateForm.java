/*
 * Collects what a user submits to join a group: the target group alias, a nickname, a profile
 * image and answers to the group's extra join fields. The alias is set only by the constructor,
 * and the other values only through the with-methods or addField, since Lombok generates getters
 * but no setters. The field list is kept sorted by each entry's field order whenever it is
 * replaced or grows past one entry.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 그룹 멤버 가입 폼
 */
@Getter
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@RestData(name = "맴버 생성 폼", description = "멤버 생성 폼 정보")
public class MemberCreateForm implements Serializable {
    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "lanrara")
    private String groupAlias;

    @RestDataField(name = "닉네임", description = "닉네임", example = "주인장")
    private String nickname;

    @RestDataField(name = "프로필 이미지", description = "프로필 이미지 정보")
    private AttachAsset profile;

    /**
     * Starts as an empty ArrayList, also under the generated no-argument constructor, so addField
     * works before withFields is ever called.
     */
    @RestDataField(name = "가입 추가 필드", description = "그룹에서 생성한 멤버 가입 추가 필드 정보를 나타낸다.")
    private List<GroupJoinFieldDTO> fields = new ArrayList<>();

    public MemberCreateForm(String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public MemberCreateForm withNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public MemberCreateForm withProfile(AttachAsset profile) {
        this.profile = profile;
        return this;
    }

    /**
     * Keeps the caller's list and sorts it in place, so the caller sees the new order too. A null
     * list is stored as is, and a later addField call would then throw NullPointerException.
     */
    public MemberCreateForm withFields(List<GroupJoinFieldDTO> fields) {
        this.fields = fields;

        sortFields();
        return this;
    }

    /**
     * Skips an entry equal to one already held, judged by GroupJoinFieldDTO equality. A list of
     * only one entry needs no sort.
     */
    public MemberCreateForm addField(GroupJoinFieldDTO field) {
        if (!this.fields.contains(field)) {
            this.fields.add(field);

            if (this.fields.size() > 1) {
                sortFields();
            }
        }

        return this;
    }

    /**
     * Collections.sort is stable, so entries with equal field order keep their insertion order. A
     * null field order makes the comparator throw.
     */
    private void sortFields() {
        if (CollectionUtils.isNotEmpty(this.fields)) {
            Collections.sort(this.fields, Comparator.comparing(GroupJoinFieldDTO::getFieldOrder));
        }
    }
}
