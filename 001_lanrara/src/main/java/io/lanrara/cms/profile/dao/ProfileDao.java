/*
 * A JPA data-access bean that holds the profile and statistic repositories, hands them out through
 * getters, and ranks profiles by their summed statistic counts with a Criteria query. The ranking
 * groups statistic rows by profile, keeps one statistic type, drops excluded profiles, sorts by
 * total count in descending order and returns only the profile ids.
 */
package io.lanrara.cms.profile.dao;

import io.lanrara.cms.profile.data.ProlificProfileRequest;
import io.lanrara.cms.profile.domain.ProfileStatistic;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * The property defaults to true when absent, so the negated expression registers this bean only
 * when platform.config.provider.mongo is set to false.
 */
@ConditionalOnExpression("!${platform.config.provider.mongo:true}")
@Repository(value =  "rcmProfileDao") 
public class ProfileDao {

	protected final ProfileRepository profileRepository;

	protected final ProfileStatisticRepository statisticRepository;
	
	
	
	public ProfileDao(ProfileRepository profileRepository, ProfileStatisticRepository statisticRepository) {
		this.profileRepository = profileRepository;
		this.statisticRepository = statisticRepository;
	}
	
	public List<User> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
		return null;
	}
	
	
	public List<String> getProlificProfileIds(ProlificProfileRequest request) {
		// Taken from the helper for the ProfileStatistic entity, so the query runs in that
		// entity's persistence unit.
		EntityManager entityManager = EntityManagerHelper.getEntityManager(ProfileStatistic.class);
		
		ProfileStatisticType statType = request.getProfileStatisticType();
		// pageSize must be non-null; it caps how many ranked ids are returned.
		Integer maxResults = request.getPageSize();

		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<?> criteria = builder.createQuery();
		Root<ProfileStatistic> root = criteria.from(ProfileStatistic.class);
		// Each result row is an Object array holding the profile id and the summed count, in that
		// order.
		criteria.multiselect(
				root.get("profile").get("id"),
				builder.sum(root.<Number>get("count"))
						);

		List<Predicate> predicates = new ArrayList<>();
		// Compared against the enum constant's name, so the stored type is its name as a string,
		// and the request's type must not be null.
		predicates.add(builder.equal(root.get("profileStatisticType"), statType.name()));
		
		if (CollectionUtils.isNotEmpty(request.getExcludeProfileIds())) {
			// Added only for a non-empty list; with null or empty, no profile is excluded.
			predicates.add(root.get("profile").get("id").in(request.getExcludeProfileIds()).not());
		}
		criteria.where(predicates.toArray(new Predicate[0]));

		criteria.groupBy(root.get("profile").get("id"));
		// Highest total first: a profile with rows of 3 and 4 sums to 7 and ranks above one with a
		// single row of 5.
		criteria.orderBy(builder.desc(builder.sum(root.<Number>get("count"))));
		TypedQuery<?> query = entityManager.createQuery(criteria);
		query.setMaxResults(maxResults);

		List<?> list = query.getResultList();
		// An empty result gives a new empty list, never null.
		if (CollectionUtils.isEmpty(list)) return new ArrayList<>();
		List<String> statistics = new ArrayList<>();
		for (Object obj : list) {
			Object[] raw = (Object[]) obj;
			// Only the id is kept, turned into a string; the sums are dropped, but the descending
			// order stays.
			statistics.add(String.valueOf(raw[0]));
		}
		return statistics;
	}

	public ProfileRepository getProfileRepository() {
		return profileRepository;
	}

	public ProfileStatisticRepository getStatisticRepository() {
		return statisticRepository;
	}



	

	
	

}
