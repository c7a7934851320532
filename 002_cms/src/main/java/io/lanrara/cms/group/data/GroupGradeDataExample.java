/*
 * Holds JSON sample bodies as string constants for the REST documentation of group grade requests
 * and responses; the DTO's RestData annotation points at GROUP_GRADE_DTO. The constants are plain
 * text built by concatenation, are never parsed here, and use placeholder values throughout.
 */
package io.lanrara.cms.group.data;

public class GroupGradeDataExample {

  /**
   * Sample search body with filter keys, created and updated ranges, an exact-match flag, paging
   * values and a sort list.
   */
  public static final String GROUP_GRADE_SEARCH_FORM = "" +
      "{\n" +
      "  \"groupId\": \"fake_data\",\n" +
      "  \"groupAlias\": \"fake_data\",\n" +
      "  \"name\": \"fake_data\",\n" +
      "  \"defaultGrade\": \"fake_data\",\n" +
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
   * The create body nests the image data under icon, while the DTO sample puts assetKey, fileSize
   * and assetUrl at the top level.
   */
  public static final String GROUP_GRADE_CREATE_REQUEST = "{\n" +
      "  \"groupId\": \"fake_data\",\n" +
      "  \"name\": \"fake_data\",\n" +
      "  \"description\": \"fake_data\",\n" +
      "  \"defaultGrade\": \"fake_data\",\n" +
      "  \"restrictAmount\": \"fake_data\",\n" +
      "  \"icon\": {\n" +
      "    \"assetKey\": \"fake_data\",\n" +
      "    \"fileSize\": 25,\n" +
      "    \"assetUrl\": \"fake_data\"\n" +
      "  }\n" +
      "}";
  /**
   * Same shape as the create body, with an id added to name the grade to change.
   */
  public static final String GROUP_GRADE_UPDATE_REQUEST = "{\n" +
      "  \"id\": \"fake_data\",\n" +
      "  \"groupId\": \"fake_data\",\n" +
      "  \"name\": \"fake_data\",\n" +
      "  \"description\": \"fake_data\",\n" +
      "  \"defaultGrade\": \"fake_data\",\n" +
      "  \"restrictAmount\": \"fake_data\",\n" +
      "  \"icon\": {\n" +
      "    \"assetKey\": \"fake_data\",\n" +
      "    \"fileSize\": 25,\n" +
      "    \"assetUrl\": \"fake_data\"\n" +
      "  }\n" +
      "}";
  /**
   * Sample delete body with an empty gradeIds list; GroupGradeDeleteRequest.validate() returns
   * false for such a list.
   */
  public static final String GROUP_GRADE_DELETE_REQUEST = "{\n" +
      "  \"groupId\": \"fake_data\",\n" +
      "  \"gradeIds\": []\n" +
      "}";
  public static final String GROUP_GRADE_DTO = "{\n" +
      "  \"id\": \"fake_data\",\n" +
      "  \"groupAlias\": \"fake_data\",\n" +
      "  \"name\": \"fake_data\",\n" +
      "  \"description\": \"fake_data\",\n" +
      "  \"defaultGrade\": \"fake_data\",\n" +
      "  \"restrictAmount\": \"fake_data\",\n" +
      "  \"assetKey\": \"fake_data\",\n" +
      "  \"fileSize\": 25,\n" +
      "  \"assetUrl\": \"fake_data\"\n" +
      "}";
  /**
   * Wraps one entry with the same keys as GROUP_GRADE_DTO inside a groupGrades array.
   */
  public static final String GROUP_GRADE_DTO_LIST = "{\n" +
      "  \"groupGrades\": [\n" +
      "       {\n" +
      "         \"id\": \"fake_data\",\n" +
      "         \"groupAlias\": \"fake_data\",\n" +
      "         \"name\": \"fake_data\",\n" +
      "         \"description\": \"fake_data\",\n" +
      "         \"defaultGrade\": \"fake_data\",\n" +
      "         \"restrictAmount\": \"fake_data\",\n" +
      "         \"assetKey\": \"fake_data\",\n" +
      "         \"fileSize\": 25,\n" +
      "         \"assetUrl\": \"fake_data\"\n" +
      "       }" +
      "    ]\n" +
      "}";

}
