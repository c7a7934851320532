package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.Data;

/**
 * 관리자도구에서 게시물을 커뮤니티 게시물과 일반 게시물을 분리해서 보여주기 위해 사용하는 DTO 정보
 *
 */
@Data
@RestData(
    name = "게시물 정보",
    description = "관리자도구에서 게시물을 커뮤니티 게시물과 일반 게시물을 분리해서 보여주기 위해 사용하는 DTO 정보"
)
public class CommunityPostDTO extends PostDTO {
    /**
     * Only groupAlias is set by either constructor; the fields inherited from PostDTO keep their
     * default values until set separately.
     */
    @RestDataField(name = "커뮤니티 시스템 키", description = "커뮤니티 시스템 키", example = "communityAlias")
    private String groupAlias;

    public CommunityPostDTO() {}

    public CommunityPostDTO(String groupAlias) {
        this.groupAlias = groupAlias;
    }
}
