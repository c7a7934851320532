/*
 * Runs the JPA-side queries and writes for subscriptions, where each Subscriber row links a parent
 * profile to a subscribing profile. The search methods build a SimpleSearchContext from a form and
 * hand it to a repository's findAll, returning a Spring Data Page. Counts, lookups, deletes and
 * saves forward straight to the subscriber repository reached through SubscriberDao. The extension
 * handler in the same package calls these methods, including the protected lookup, which package
 * access allows.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.profile.dao.ProfileDao;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.service.exception.ProfileServiceErrorType;
import io.lanrara.cms.profile.service.exception.ProfileServiceException;
import io.lanrara.cms.subscriber.dao.SubscriberDao;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.web.request.data.DefaultSearchForm;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A service class for the JPA data source and contains business logic.
 */
@Service("rcmJpaSubscriberService")
public class JpaSubscriberService {

    protected final SubscriberDao dao;

    protected final ProfileDao profileDao;

    public JpaSubscriberService(SubscriberDao dao, ProfileDao profileDao) {
        this.dao = dao;
        this.profileDao = profileDao;
    }

    /**
     * Each string pairs a name before the colon with a dotted path into the parentProfile or
     * subscriber association after it.
     */
    public Page<Subscriber> searchProfileSubscribers(SubscriberSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext<>(Subscriber.class, searchForm, new String[]{
                "parentProfileId:parentProfile.id",
                "subscriberId:subscriber.id",
                "parentProfileName:parentProfile.name",
                "subscriberName:subscriber.name",
                "parentProfileDescription:parentProfile.description",
                "subscriberDescription:subscriber.description"
        });
        return dao.getSubscriberRepository().findAll(simpleSearchContext);
    }

    /**
     * Builds the same name-to-path pairs as the subscriber search, but against Profile, and
     * queries the profile repository, so the page holds Profile entities rather than Subscriber
     * links.
     */
    public Page<Profile> recommendSubscribers(DefaultSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext<>(Profile.class, searchForm, new String[]{
                "parentProfileId:parentProfile.id",
                "subscriberId:subscriber.id",
                "parentProfileName:parentProfile.name",
                "subscriberName:subscriber.name",
                "parentProfileDescription:parentProfile.description",
                "subscriberDescription:subscriber.description"
        });
        return profileDao.getProfileRepository().findAll(simpleSearchContext);
    }

    public Integer getProfilePublisherCount(String subscriberProfileId) {
        return dao.getSubscriberRepository().getProfilePublisherCount(subscriberProfileId);
    }

    public Integer getProfileSubscriberCount(String parentProfileId) {
        return dao.getSubscriberRepository().getProfileSubscriberCount(parentProfileId);
    }

    /**
     * StringUtils.isEmpty treats both null and "" as missing. The profile id is checked first, so
     * when both ids are blank the error is REQUIRED_PROFILE_ID.
     */
    protected Subscriber getProfileSubscriberById(String profileId,String subscriberId) throws ProfileServiceException {
        if (StringUtils.isEmpty(profileId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_PROFILE_ID);
        }
        if (StringUtils.isEmpty(subscriberId)) {
            throw new ProfileServiceException(ProfileServiceErrorType.REQUIRED_SUBSCRIBER_ID);
        }
        // An absent match becomes null, which callers test to tell an existing subscription from a
        // missing one.
        return findProfileSubscriber(profileId, subscriberId).orElse(null);
    }

    public Optional<Subscriber> findProfileSubscriber(String profileId,String subscriberId) {
        return dao.getSubscriberRepository().findProfileSubscriber(profileId, subscriberId);
    }

    public void deleteProfileSubscriber(Subscriber subscriber) {
        dao.getSubscriberRepository().delete(subscriber);
    }

    /**
     * Returns the entity the repository hands back from save.
     */
    @Transactional
    public Subscriber saveProfileSubscriber(Subscriber subscriber) {
        return dao.getSubscriberRepository().save(subscriber);
    }
}
