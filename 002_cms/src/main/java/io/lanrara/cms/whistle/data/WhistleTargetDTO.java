/*
 * Describes a whistle target row for a read-only, export-only admin screen, adding a target id,
 * HTML content and the last audit user and time to what it inherits from AbstractWhistleDTO. The
 * class annotation sets the behaviour of the whole screen. Each @AdminField places one field: the
 * content goes in the WHISTLE_TARGET group, and the audit user and time share one audit tab and
 * group. Values reach the object through Lombok setters or the chaining with-methods, which change
 * and return the same instance.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Export is limited to the listed property names, and the two overrides relabel or reorder header
 * columns for loginName and changedAt. All of these name properties by plain strings, so the
 * compiler does not catch a renamed property, and these entries must be edited along with it. The
 * same holds for the indexer name and the entity class name given to the mass indexer.
 */
@AdminEntity(
		name = "WhistleTarget",
		readOnly = true,
		revisionHistory = false,
		overrideMainActions = MainActionType.NONE,
		dataTransfer = @DataTransfer(
				type = DataManageType.EXPORT_ONLY,
				exportableFields = {
						"nickname",
						"loginName",
						"processed",
						"whistleStatusType",
						"whistleCount",
						"whistleTargetType",
						"boardName",
						"title",
						"changedAt"
				}
		),
		overrideFieldMetadata = {
				@OverrideMetadata(
						propertyName = "loginName",
						headerField = @HeaderField(
								order = 210,
								overridden = true,
								useFilterAsString = true
						),
						readOnly = BooleanType.TRUE
				),

				@OverrideMetadata(
						propertyName = "changedAt",
						name = "WhistleList_ChangedAt",
						headerField = @HeaderField(
								order = 900,
						overridden = true
						)
				)
		},
		massIndexer = @MassIndexer(
				indexer = "rcmCmsSearchIndexer",
				entityClassName = "io.lanrara.cms.whistle.domain.WhistleTarget"
		)
)
@NoArgsConstructor
@Data
public class WhistleTargetDTO extends AbstractWhistleDTO<WhistleTargetDTO> implements Serializable {
	// Has no @AdminField, so unlike the three fields below it declares no view metadata of its
	// own. On those fields the Javadoc @Field tags repeat the annotation values as key=value
	// pairs, and the two must be changed together to stay in agreement.
	protected String targetId;
	
	/**
	 * @Field WhistleTarget_Content.name=WhistleTarget_Content
	 * @Field WhistleTarget_Content.group.type=WHISTLE_TARGET
	 * @Field WhistleTarget_Content.order=600
	 * @Field WhistleTarget_Content.fieldType=HTML
	 */
	@AdminField(
			name = "WhistleTarget_Content",
			group = @ViewFieldGroup(
					type = GroupEnumType.WHISTLE_TARGET
			),
			fieldType = PresentationFieldType.HTML,
			order = 600
	)
	protected String content;

	/**
	 * @Field WhistleTarget_LastAuditUser.name=WhistleTarget_LastAuditUser
	 * @Field WhistleTarget_LastAuditUser.tab.name=Tab_Whistle_Audit_Name
	 * @Field WhistleTarget_LastAuditUser.tab.order=50000
	 * @Field WhistleTarget_LastAuditUser.tab.id=Tab_Whistle_Audit_Id
	 * @Field WhistleTarget_LastAuditUser.group.name=Group_Whistle_Audit_Last
	 * @Field WhistleTarget_LastAuditUser.group.id=Group_Whistle_Audit_Last_Id
	 * @Field WhistleTarget_LastAuditUser.group.order=500
	 * @Field WhistleTarget_LastAuditUser.order=400
	 * @Field WhistleTarget_LastAuditUser.modifiableType=MODIFY_ONLY
	 * @Field WhistleTarget_LastAuditUser.fieldType=FOREIGN_KEY
	 * @Field WhistleTarget_LastAuditUser.referenceField.foreignKeyClass=io.lanrara.common.user.domain.User
	 * @Field WhistleTarget_LastAuditUser.readOnly=true
	 */
	@AdminField(
			name = "WhistleTarget_LastAuditUser",
			order = 400,
			modifiableType = ModifiableType.MODIFY_ONLY,
			tab = @ViewTab(
					name = "Tab_Whistle_Audit_Name",
					order = 50000,
					id = "Tab_Whistle_Audit_Id"
			),
			group = @ViewFieldGroup(
					name = "Group_Whistle_Audit_Last",
					order = 500,
					id = "Group_Whistle_Audit_Last_Id"
			),
			fieldType = PresentationFieldType.FOREIGN_KEY,
			referenceField = @ReferenceFieldView(
					foreignKeyClass = "io.lanrara.common.user.domain.User"
			),
			readOnly = true
	)
	protected String lastAuditUserId;

	/**
	 * @Field WhistleTarget_LastAuditedAt.name=WhistleTarget_LastAuditedAt
	 * @Field WhistleTarget_LastAuditedAt.tab.name=Tab_Whistle_Audit_Name
	 * @Field WhistleTarget_LastAuditedAt.tab.order=50000
	 * @Field WhistleTarget_LastAuditedAt.tab.id=Tab_Whistle_Audit_Id
	 * @Field WhistleTarget_LastAuditedAt.group.name=Group_Whistle_Audit_Last
	 * @Field WhistleTarget_LastAuditedAt.group.id=Group_Whistle_Audit_Last_Id
	 * @Field WhistleTarget_LastAuditedAt.group.order=500
	 * @Field WhistleTarget_LastAuditedAt.order=500
	 * @Field WhistleTarget_LastAuditedAt.modifiableType=MODIFY_ONLY
	 * @Field WhistleTarget_LastAuditedAt.fieldType=DATETIME
	 * @Field WhistleTarget_LastAuditedAt.readOnly=true
	 */
	@AdminField(
			name = "WhistleTarget_LastAuditedAt",
			order = 500,
			modifiableType = ModifiableType.MODIFY_ONLY,
			tab = @ViewTab(
					name = "Tab_Whistle_Audit_Name",
					order = 50000,
					id = "Tab_Whistle_Audit_Id"
			),
			group = @ViewFieldGroup(
					name = "Group_Whistle_Audit_Last",
					order = 500,
					id = "Group_Whistle_Audit_Last_Id"
			),
			fieldType = PresentationFieldType.DATETIME,
			readOnly = true
	)
	protected LocalDateTime lastAuditedAt;

	// Returns this rather than a copy, so a chain such as new
	// WhistleTargetDTO().withTargetId(id).withContent(html) fills one object step by step.
	public WhistleTargetDTO withTargetId(String targetId) {
		this.targetId = targetId;
		return this;
	}

	// Stores the value unchanged; nothing here escapes or checks the HTML.
	public WhistleTargetDTO withContent(String content) {
		this.content = content;
		return this;
	}

	// Takes the user's id as a String, matching the FOREIGN_KEY declaration that names the User
	// class by string; passing null simply stores null.
	public WhistleTargetDTO withLastAuditUserId(String lastAuditUserId) {
		this.lastAuditUserId = lastAuditUserId;
		return this;
	}

	// Like the other with-methods, this overwrites the field even with null, so it cannot be used
	// to keep an earlier value.
	public WhistleTargetDTO withLastAuditedAt(LocalDateTime lastAuditedAt) {
		this.lastAuditedAt = lastAuditedAt;
		return this;
	}
}
