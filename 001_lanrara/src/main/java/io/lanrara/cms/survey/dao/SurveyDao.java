/*
 * Bundles the six survey repositories into one Spring bean, so callers can reach surveys, groups,
 * items, options, answer records and assets through a single injected object. It adds no queries,
 * transactions or logic of its own. Each getter hands back the repository received at
 * construction.
 */
package io.lanrara.cms.survey.dao;

import org.springframework.stereotype.Repository;

/**
 * Registered under an explicit bean name, so any lookup or qualifier by name must use this string
 * instead of the default name derived from the class.
 */
@Repository("rcmSurveyDao")
public class SurveyDao {

    private final SurveyRepository repository;
    private final SurveyGroupRepository groupRepository;
    private final SurveyItemRepository itemRepository;
    private final SurveyItemOptionRepository optionRepository;
    private final SurveyItemRecordRepository recordRepository;
    private final SurveyAssetRepository assetRepository;

    /**
     * Constructor injection into final fields fixes the set of repositories for the bean's whole
     * lifetime.
     */
    public SurveyDao(SurveyRepository repository,
                     SurveyGroupRepository groupRepository,
                     SurveyItemRepository itemRepository,
                     SurveyItemOptionRepository optionRepository,
                     SurveyItemRecordRepository recordRepository,
                     SurveyAssetRepository assetRepository) {
        this.repository = repository;
        this.groupRepository = groupRepository;
        this.itemRepository = itemRepository;
        this.optionRepository = optionRepository;
        this.recordRepository = recordRepository;
        this.assetRepository = assetRepository;
    }

    public SurveyRepository getRepository() {
        return repository;
    }

    public SurveyGroupRepository getGroupRepository() {
        return groupRepository;
    }

    public SurveyItemRepository getItemRepository() {
        return itemRepository;
    }

    public SurveyItemOptionRepository getOptionRepository() {
        return optionRepository;
    }

    public SurveyItemRecordRepository getRecordRepository() {
        return recordRepository;
    }

    public SurveyAssetRepository getAssetRepository() {
        return assetRepository;
    }
}
