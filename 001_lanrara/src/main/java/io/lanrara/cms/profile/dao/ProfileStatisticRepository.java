/*
 * A Spring Data repository for statistic records with Long ids, with one lookup of a single record
 * by four keys and one native query that totals counts per statistic type.
 */
package io.lanrara.cms.profile.dao;

import io.lanrara.cms.profile.data.ProfileTotalStatisticCount;
import io.lanrara.cms.profile.domain.ProfileStatistic;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface ProfileStatisticRepository extends SimpleSearchRepository<ProfileStatistic, Long> {

	/**
	 * All four values must match. The parameter named userId is compared with the profile's id.
	 * With no match the method returns null, as Spring Data does for a non-Optional single result.
	 */
	@Query("select s from ProfileStatistic s "
			+ "where s.profile.id = :userId "
			+ " and s.profileStatisticType = :profileStatisticType "
			+ " and s.serviceId = :serviceId"
			+ " and s.serviceEntityId = :serviceEntityId")
	ProfileStatistic getProfileStatistic(String userId, String profileStatisticType, String serviceId,
                                         String serviceEntityId);

	/**
	 * Native SQL over T_PROFILE_STATISTIC giving one row per stat_type with its summed count,
	 * mapped by the aliases type and count; rows (A,2), (A,3), (B,1) give A=5 and B=1.
	 */
	@Query(value = "select stat_type as 'type', sum(stat_count) as 'count' from T_PROFILE_STATISTIC where PROFILE_ID = :userId group by stat_type", nativeQuery = true)
	List<ProfileTotalStatisticCount> getProfileTotalStatistics(String userId);
}
