/*
 * Spring Data repository for popup contents. It adds to simple search one JPQL query that returns
 * all contents whose popup has the given id.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.PopupContent;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface PopupContentRepository extends SimpleSearchRepository<PopupContent, Long> {

    @Query(value = "select content from PopupContent content where content.popup.id = :popupId")
    public List<PopupContent> findAllByPopupId(Long popupId);
}
