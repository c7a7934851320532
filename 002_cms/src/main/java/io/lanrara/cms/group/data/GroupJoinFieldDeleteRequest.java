/*
 * Carries a group key and the list of join-field IDs to remove in one request; validate() is the
 * only check and looks at the ID list alone.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;

/**
 * io.lanrara.cms.group.data.GroupJoinFieldDeleteRequest 클래스는 멤버 가입 추가 필드 삭제 요청 정보
 * */
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@ToString
@RestData(name = "멤버 가입 추가 필드 삭제", description = "멤버 가입 추가 필드 삭제 요청 정보")
public class GroupJoinFieldDeleteRequest implements Serializable {

    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "sampleGroup")
    private String groupAlias;

    /**
     * Starts as an empty list, so a freshly built request fails validate() until IDs are added.
     */
    @RestDataField(name = "필드 시퀀스 ID", description = "복수의 필드 시퀀스 ID 를 받아 삭제처리 진행", example = "\"fieldIds\": [\"1L\",\"2L\"]")
    private List<Long> fieldIds = new ArrayList<>();

    /**
     * Returns true only when fieldIds is non-null and holds at least one ID: null or [] give
     * false, [1] gives true; groupAlias is not checked.
     */
    public boolean validate() {
        return CollectionUtils.isNotEmpty(fieldIds);
    }
}
