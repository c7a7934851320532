/*
 * Enumerates the three activity kinds tracked for article statistics.
 */
package io.lanrara.cms.statistic.type;

public enum ArticleStatType {
    READ,
    FEEDBACK,
    COMMENT
}
