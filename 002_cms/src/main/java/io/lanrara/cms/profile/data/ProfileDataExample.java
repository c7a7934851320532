/*
 * Holds sample JSON bodies as string constants, one each for a profile search form and for create,
 * update and delete requests, all filled with placeholder values. They are plain concatenated
 * literals with embedded newlines and are never parsed here, so an error in their JSON shows up
 * only where they are used.
 */
package io.lanrara.cms.profile.data;

public class ProfileDataExample {

  /**
   * Search sample with filters on group, name, property and search term, created and updated
   * ranges, an exact-match flag, paging fields and a sort list.
   */
  public static final String PROFILE_SEARCH_FORM = "{\n" +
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
   * Create sample that includes boardAlias, articleType and useAnonymous, and a banner object with
   * an asset key, a file size and a URL.
   */
  public static final String PROFILE_CREATE_REQUEST = "{\n" +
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
   * Update sample shaped like the create one plus an id, without boardAlias, articleType and
   * useAnonymous.
   */
  public static final String PROFILE_UPDATE_REQUEST = "{\n" +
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
        "  \"useFeedback\": \"fake_data\"\n" +
        "}";

  /**
   * Delete sample holding a groupId and an empty groupBoardIds object.
   */
  public static final String PROFILE_DELETE_REQUEST = "{\n" +
        "  \"groupId\": \"fake_data\",\n" +
        "  \"groupBoardIds\": {}\n" +
        "}";
}
