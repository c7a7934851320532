/*
 * Handles profile subscriptions through JPA: listing the profiles on either side of a
 * subscription, subscribing, unsubscribing, recommending profiles and counting subscribers. The
 * three listing methods fill the ResponseListWrapper already in the result holder.
 * DataProviderConfig chooses their source: a Hibernate Search query when the provider is
 * HIBERNATE, otherwise a paged query through JpaSubscriberService. A Subscriber row links a parent
 * profile to a subscriber profile. searchPublishers lists parent profiles and searchSubscribers
 * lists subscriber profiles. Subscribing and unsubscribing reject self-links and links that are
 * already in the requested state by throwing BoardServiceException.
 */
package io.lanrara.cms.subscriber.service.extension;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.profile.data.ProfileSummaryDTO;
import io.lanrara.cms.profile.domain.Profile;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.cms.profile.service.extension.JpaProfileService;
import io.lanrara.cms.subscriber.data.SubscriberSearchForm;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

@RegisterExtensionHandler(
    priority = 100,
    manager = SubscriberExtensionManager.NAME)
public class JpaSubscriberExtensionHandler implements SubscriberExtensionHandler {

  /**
   * Bean resolved by name, used for subscriber queries, saves, deletes and counts.
   */
  @Resource(name = "rcmJpaSubscriberService")
  protected JpaSubscriberService service;

  /**
   * Used only by unsubscribeProfile to find the owner of the subscriber-side profile.
   */
  @Resource(name = "rcmJpaProfileService")
  protected JpaProfileService profileService;

  @Override
  public ExtensionResultStatusType searchPublishers(
      String profileId,
      SubscriberSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>>
          resultHolder) {

    // The caller must put a wrapper in the holder first, because a null result fails with a
    // NullPointerException at setSearchForm.
    ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result =
        resultHolder.getResult();

    // Overwrites any subscriberId the caller set on the form, so the query is always scoped to
    // profileId on the subscriber side.
    searchForm.setSubscriberId(profileId);

    result.setSearchForm(searchForm);

    // Source selection: HIBERNATE uses a search context over Subscriber, and any other provider
    // uses the JPA service page.
    if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {

      // The field names handed to the search context together with the form; they are the same in
      // searchSubscribers.
      HibernateSearchContext<Subscriber> context =
          new HibernateSearchContext<>(
              Subscriber.class,
              searchForm,
              new String[] {
                "parentProfileId",
                "subscriberId",
                "parentProfileName",
                "subscriberName",
                "parentProfileDescription",
                "subscriberDescription",
              });

      HibernateSearchResult<Subscriber> searchResult = context.getResult();

      for (Subscriber subscriber : searchResult.getResult().hits()) {
        // Each hit contributes its parent profile, turned into a summary.
        result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getParentProfile()));
      }

