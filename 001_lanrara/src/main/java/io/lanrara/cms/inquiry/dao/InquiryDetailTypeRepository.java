/*
 * Spring Data repository for InquiryDetailType entities keyed by Long, adding no queries beyond
 * those inherited from SimpleSearchRepository.
 */
package io.lanrara.cms.inquiry.dao;

import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.common.search.data.SimpleSearchRepository;

@SuppressWarnings({"SpringDataMethodInconsistencyInspection", "SpringDataRepositoryMethodReturnTypeInspection"})
public interface InquiryDetailTypeRepository extends SimpleSearchRepository<InquiryDetailType, Long> {

}
