/*
 * Holds sample JSON bodies for member requests as string constants: search, create, update, delete
 * and profile update. Each one is written with explicit "\n" line breaks and two-space indentation
 * so it reads as formatted JSON. The class has no behavior beyond these constants.
 */
package io.lanrara.cms.group.data;

/**
 * 회원 정보 데이터 예시
 */
public class MemberDataExample {
    /**
     * Search sample that combines text filters, two date ranges written as yyyy-MM-dd HH:mm:ss, an
     * exactMatch flag, paging values, and a sort given as an array of strings.
     */
    public static final String MEMBER_SEARCH_FORM = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"boardId\": \"fake_data\",\n" +
            "  \"groupAlias\": \"fake_data\",\n" +
            "  \"loginName\": \"fake_data\",\n" +
            "  \"nickname\": \"fake_data\",\n" +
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
     * Create sample with group and user ids, a nickname, a nested profile of asset key, file size
     * and asset URL, and an empty attributes object.
     */
    public static final String MEMBER_CREATE_REQUEST = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"userId\": \"fake_data\",\n" +
            "  \"nickname\": \"fake_data\",\n" +
            "  \"profile\": {\n" +
            "    \"assetKey\": \"fake_data\",\n" +
            "    \"fileSize\": 25,\n" +
            "    \"assetUrl\": \"fake_data\"\n" +
            "  },\n" +
            "  \"attributes\": {}\n" +
            "}";

    /**
     * Same shape as the create sample, except that the member's own id takes the place of userId.
     */
    public static final String MEMBER_UPDATE_REQUEST = "{\n" +
            "  \"id\": \"fake_data\",\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"nickname\": \"fake_data\",\n" +
            "  \"profile\": {\n" +
            "    \"assetKey\": \"fake_data\",\n" +
            "    \"fileSize\": 25,\n" +
            "    \"assetUrl\": \"fake_data\"\n" +
            "  },\n" +
            "  \"attributes\": {}\n" +
            "}";

    /**
     * memberIds is given as an empty list.
     */
    public static final String MEMBER_DELETE_REQUEST = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"memberIds\": []\n" +
            "}";

    /**
     * Carries only id, groupId and the nested profile, leaving out the nickname and attributes
     * that the full update sample sends.
     */
    public static final String MEMBER_PROFILE_UPDATE_REQUEST = "{\n" +
            "  \"id\": \"fake_data\",\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"profile\": {\n" +
            "    \"assetKey\": \"fake_data\",\n" +
            "    \"fileSize\": 25,\n" +
            "    \"assetUrl\": \"fake_data\"\n" +
            "  }\n" +
            "}";
}
