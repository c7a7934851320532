/*
 * Holds a sample JSON body for the subscriber search, written as one concatenated string literal.
 */
package io.lanrara.cms.subscriber.data;

public class SubscriberDataExample {

    /**
     * The keys mirror the generic search-form fields (paging, sorting, exact match, and the
     * created and updated ranges in yyyy-MM-dd HH:mm:ss form), not the subscriber-specific fields
     * declared in SubscriberSearchForm.
     */
    public static final String SUBSCRIBER_SEARCH_FORM = "{\n" +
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
}
