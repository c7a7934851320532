/*
 * Holds sample JSON bodies for comment search, create, update and delete calls as string
 * constants. Each constant is built only from concatenated string literals, so javac folds it into
 * one compile-time constant, and it can therefore be used where Java requires a constant, such as
 * an annotation attribute. The strings are never parsed here, so their shape is checked only by
 * whatever reads them. Keys and value types are shown below as they appear in the text.
 */
package io.lanrara.cms.comment.data;

public class CommentDataExample {
    /**
     * Search form shape: groupId and groupAlias as text, name and propertyName with a searchTerm,
     * and an exactMatch boolean. It has paired createdAt/createdAtUntil and
     * updatedAt/updatedAtUntil strings in "yyyy-MM-dd HH:mm:ss" layout, the numbers page, pageSize
     * and totalCount, and sort as an array of strings.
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
     * Create request shape: groupId, boardAlias, boardType, articleType, name, description,
     * readGradeId, writeGradeId and priority as strings, an empty tags array, and a nested banner
     * object with assetKey, a numeric fileSize and assetUrl. It ends with useFeedback and
     * useAnonymous, given as strings rather than booleans.
     */
    public static final String COMMENT_CREATE_REQUEST = "{\n" +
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
     * Same layout as the create request, except that it adds a leading id and leaves out
     * boardAlias and articleType.
     */
    public static final String COMMENT_UPDATE_REQUEST = "{\n" +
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
     * Delete request shape: a groupId string and groupBoardIds given as an empty JSON object
     * rather than an array.
     */
    public static final String COMMENT_DELETE_REQUEST = "{\n" +
                                                         "  \"groupId\": \"fake_data\",\n" +
                                                         "  \"groupBoardIds\": {}\n" +
                                                         "}";
}
