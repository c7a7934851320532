/*
 * Adds a community group alias to the inherited article data, with Lombok generating accessors and
 * constructors.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper false, equals and hashCode compare only groupAlias, so objects whose inherited
 * article fields differ but share an alias are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "게시물 정보", description = "관리자도구에서 게시물을 커뮤니티 게시물과 일반 게시물을 분리해서 보여주기 위해 사용하는 DTO 정보")
public class CommunityArticleDTO extends ArticleDTO {

    @RestDataField(name = "커뮤니티 시스템 키", description = "커뮤니티 시스템 키", example = "communityAlias")
    private String groupAlias;
}
