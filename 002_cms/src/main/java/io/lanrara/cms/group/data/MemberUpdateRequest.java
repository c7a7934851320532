/*
 * Member-edit request registered for the admin layer and REST documentation; all of its fields
 * come from AbstractMemberForm, which is parameterized with this class itself.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.Data;

import java.io.Serializable;

@AdminEntity(name = "MemberUpdateRequest")
@RestData(name = "맴버 정보 수정", description = "그룹에서 활동하는 멤버 정보 수정 요청")
@Data
public class MemberUpdateRequest extends AbstractMemberForm<MemberUpdateRequest> implements Serializable, HasId<MemberUpdateRequest> {
}
