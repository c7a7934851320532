/*
 * Collects per-profile outcomes of a batch delete as a map from profile id to ErrorDTO, filled
 * through addResult and read through isError.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@RestData(
      name = "프로필 삭제 응답",
      description = "프로필 삭제 응답 정보"
)
@AllArgsConstructor
public class ProfileDeleteResponse implements Serializable {

   @RestDataField(
         name = "프로필 삭제 결과",
         description = "복수의 프로필 시퀀스 ID 를 받아 삭제처리 진행 후 각 프로필 시퀀스 ID 에 대한 결과 저장"
   )
   private Map<String, ErrorDTO> results = new HashMap<>();

   /**
    * Recreates the map if a setter or the all-args constructor left it null; a repeated profile id
    * overwrites its earlier result.
    */
   public void addResult(String profileId, ErrorDTO error) {
      if (results == null) {
         results = new HashMap<>();
      }
      results.put(profileId, error);
   }

   public boolean isError(String profileId) {
      ErrorDTO error = results.get(profileId);
      return error.isError();
   }

}
