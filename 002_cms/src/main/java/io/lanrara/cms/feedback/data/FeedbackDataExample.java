/*
 * Two constant JSON sample strings: one shaped like a feedback search request and one like a
 * per-target feedback summary.
 */
package io.lanrara.cms.feedback.data;

public class FeedbackDataExample {
    /**
     * Search request sample with group and name filters, a search term, created and updated date
     * ranges written as "yyyy-MM-dd HH:mm:ss", an exactMatch flag, paging numbers (page 83,
     * pageSize 94, totalCount 69) and a one-entry sort list.
     */
    public static final String FEEDBACK_REQUEST =
        "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"groupAlias\": \"fake_data\",\n" +
            "  \"name\": \"fake_data\",\n" +
            "  \"propertyName\": \"fake_data\",\n" +
            "  \"searchTerm\": \"fake_data\",\n" +
            "  \"createdAt\": \"2013-06-24 05:44:48\",\n" +
            "  \"createdAtUntil\": \"2017-11-26 11:46:25\",\n" +
            "  \"updatedAt\": \"2018-04-11 17:21:02\",\n" +
            "  \"updatedAtUntil\": \"2032-03-01 04:22:46\",\n" +
            "  \"exactMatch\": true,\n" +
            "  \"page\": 83,\n" +
            "  \"pageSize\": 94,\n" +
            "  \"totalCount\": 69,\n" +
            "  \"sort\": [\n" +
            "    \"fake_data\"\n" +
            "  ]\n" +
            "}";

    /**
     * Summary sample keyed by board alias, feedback type and target id, with helpfulCount and
     * unHelpfulCount both 0.
     */
    public static final String FEEDBACK_SUMMARY_DTO =
        "{\n" +
            "  \"boardAlias\": \"fake_data\",\n" +
            "  \"feedbackType\": \"fake_data\",\n" +
            "  \"targetId\": \"fake_data\",\n" +
            "  \"helpfulCount\": 0,\n" +
            "  \"unHelpfulCount\": 0\n" +
            "}";
}
