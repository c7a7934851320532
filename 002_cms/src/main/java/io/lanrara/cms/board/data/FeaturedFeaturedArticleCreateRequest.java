/*
 * Adds no fields or methods of its own. All of its data and behaviour come from
 * AbstractFeaturedArticleForm, which is parameterised with this class itself.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@AdminEntity(name = "ArticleNoticeCreateRequest")
@RestData(name = "게시 유형 생성 요청", description = "게시 유형 요청 정보")
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Data
@Accessors(chain = true)
public class FeaturedFeaturedArticleCreateRequest
        extends AbstractFeaturedArticleForm<FeaturedFeaturedArticleCreateRequest>
        implements Serializable {
    
    
}
