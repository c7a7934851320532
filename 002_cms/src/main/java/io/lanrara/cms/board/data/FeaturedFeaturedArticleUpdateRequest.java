package io.lanrara.cms.board.data;

import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * Changes a featured entry of an article: the form of the create request and the entry's id.
 */
@AdminEntity(name = "ArticleNoticeUpdateRequest")
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class FeaturedFeaturedArticleUpdateRequest
        extends AbstractFeaturedArticleForm<FeaturedFeaturedArticleUpdateRequest>
        implements Serializable {

    Long id;
}
