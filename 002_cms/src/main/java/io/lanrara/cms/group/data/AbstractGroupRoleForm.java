/*
 * Base form for a group role: the group alias, flags for member administration, board
 * administration and being the default role, plus a list of individual board aliases. Each with
 * method sets one field and returns this cast to T, so calls chain.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractGroupRoleForm<T> implements Serializable, NameDescription<T>, HasImageAsset<T>, HasAudit<T> {


    @NotNull
    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "sample")
    private String groupAlias;

    @RestDataField(name = "멤버 권한 여부", description = "해당 권한을 같은 스텝은 멤버 정보를 관리할 수 있는 권한을 갖는다.", example = "true")
    private Boolean memberAdmin;

    @RestDataField(name = "전체 게시판 권한 여부", description = "해당 권한을 같은 스텝은 전체 게시판을 관리할 수 있는 권한을 갖는다.", example = "true")
    private Boolean boardAdmin;

    @RestDataField(name = "기본 권한 여부", description = "해당 권한이 기본 권한으로 사용할 지 여부", example = "true")
    private Boolean defaultRole;

    /**
     * Has no initial value, unlike groupAssets in the group form, so getBoardAliases returns null
     * until something sets it.
     */
    @RestDataField(name = "개별 게시판 권한", description = "전체 게시판 관리가 아닌 개별 게시판 관리 시 어떤 게시판을 관리할지 게시판 정보를 입력한다.", example = "true")
    private List<String> boardAliases;

    public T withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return (T) this;
    }

    public T withMemberAdmin(Boolean memberAdmin) {
        this.memberAdmin = memberAdmin;
        return (T) this;
    }

    public T withBoardAdmin(Boolean boardAdmin) {
        this.boardAdmin = boardAdmin;
        return (T) this;
    }

    public T withDefaultRole(Boolean defaultRole) {
        this.defaultRole = defaultRole;
        return (T) this;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up in the
     * form.
     */
    public T withBoardAliases(List<String> boardAliases) {
        this.boardAliases = boardAliases;
        return (T) this;
    }
}
