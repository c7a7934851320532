/*
 * Lists the two content kinds a profile statistic can count.
 */
package io.lanrara.cms.profile.service.type;

public enum ProfileStatisticType {
    ARTICLE, COMMENT
}
