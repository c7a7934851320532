/*
 * Represents one whistler row for a read-only, export-only admin list, holding a whistle count
 * next to the user, nickname and change-time accessors of its interfaces. Equality, hashing and
 * printing are written by hand and rest on user id, change time and whistle count.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.common.jpa.domain.template.presentation.HasChangedAt;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Header orders 200 for loginName, 400 for changedAt and 500 for the count set the relative column
 * positions. The exported fields are named by string, so renaming a property means changing this
 * list too.
 */
@AdminEntity(
		name = "Whistler",
		overrideMainActions = MainActionType.NONE,
		readOnly = true,
		dataTransfer = @DataTransfer(
				type = DataManageType.EXPORT_ONLY,
				exportableFields = {
						"nickname",
						"loginName",
						"whistleCount",
						"changedAt"
				}
		),
		overrideFieldMetadata = {
				@OverrideMetadata(
						propertyName = "loginName",
						headerField = @HeaderField(
								order = 200,
								overridden = true,
								useFilterAsString = true
						),
						readOnly = BooleanType.TRUE
				),
				@OverrideMetadata(
						propertyName = "changedAt",
						name = "Whistler_ChangedAt",
						headerField = @HeaderField(
								order = 400,
								overridden = true
						)
				)
		}
)
@NoArgsConstructor
@Data
public class WhistlerDTO implements Serializable, HasUser<WhistlerDTO>, HasNickname<WhistlerDTO>, HasChangedAt<WhistlerDTO> {
	/**
	 * @Field Whistler_WhistleCount.name=Whistler_WhistleCount
	 * @Field Whistler_WhistleCount.order=500
	 * @Field Whistler_WhistleCount.headerField.order=500
	 * @Field Whistler_WhistleCount.fieldType=INTEGER
	 */
	@AdminField(
			name = "Whistler_WhistleCount",
			order = 500,
			headerField = @HeaderField(
					order = 500
			),
			fieldType = PresentationFieldType.INTEGER
	)
	protected Integer whistleCount;

	public WhistlerDTO withWhistleCount(Integer whistleCount) {
		this.whistleCount = whistleCount;
		return this;
	}

	// Because this method and hashCode are defined here, Lombok's @Data does not generate its own.
	// Nickname is not compared, so two rows with the same user id, change time and count but
	// different nicknames are equal.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// An instanceof test, not a class check, lets a subclass instance equal a WhistlerDTO with
		// the same three values.
		if (!(o instanceof WhistlerDTO)) return false;
		WhistlerDTO that = (WhistlerDTO) o;
		return Objects.equals(getUserId(), that.getUserId())
				&& Objects.equals(getChangedAt(), that.getChangedAt())
				&& Objects.equals(getWhistleCount(), that.getWhistleCount());
	}

	@Override
	public int hashCode() {
		// Hashes exactly the three values that equals compares, so equal objects get equal hash
		// codes.
		return Objects.hash(
				getUserId(),
				getChangedAt(),
				getWhistleCount()
		);
	}

	@Override
	public String toString() {
		// Reads whistleCount from the field but the other two through getters; nickname is left
		// out of the text.
		return new ToStringBuilder(this)
				.append("userId", getUserId())
				.append("changedAt", getChangedAt())
				.append("whistleCount", whistleCount)
				.toString();
	}
}
