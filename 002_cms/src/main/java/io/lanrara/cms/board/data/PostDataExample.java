/*
 * Holds sample JSON request bodies for the post search, create, update and delete calls, each as a
 * static final string. Every body uses two-space indentation and newline escapes. Each is joined
 * with + from string literals only, which makes it a compile-time constant that annotation
 * attributes may reference.
 */
package io.lanrara.cms.board.data;

public class PostDataExample {
    /**
     * Search example with a text filter, paired from/until fields for creation and update times in
     * yyyy-MM-dd HH:mm:ss form, then paging fields and a sort list.
     */
    public static final String POST_SEARCH_FORM = "{\n" +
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
     * Create example. Of its keys, boardAlias, boardType, postType, tags and useAnonymous share
     * names with PostCreateForm fields. Its banner is a nested object with assetKey, fileSize and
     * assetUrl.
     */
    public static final String POST_CREATE_REQUEST = "{\n" +
        "  \"groupId\": \"fake_data\",\n" +
        "  \"boardAlias\": \"fake_data\",\n" +
        "  \"boardType\": \"fake_data\",\n" +
        "  \"postType\": \"fake_data\",\n" +
        "  \"name\": \"fake_data\",\n" +
        "  \"description\": \"fake_data\",\n" +
        "  \"readGradeId\": \"fake_data\",\n" +
        "  \"writeGradeId\": \"fake_data\",\n" +
        "  \"priority\": \"fake_data\",\n" +
        "  \"tags\": [],\n" +
        "  \"banner\": {\n" +
        "    \"assetKey\": \"fake_data\",\n" +
        "    \"fileSize\": 25,\n" +
        "    \"assetUrl\": \"fake_data\"\n" +
        "  },\n" +
        "  \"useFeedback\": \"fake_data\",\n" +
        "  \"useAnonymous\": \"fake_data\"\n" +
        "}";

    /**
     * Same shape as the create example, except that it adds id and leaves out boardAlias and
     * postType.
     */
    public static final String POST_UPDATE_REQUEST = "{\n" +
        "  \"id\": \"fake_data\",\n" +
        "  \"groupId\": \"fake_data\",\n" +
        "  \"boardType\": \"fake_data\",\n" +
        "  \"name\": \"fake_data\",\n" +
        "  \"description\": \"fake_data\",\n" +
        "  \"readGradeId\": \"fake_data\",\n" +
        "  \"writeGradeId\": \"fake_data\",\n" +
        "  \"priority\": \"fake_data\",\n" +
        "  \"tags\": [],\n" +
        "  \"banner\": {\n" +
        "    \"assetKey\": \"fake_data\",\n" +
        "    \"fileSize\": 25,\n" +
        "    \"assetUrl\": \"fake_data\"\n" +
        "  },\n" +
        "  \"useFeedback\": \"fake_data\",\n" +
        "  \"useAnonymous\": \"fake_data\"\n" +
        "}";


    /**
     * Delete example holding a groupId and an empty groupBoardIds object.
     */
    public static final String POST_DELETE_REQUEST = "{\n" +
        "  \"groupId\": \"fake_data\",\n" +
        "  \"groupBoardIds\": {}\n" +
        "}";

}
