/*
 * JPA repository over Subscriber rows, each linking a parent profile to a subscriber profile. It
 * offers JPQL lookups and counts plus one native ranking query, statFollowers. That query compares
 * its date bounds inclusively, as strings, against the first ten characters of date_created.
 */
package io.lanrara.cms.subscriber.dao;

import io.lanrara.cms.statistic.data.FollowerStat;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface SubscriberRepository extends SimpleSearchRepository<Subscriber, String> {

  /**
   * Returns an empty Optional when that exact pair of parent and subscriber has no row.
   */
  @Query("select ps from Subscriber ps where ps.parentProfile.id = :parentProfileId and ps.subscriber.id = :subscriberId")
  Optional<Subscriber> findProfileSubscriber(String parentProfileId, String subscriberId);


  /**
   * Counts rows where the profile is on the subscriber side, that is, how many profiles it
   * follows.
   */
  @Query("select count(pubs) from Subscriber pubs where pubs.subscriber.id = :subscriberProfileId")
  Integer getProfilePublisherCount(String subscriberProfileId);

  /**
   * Counts rows where the profile is on the parent side.
   */
  @Query("select count(subs) from Subscriber subs where subs.parentProfile.id = :parentProfileId")
  Integer getProfileSubscriberCount(String parentProfileId);

  // Top 20 profiles by new subscribers within the date range
  @Query(value = "select c.user_id as 'userId', c.login_name as 'loginName', b.name as 'nickname', a.count as 'count' from "
      + " (select parent_profile_id, count(*) as 'count' from t_profile_subscriber "
      + "  where substr(date_created, 1, 10) between :dateAt and :dateAtUntil "
      + "  group by parent_profile_id order by count desc limit 20) a, t_profile b, t_user c "
      + " where a.parent_profile_id = b.profile_id "
      + " and b.user_id = c.user_id order by a.count desc", nativeQuery = true)
  List<FollowerStat> statFollowers(String dateAt, String dateAtUntil);

}
