/*
 * Carries a request to change a member's profile image: id picks the member, groupAlias the group,
 * and profile the new image asset. Each with* method sets one field and returns the same object
 * for chaining.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

@RestData(name = "멤버 프로필 수정", description = "멤버 프로필 수정 요청")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberProfileUpdateRequest implements Serializable {
  /**
   * Bean validation rejects the request when id is null; groupAlias and profile have no constraint
   * here.
   */
  @NotNull
  @RestDataField(name = "시퀀스 ID", description = "멤버 시퀀스 ID", example = "1L")
  private Long id;
  @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "examplegroup")
  private String groupAlias;
  @RestDataField(name = "프로필", description = "프로필 이미지")
  private AttachAsset profile;

  public MemberProfileUpdateRequest withId(Long id) {
    this.id = id;
    return this;
  }

  public MemberProfileUpdateRequest withGroupAlias(String groupAlias) {
    this.groupAlias = groupAlias;
    return this;
  }

  public MemberProfileUpdateRequest withProfile(AttachAsset profile) {
    this.profile = profile;
    return this;
  }
}
