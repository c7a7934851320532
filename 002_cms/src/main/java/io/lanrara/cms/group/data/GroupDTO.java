/*
 * Carries a group outward as a serializable Lombok bean. The shared properties (id, user,
 * nickname, name and description, asset, alias, tenant, active flag, external id, tags, audit and
 * priority) come through the Has* interfaces it implements, and the class adds the group-specific
 * flags, meta texts, assets and attributes. Each with* method assigns one field and returns this,
 * so a group can be built in one chained expression. Attributes have no with* method and are
 * appended one at a time through addGroupAttribute.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A group as the services hand it out, with its master user and, in searches, its attributes.
 */
@Data
@NoArgsConstructor
@AdminEntity(name = "Group")
public class GroupDTO implements Serializable,
        HasId<GroupDTO>,
        HasUser<GroupDTO>,
        HasNickname<GroupDTO>,
        HasNameDescription<GroupDTO>,
        HasAsset<GroupDTO>,
        HasAlias<GroupDTO>,
        HasTenantAlias<GroupDTO>,
        HasActive<GroupDTO>,
        HasExternalId<GroupDTO>,
        HasTags<GroupDTO>,
        HasAudit<GroupDTO>,
        HasPriority<GroupDTO> {

    protected String categoryType;
    /**
     * Boxed Boolean, like showAdminMenu, open and openMemberList, so a flag that was never set
     * stays null and is told apart from false.
     */
    protected Boolean approved;
    protected Boolean showAdminMenu;
    protected String metaTitle;
    protected String metaDescription;
    protected Boolean open;
    protected Boolean openMemberList;
    /**
     * Starts as an empty list; withGroupAssets stores the given list reference itself rather than
     * copying it, and a null argument leaves the field null.
     */
    protected List<AttachAsset> groupAssets = new ArrayList<>();
    /**
     * Starts empty; addGroupAttribute appends to it, while the Lombok setter can still replace the
     * whole list.
     */
    protected List<AttributeDTO> groupAttributes = new ArrayList<>();

    public GroupDTO withCategoryType(String categoryType) { this.categoryType = categoryType; return this; }
    public GroupDTO withApproved(Boolean approved) { this.approved = approved; return this; }
    public GroupDTO withShowAdminMenu(Boolean showAdminMenu) { this.showAdminMenu = showAdminMenu; return this; }
    public GroupDTO withMetaTitle(String metaTitle) { this.metaTitle = metaTitle; return this; }
    public GroupDTO withMetaDescription(String metaDescription) { this.metaDescription = metaDescription; return this; }
    public GroupDTO withOpen(Boolean open) { this.open = open; return this; }
    public GroupDTO withOpenMemberList(Boolean openMemberList) { this.openMemberList = openMemberList; return this; }
    public GroupDTO withGroupAssets(List<AttachAsset> groupAssets) { this.groupAssets = groupAssets; return this; }

    /**
     * Appends in call order, keeping duplicates, and returns this for chaining.
     */
    public GroupDTO addGroupAttribute(AttributeDTO attribute) {
        groupAttributes.add(attribute);
        return this;
    }
}
