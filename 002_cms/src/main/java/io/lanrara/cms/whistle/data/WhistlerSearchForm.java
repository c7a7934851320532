/*
 * Holds whistler search criteria: its interfaces mark it as a user-mapping, nickname, change-time
 * and tenant-alias search form, and it adds two whistle count values set through with-methods that
 * return the same form.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.common.jpa.domain.template.presentation.HasChangedAt;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper false, equality and hashing use only whistleCount and whistleCountUntil and
 * ignore any state held in FieldsSearchForm.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class WhistlerSearchForm extends FieldsSearchForm<WhistlerSearchForm>
		implements
		UserMappingSearchForm<WhistlerSearchForm>,
		HasNickname<WhistlerSearchForm>,
		HasChangedAt<WhistlerSearchForm>,
		HasTenantAlias<WhistlerSearchForm> {

	protected Integer whistleCount;

	protected Integer whistleCountUntil;

	public WhistlerSearchForm withWhistleCount(Integer whistleCount) {
		this.whistleCount = whistleCount;
		return this;
	}

	public WhistlerSearchForm withWhistleCountUntil(Integer whistleCountUntil) {
		this.whistleCountUntil = whistleCountUntil;
		return this;
	}
}
