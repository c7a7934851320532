/*
 * Holds fixed JSON example bodies for the board search, create, update and delete requests as
 * string constants.
 */
package io.lanrara.cms.board.data;

public class BoardDataExample {
    /**
     * Search example: filters, plus paired date bounds such as createdAt and createdAtUntil, an
     * exactMatch flag, paging (page, pageSize, totalCount) and sort keys.
     */
    public static final String BOARD_SEARCH_FORM = "{\n  \"boardType\": \"fake_data\",\n  \"groupAlias\": \"fake_data\",\n  \"boardAlias\": \"fake_data\",\n  \"name\": \"fake_data\",\n  \"tags\": [\n    \"fake_data\"\n  ],\n  \"createdAt\": \"2013-06-24 05:44:48\",\n  \"createdAtUntil\": \"2017-11-26 11:46:25\",\n  \"updatedAt\": \"2018-04-11 17:21:02\",\n  \"updatedAtUntil\": \"2032-03-01 04:22:46\",\n  \"exactMatch\": true,\n  \"page\": 83,\n  \"pageSize\": 94,\n  \"totalCount\": 69,\n  \"sort\": [\n    \"fake_data\"\n  ]\n}";
    /**
     * The create example is the only one with boardType and articleType, which matches
     * BoardCreateRequest adding articleType on top of the shared form.
     */
    public static final String BOARD_CREATE_REQUEST = "{\n  \"boardAlias\": \"fake_data\",\n  \"boardType\": \"fake_data\",\n  \"articleType\": \"fake_data\",\n  \"topics\": [\n    \"fake_data\"\n  ],\n  \"name\": \"fake_data\",\n  \"description\": \"fake_data\",\n  \"tags\": [\n    \"fake_data\"\n  ],\n  \"banner\": {\n    \"assetKey\": \"fake_data\",\n    \"fileSize\": 25,\n    \"assetUrl\": \"fake_data\"\n  },\n  \"priority\": \"fake_data\",\n  \"useFeedback\": \"fake_data\",\n  \"useAnonymous\": \"fake_data\",\n  \"readAuthType\": \"fake_data\",\n  \"createAuthType\": \"fake_data\",\n  \"commentAuthType\": \"fake_data\"\n}";
    /**
     * Same keys as the create example minus boardType and articleType, so those two cannot be
     * changed through an update body.
     */
    public static final String BOARD_UPDATE_REQUEST = "{\n  \"boardAlias\": \"fake_data\",\n  \"topics\": [\n    \"fake_data\"\n  ],\n  \"name\": \"fake_data\",\n  \"description\": \"fake_data\",\n  \"tags\": [\n    \"fake_data\"\n  ],\n  \"banner\": {\n    \"assetKey\": \"fake_data\",\n    \"fileSize\": 25,\n    \"assetUrl\": \"fake_data\"\n  },\n  \"priority\": \"fake_data\",\n  \"useFeedback\": \"fake_data\",\n  \"useAnonymous\": \"fake_data\",\n  \"readAuthType\": \"fake_data\",\n  \"createAuthType\": \"fake_data\",\n  \"commentAuthType\": \"fake_data\"\n}";
    /**
     * The empty boardAliases list in this example makes BoardDeleteRequest.validate return false
     * for it as written.
     */
    public static final String BOARD_DELETE_REQUEST = "{\n  \"boardAliases\": []\n}";
}
