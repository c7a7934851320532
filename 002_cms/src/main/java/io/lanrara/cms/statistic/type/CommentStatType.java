/*
 * Enumerates the two activity kinds tracked for comment statistics, without reads.
 */
package io.lanrara.cms.statistic.type;

public enum CommentStatType {
    FEEDBACK,
    COMMENT
}
