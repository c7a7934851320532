/*
 * Holds member search criteria: group and board aliases, a login name, a nickname read through
 * getNickname and an inherited searchTerm. validate throws GroupServiceException unless at least
 * one keyword is given and every keyword that is given meets its format or length rule.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "맴버 정보 검색", description = "그룹에서 활동하는 멤버 정보 검색")
public class MemberSearchForm extends FieldsSearchForm<MemberSearchForm>
		implements
		HasNickname<MemberSearchForm>,
		AuditSearchForm<MemberSearchForm>,
		HasTenantAlias<MemberSearchForm> {

	@RestDataField(name = "그룹 시스템 키", description="시스템에서 사용하는 그룹 키 값", example = "sampleCafe")
	private String groupAlias;

	@RestDataField(name = "그룹 게시판 시스템 키", description="그룹 게시판 시스템 키", example = "sampleBoard")
	private String boardAlias;

	@RestDataField(name = "회원 아이디", description="회원 아이디", example = "sampleuser")
	private String loginName;

	/**
	 * With Builder.Default the builder also starts this at true; without it a form built through
	 * the builder would carry null.
	 */
	@Builder.Default
	protected Boolean exactMatch = true;


	public void validate() throws GroupServiceException {

		// If all three keywords are null or "", this throws ILLEGAL_MEMBER_PARAMETERS; the checks
		// below run only on keywords that are present.
		if (StringUtils.isEmpty(this.loginName)
				&& StringUtils.isEmpty(this.getNickname()) && StringUtils.isEmpty(this.searchTerm)) {
			throw new GroupServiceException(GroupServiceErrorType.ILLEGAL_MEMBER_PARAMETERS);
		}

		// A letter followed by 2 to 11 letters, digits or underscores, so 3 to 12 characters in
		// all: "ab_1" passes, while "1abc" and "ab" fail.
		String regexLoginName = "^[a-zA-Z][a-zA-Z0-9_]{2,11}$";
		if (StringUtils.isNotEmpty(this.loginName)
				&& !this.loginName.matches(regexLoginName)) {
			throw new GroupServiceException(GroupServiceErrorType.INVALID_MEMBER_SEARCH_KEYWORD);
		}
		if (StringUtils.isNotEmpty(this.getNickname())
				&& StringUtils.deleteWhitespace(this.getNickname()).length() < 2) {
			throw new GroupServiceException(GroupServiceErrorType.INVALID_MEMBER_SEARCH_KEYWORD);
		}
		if (StringUtils.isNotEmpty(this.searchTerm)
				&& StringUtils.deleteWhitespace(this.searchTerm).length() < 2) {
			throw new GroupServiceException(GroupServiceErrorType.INVALID_MEMBER_SEARCH_KEYWORD);
		}
	}

}
