/*
 * Holds the options for a query of profiles ranked by a ProfileStatisticType: the statistic, the
 * page size, whether to skip already subscribed profiles and the caller, and ids to exclude. Its
 * own getters replace null or unchecked values with defaults, and Lombok generates only the
 * getters not written here. The with* methods chain setters.
 */
package io.lanrara.cms.profile.data;

import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProlificProfileRequest implements Serializable {
  protected ProfileStatisticType profileStatisticType = ProfileStatisticType.ARTICLE;
  protected Integer pageSize;
  protected Boolean excludeAlreadySubscribe = true;
  protected Boolean excludeSelf = true;
  protected List<String> excludeProfileIds = new ArrayList<>();

  public ProfileStatisticType getProfileStatisticType() {
    return profileStatisticType == null ? ProfileStatisticType.ARTICLE : profileStatisticType;
  }

  /**
   * Passes the value with 10, 1 and 50 to NumberUtil.validateAndSetDefault and writes the result
   * back to the field, so reading the page size also changes it.
   */
  public Integer getPageSize() {
    this.pageSize = NumberUtil.validateAndSetDefault(pageSize, 10, 1, 50);
    return pageSize;
  }

  public ProlificProfileRequest withExcludeSelf(Boolean excludeSelf) {
    this.excludeSelf = excludeSelf;
    return this;
  }

  public Boolean getExcludeAlreadySubscribe() {
    return excludeAlreadySubscribe == null ? true : excludeAlreadySubscribe;
  }

  public ProlificProfileRequest withExcludeAlreadySubscribe(Boolean excludeAlreadySubscribe) {
    this.excludeAlreadySubscribe = excludeAlreadySubscribe;
    return this;
  }

  public ProlificProfileRequest withProfileStatisticType(ProfileStatisticType profileStatisticType) {
    this.profileStatisticType = profileStatisticType;
    return this;
  }

  public ProlificProfileRequest withPageSize(Integer count) {
    this.pageSize = count;
    return this;
  }

  public ProlificProfileRequest withExcludeProfileIds(List<String> excludeProfileIds) {
    this.excludeProfileIds = excludeProfileIds;
    return this;
  }

  /**
   * Merges through a HashSet so an id already present is not added twice. For example, ["a","b"]
   * plus "b" and "c" gives a, b and c, in the set's order rather than insertion order. It needs
   * excludeProfileIds to be non-null and replaces it with a new list, leaving a list given earlier
   * unchanged.
   */
  public ProlificProfileRequest addExcludeProfileIds(String... userIds) {
    Set<String> set = new HashSet<>(this.excludeProfileIds);
    set.addAll(Arrays.asList(userIds));
    this.excludeProfileIds = new ArrayList<>(set);
    return this;
  }
}
