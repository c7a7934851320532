/*
 * Describes a popular-article configuration for the admin entity "popularArticle". Shared fields
 * come from AbstractPopularArticleForm, and this class adds the service id, the service alias and
 * an availability flag. The annotation on serviceId pairs the value GENERAL with targetBoards and
 * GROUP with serviceAlias as derived-visible properties. This pairing matches the rule in
 * PopularArticleCreateForm, where a group alias may stand in for target boards. Fluent
 * with-methods set the fields declared here and return this for chaining.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdditionalAttribute;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DerivedVisibleValue;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Getter
@Setter

@AdminEntity(name = "popularArticle")
public class PopularArticleDTO
		extends AbstractPopularArticleForm<PopularArticleDTO>
		implements Serializable,
		HasId<PopularArticleDTO>,
		HasAlias<PopularArticleDTO>,
		HasAudit<PopularArticleDTO> {
	
	
	/**
	 * The enumeration key "GROUP" must keep matching the literal that PopularArticleCreateForm
	 * compares against. Renaming one without the other makes its group branch never apply.
	 */
	@AdminField(name = "PopularArticle_ServiceId",
			order = 100,
			modifiableType = ModifiableType.ADD_ONLY,
			required = true,
			defaultValue = "GENERAL",
			createForm = @CreateForm(type = CreateFormType.REQUIRED),
			fieldType = PresentationFieldType.ENUMERATION,
			enumeration = @Enumeration(options = {
					@AdditionalAttribute(key = "GENERAL", value = "PopularArticle_ServiceId_GENERAL"),
					@AdditionalAttribute(key = "GROUP", value = "PopularArticle_ServiceId_GROUP")
			}),
			derivedVisible = {
					@DerivedVisibleValue(value = "GENERAL", derivedPropertyName = "targetBoards"),
					@DerivedVisibleValue(value = "GROUP", derivedPropertyName = "serviceAlias")
			})
	protected String serviceId;
	
	
	/**
	 * 그룹화 가능한 서비스의 인스턴스를 기술하는 식별자
	 */
	@AdminField(name = "PopularArticle_Group",
			order = 920,
			fieldType = PresentationFieldType.FOREIGN_KEY,
			modifiableType = ModifiableType.ADD_ONLY,
			createForm = @CreateForm(type = CreateFormType.REQUIRED),
			referenceField = @ReferenceFieldView(
					foreignKeyClass = "io.lanrara.cms.group.data.GroupDTO",
					idProperty = "alias"
			),
			helpText = "PopularArticle_Group_HelpText",
			dependentVisible = true)
	protected String serviceAlias;
	
	
	/**
	 * New instances start as available. Only withAvailable or the Lombok setter sets it to false.
	 */
	protected boolean available = true;
	
	
	/**
	 * These with-methods return this, unlike Lombok's void setters, so calls can be chained.
	 */
	public PopularArticleDTO withServiceId(String serviceId) {
		this.serviceId = serviceId;
		return this;
	}
	
	public PopularArticleDTO withServiceAlias(String serviceAlias) {
		this.serviceAlias = serviceAlias;
		return this;
	}
	
	public PopularArticleDTO withAvailable(boolean available) {
		this.available = available;
		return this;
	}
	
}
