/*
 * Holds the JSON sample texts that the REST documentation annotations show for the join-field
 * search form, create, update and delete requests, the DTO and its field type. Each constant is a
 * string literal joined with + and embedded \n line breaks, which keeps it a compile-time constant
 * so that annotations such as GroupJoinFieldDTO's @RestData(example = ...) and its fieldType
 * @RestDataField can reference it. Nothing here is parsed or checked against the classes, so
 * renaming or adding a property in a data class leaves these samples as they are.
 */
package io.lanrara.cms.group.data;

/**
 * The samples follow the data classes only by hand: the DTO sample nests, under fieldType, an
 * object with the same keys as GROUP_JOIN_FIELD_TYPE, and the delete sample shows fieldIds as an
 * empty array, the same starting value GroupJoinFieldDeleteRequest gives that list. Any new sample
 * must also be a public static final String built from literals to stay usable as an annotation
 * value.
 */
public class GroupJoinFieldDataExample {
    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldSearchForm
     **/
    public static final String GROUP_JOIN_FIELD_SEARCH_FORM = "{\n" +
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

    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldCreateRequest
     **/
    public static final String GROUP_JOIN_FIELD_CREATE_REQUEST = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"fieldOrder\": \"fake_data\",\n" +
            "  \"propertyName\": \"fake_data\",\n" +
            "  \"name\": \"fake_data\",\n" +
            "  \"description\": \"fake_data\",\n" +
            "  \"fieldType\": \"fake_data\",\n" +
            "  \"required\": \"fake_data\",\n" +
            "  \"searchable\": \"fake_data\"\n" +
            "}";

    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldUpdateRequest
     **/
    public static final String GROUP_JOIN_FIELD_UPDATE_REQUEST = "{\n" +
            "  \"id\": \"fake_data\",\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"fieldOrder\": \"fake_data\",\n" +
            "  \"propertyName\": \"fake_data\",\n" +
            "  \"name\": \"fake_data\",\n" +
            "  \"description\": \"fake_data\",\n" +
            "  \"fieldType\": \"fake_data\",\n" +
            "  \"required\": \"fake_data\",\n" +
            "  \"searchable\": \"fake_data\"\n" +
            "}";

    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldDeleteRequest
     **/
    public static final String GROUP_JOIN_FIELD_DELETE_REQUEST = "{\n" +
            "  \"groupId\": \"fake_data\",\n" +
            "  \"fieldIds\": []\n" +
            "}";

    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldDTO
     **/
    public static final String GROUP_JOIN_FIELD_DTO = "{\n" +
            "  \"id\": \"fake_data\",\n" +
            "  \"groupAlias\": \"fake_data\",\n" +
            "  \"name\": \"fake_data\",\n" +
            "  \"propertyName\": \"fake_data\",\n" +
            "  \"description\": \"fake_data\",\n" +
            "  \"fieldType\": {\n" +
            "     \"type\": \"fake_data\",\n" +
            "     \"friendlyType\": \"fake_data\",\n" +
            "     \"order\": 94,\n" +
            "     \"description\": \"fake_data\",\n" +
            "     \"messageKey\": \"fake_data\",\n" +
            "     \"translatedType\": \"fake_data\"\n" +
            "    },\n" +
            "  \"fieldOrder\": \"fake_data\",\n" +
            "  \"required\": \"fake_data\",\n" +
            "  \"searchable\": \"fake_data\"\n" +
            "}";

    /***
     * sample of io.lanrara.common.presentation.type.CustomFieldType
     **/
    public static final String GROUP_JOIN_FIELD_TYPE = "{\n" +
            "  \"type\": \"fake_data\",\n" +
            "  \"friendlyType\": \"fake_data\",\n" +
            "  \"order\": 94,\n" +
            "  \"description\": \"fake_data\",\n" +
            "  \"messageKey\": \"fake_data\",\n" +
            "  \"translatedType\": \"fake_data\"\n" +
            "}";

    /***
     * sample of io.lanrara.cms.group.data.GroupJoinFieldDTO list
     */
    public static final String GROUP_JOIN_FIELD_DTO_LIST = "{\n" +
            " \"groupJoinFields\": [\n" +
            "     {\n" +
            "       \"type\": \"fake_data\",\n" +
            "       \"friendlyType\": \"fake_data\",\n" +
            "       \"order\": 94,\n" +
            "       \"description\": \"fake_data\",\n" +
            "       \"messageKey\": \"fake_data\",\n" +
            "       \"translatedType\": \"fake_data\"\n" +
            "     }" +
            "   ]\n" +
            "}";


}
