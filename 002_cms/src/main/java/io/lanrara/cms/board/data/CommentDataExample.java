/*
 * Holds example JSON request bodies as string constants, one each for comment search, create,
 * update and delete. Each constant is built by concatenating lines with explicit newlines and
 * two-space indents, so it reads as pretty-printed JSON.
 */
package io.lanrara.cms.board.data;

public class CommentDataExample {
    /**
     * Search example with group and name filters, a search term, created and updated date ranges
     * written as date-time strings, an exact-match flag, paging numbers and a sort list.
     */
    public static final String COMMENT_SEARCH_FORM = "{\n" +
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
     * Create example carrying board settings such as type, grade ids and priority, an empty tag
     * array, and a banner object with an asset key, file size and URL.
     */
    public static final String COMMENT_CREATE_REQUEST ="{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"boardAlias\": \"fake_data\",\n" +
            "  \"boardType\": \"fake_data\",\n" +
            "  \"articleType\": \"fake_data\",\n" +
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
     * Update example with the same shape as the create example, except that it adds an id key and
     * leaves out the boardAlias and articleType keys.
     */
    public static final String COMMENT_UPDATE_REQUEST ="{\n" +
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
     * Delete example holding only a group id and an empty groupBoardIds object.
     */
    public static final String COMMENT_DELETE_REQUEST = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"groupBoardIds\": {}\n" +
            "}";
}
