/*
 * Request body for creating a group role; it declares no fields of its own, and with callSuper =
 * false its equality, hash and string form take no form fields into account.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.presentation.annotation.AdminEntity;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@AdminEntity(name = "GroupRoleCreateRequest")
@RestData(name = "그룹 권한 정보 생성", description = "그룹 권한 정보 생성 요청")
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class GroupRoleCreateRequest extends AbstractGroupRoleForm<GroupRoleCreateRequest> implements Serializable {
}
