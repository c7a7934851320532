/*
 * Bundles the inquiry repository and the detail-type repository into one injectable bean,
 * rcmInquiryDao. Each repository is handed out unchanged through a getter, and the class holds no
 * other state and runs no queries itself.
 */
package io.lanrara.cms.inquiry.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmInquiryDao")
public class InquiryDao {
    protected final InquiryRepository repository;
    protected final InquiryDetailTypeRepository typeRepository;

    public InquiryDao(InquiryRepository repository, InquiryDetailTypeRepository typeRepository) {
        this.repository = repository;
        this.typeRepository = typeRepository;
    }

    public InquiryRepository getRepository() {
        return repository;
    }

    public InquiryDetailTypeRepository getTypeRepository() {
        return typeRepository;
    }
}
