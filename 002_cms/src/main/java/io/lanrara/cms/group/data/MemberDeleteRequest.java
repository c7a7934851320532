/*
 * Carries one request to delete several members of a group, identified by group alias and a list
 * of member sequence ids.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@RestData(name = "멤버 삭제", description = "멤버 삭제 요청 정보")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberDeleteRequest implements Serializable {

    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "lanrara")
    private String groupAlias;

    @RestDataField(name = "멤버 시퀀스 ID", description = "복수의 멤버 시퀀스 ID 를 받아 삭제처리 진행", example = "\"memberIds\": [\"1L\",\"2L\"]")
    private List<Long> memberIds = new ArrayList<>();

    /**
     * Returns true only when memberIds is non-null and holds at least one element. groupAlias is
     * not checked, and repeated or null ids still pass.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(memberIds);
    }

}