      result.setTotalCount(searchResult.getTotalCount());
      result.setTotalPage(searchResult.getTotalPage());

    } else {

      // searchSubscribers calls the same service method, so the only difference between the two
      // listings is which id the form carries.
      Page<Subscriber> profiles = service.searchProfileSubscribers(searchForm);

      for (Subscriber subscriber : profiles.getContent()) {
        result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getParentProfile()));
      }

      // Totals come from the Page, so they describe the whole result and not just the current
      // page.
      result.setTotalCount(profiles.getTotalElements());
      result.setTotalPage(profiles.getTotalPages());
    }

    resultHolder.setResult(result);

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType searchSubscribers(
      String profileId,
      SubscriberSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm>>
          resultHolder) {
    ResponseListWrapper<ProfileSummaryDTO, SubscriberSearchForm> result =
            resultHolder.getResult();

    // Sets the parent side of the link; any subscriberId already on the form stays as it was.
    searchForm.setParentProfileId(profileId);

    result.setSearchForm(searchForm);

    if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {

      HibernateSearchContext<Subscriber> context =
              new HibernateSearchContext<>(
                      Subscriber.class,
                      searchForm,
                      new String[] {
                              "parentProfileId",
                              "subscriberId",
                              "parentProfileName",
                              "subscriberName",
                              "parentProfileDescription",
                              "subscriberDescription",
                      });

      HibernateSearchResult<Subscriber> searchResult = context.getResult();

      for (Subscriber subscriber : searchResult.getResult().hits()) {
        // Each hit contributes its subscriber profile, the opposite side from searchPublishers.
        result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getSubscriber()));
      }

      result.setTotalCount(searchResult.getTotalCount());
      result.setTotalPage(searchResult.getTotalPage());

    } else {

      Page<Subscriber> profiles = service.searchProfileSubscribers(searchForm);

      for (Subscriber subscriber : profiles.getContent()) {
        result.addListItem(ProfileServiceHelper.buildProfileSummary(subscriber.getSubscriber()));
      }

      result.setTotalCount(profiles.getTotalElements());
      result.setTotalPage(profiles.getTotalPages());
    }

    resultHolder.setResult(result);

    return ExtensionResultStatusType.HANDLED;
  }

  /**
   * The self-link check runs first, so a self-subscription fails with CANNOT_SUBSCRIBE_OWN_PROFILE
   * even when a link exists. StringUtils.equals treats two null ids as equal, so a pair of null
   * ids is also rejected here.
   */
  @Override
  @Transactional
  public ExtensionResultStatusType subscribeProfile(
      String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException {

    // 본인 프로파일을 구독하는 것은 넘어가지 않는다.
    if (StringUtils.equals(profileId, subscriberId)) {
      throw new BoardServiceException(
          BoardServiceErrorType.CANNOT_SUBSCRIBE_OWN_PROFILE); // 본인의 프로파일을 구독할 수 없습니다.
    }

    // An existing link for the same pair fails with ALREADY_SUBSCRIBE_PROFILE instead of creating
    // a duplicate row.
    Subscriber exist = service.getProfileSubscriberById(profileId, subscriberId);

    // 이미 구독중
    if (exist != null) {
      throw new BoardServiceException(BoardServiceErrorType.ALREADY_SUBSCRIBE_PROFILE); // 이미 구독중
      // 이다.
    }

    // profileId becomes the parent side and subscriberId the subscriber side of the new link.
    Subscriber subscriber = Subscriber.create(profileId, subscriberId);

    service.saveProfileSubscriber(subscriber);

    resultHolder.setResult(true);

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  @Transactional
  public ExtensionResultStatusType unsubscribeProfile(
      String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder)
      throws BoardServiceException {

    // 본인 프로파일의 구독 취소는 넘어가지 않는다.
    if (StringUtils.equals(profileId, subscriberId)) {
      throw new BoardServiceException(
          BoardServiceErrorType.CANNOT_UNSUBSCRIBE_OWN_PROFILE); // 본인의 프로파일을 구독 취소할 수
      // 없습니다.
    }

    // Loads the subscriber-side profile. On the FRONT site only that profile's owning user may
    // remove the link, and other site types skip this check.
    Profile profile = profileService.getProfileById(subscriberId);

    SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();

    if (authentication.getSiteType().equals(SiteType.FRONT)
        && !profile.getUserId().equals(authentication.getUserId())) {
      throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER); // 소유자만 입니다.
    }

    // The ownership check runs before the existence check, so a non-owner on FRONT gets
    // NOT_MATCHED_USER even when no link exists.
    Subscriber exist = service.getProfileSubscriberById(profileId, subscriberId);

    // 이미 구독 취소 이다.
    if (exist == null) {
      throw new BoardServiceException(BoardServiceErrorType.ALREADY_UNSUBSCRIBE_PROFILE);
    }

    service.deleteProfileSubscriber(exist);

    resultHolder.setResult(true);

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType recommendPublishers(
      String profileId,
      DefaultSearchForm searchForm,
      ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>>
          resultHolder) {

    // Unlike the other two listings, this one does not store the search form on the wrapper.
    ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> result = resultHolder.getResult();

    searchForm.setParentId(profileId);

    if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {

      // Replaces any caller sort with subscriberCount descending, but only on the Hibernate path;
      // the JPA path leaves the form's sort untouched.
      Map<String, Sort.Direction> sortMap = new HashMap<>();
      sortMap.put("subscriberCount", Sort.Direction.DESC);

      searchForm.setSort(sortMap);

      // Searches Profile entities directly and passes no field list, unlike the Subscriber
      // searches.
      HibernateSearchContext<Profile> context =
          new HibernateSearchContext<>(Profile.class, searchForm);

      HibernateSearchResult<Profile> searchResult = context.getResult();

      for (Profile profile : searchResult.getResult().hits()) {
        result.addListItem(ProfileServiceHelper.buildProfileSummary(profile));
      }

      result.setTotalCount(searchResult.getTotalCount());
      result.setTotalPage(searchResult.getTotalPage());

    } else {

      // The JPA path delegates recommendation to the subscriber service with the same form, whose
      // parentId was set above.
      Page<Profile> profiles = service.recommendSubscribers(searchForm);

      for (Profile profile : profiles.getContent()) {
        result.addListItem(ProfileServiceHelper.buildProfileSummary(profile));
      }

      result.setTotalCount(profiles.getTotalElements());
      result.setTotalPage(profiles.getTotalPages());
    }

    resultHolder.setResult(result);

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType getProfileSubscriberCount(
      String profileId, ExtensionResultHolder<Integer> resultHolder) {

    // The count is passed on unchanged from the service.
    Integer count = service.getProfileSubscriberCount(profileId);

    resultHolder.setResult(count);

    return ExtensionResultStatusType.HANDLED;
  }
}
