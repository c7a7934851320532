/*
 * Base request form for groups, holding category, attachments, SEO meta text and the open,
 * member-list, admin-menu and approval flags. Lombok adds plain getters and setters, and each with
 * method sets one field and returns this cast to T, the concrete subclass, so calls chain in one
 * expression. The flags are boxed Booleans, so null stays distinct from false until isApproved
 * reads it.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
public abstract class AbstractGroupForm<T> implements Serializable, HasNameDescription<T>, HasAlias<T>, HasExternalId<T>, HasAsset<T>, HasTags<T>, HasPriority<T> {

    @RestDataField(name = "카테고리", description = "그룹가 어떤 카테고리의 그룹인지 타입(예를 들어, 여행, 건강, 여성 등)에 대한 정보를 나타낸다. 관리자에서 그룹의 카테고리를 관리할 수 있습니다.")
    private String categoryType;

    @RestDataField(name = "첨부 파일", description = "첨부 파일")
    private List<AttachAsset> groupAssets = new ArrayList<>();

    @RestDataField(name = "SEO Meta Title", description = "SEO Meta Title", example = "sample cafe")
    private String metaTitle;

    @RestDataField(name = "SEO Meta Description", description = "SEO Meta Description", example = "sample cafe description")
    private String metaDescription;

    @RestDataField(name = "공개 여부", description = "이 값이 True 면 누구나 검색하고 가입 가능, 이 값이 False 면 초대장을 받은 경우에만 가입 가능", example = "true")
    private Boolean open;

    @RestDataField(name = "멤버 목록 조회 여부", description = "일반 멤버가 그룹 내 전체 멤버 목록을 조회할 수 있는지 여부", example = "true")
    private Boolean openMemberList;

    @RestDataField(name = "관리자도구 메뉴 표시 여부", description = "관리자도구에 이 그룹의 하위 메뉴를 별도 메뉴로 표시할지 여부. false 인 경우 그룹 관리 기능에만 표시됨")
    private Boolean showAdminMenu;

    /**
     * Has no RestDataField annotation, unlike the fields above.
     */
    private Boolean approved;

    public T withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        // The cast is unchecked, so a subclass that declares T as some other type fails with
        // ClassCastException only where the caller uses the result.
        return (T) this;
    }

    public T withGroupAssets(List<AttachAsset> groupAssets) {
        this.groupAssets = groupAssets;
        return (T) this;
    }

    public T withMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
        return (T) this;
    }

    public T withMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
        return (T) this;
    }

    public T withOpen(Boolean open) {
        this.open = open;
        return (T) this;
    }

    public T withOpenMemberList(Boolean openMemberList) {
        this.openMemberList = openMemberList;
        return (T) this;
    }

    public T withShowAdminMenu(Boolean showAdminMenu) {
        this.showAdminMenu = showAdminMenu;
        return (T) this;
    }

    public T withApproved(Boolean approved) {
        this.approved = approved;
        return (T) this;
    }

    /**
     * Lombok's getter for a Boolean field is getApproved, so this method sits beside it and maps
     * null to false; a form that never sets approved reports false.
     */
    public boolean isApproved() {
        return BooleanUtils.toBoolean(this.approved);
    }
}
