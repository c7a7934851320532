/*
 * Packs a group alias, a board alias and an optional numeric id into one string joined by "|", and
 * parses such a string back into its parts. The static create methods build the string, get
 * reverses it after URL-decoding, and toString always writes all three parts.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupCompositeIdDTO implements Serializable {

    public static final String ID_SEPERATOR = "|";

    protected String groupAlias;
    protected String boardAlias;
    protected Long id;

    public GroupCompositeIdDTO(String groupAlias, String boardAlias) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
    }

    public GroupCompositeIdDTO(String groupAlias, String boardAlias, Long id) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
        this.id = id;
    }

    public static String create(String groupAlias, String boardAlias) {
        // A null id is not possible here; this two-part form is what get maps to the two-argument
        // constructor.
        return groupAlias + ID_SEPERATOR + boardAlias;
    }

    public static String create(String groupAlias, String boardAlias, Long id) {
        // A null id is concatenated as the text "null", giving "lanrara|lanraraBoard|null".
        return groupAlias + ID_SEPERATOR + boardAlias + ID_SEPERATOR + id;
    }

    public static GroupCompositeIdDTO get(String compositeId) {
        // Decoding is skipped for null or empty input; otherwise "%7C" becomes "|" before
        // splitting, and URLDecoder also turns "+" into a space.
        if (StringUtils.isNotEmpty(compositeId)) {
            compositeId = URLDecoder.decode(compositeId, StandardCharsets.UTF_8);
        }
        List<String> idValues = StringUtil.split(compositeId, ID_SEPERATOR);

        // Exactly two parts give an instance with no id. Any other count reads a third part
        // through NumberUtil.getLong, so the input needs at least two separators, and parts after
        // the third are ignored.
        if (idValues.size() == 2)
            return new GroupCompositeIdDTO(idValues.get(0), idValues.get(1));
        else
            return new GroupCompositeIdDTO(idValues.get(0), idValues.get(1), NumberUtil.getLong(idValues.get(2)));
    }

    @Override
    public String toString() {
        // Unlike create, this always appends the id, so an instance built without one prints as
        // "group|board|null".
        return groupAlias + ID_SEPERATOR + boardAlias + ID_SEPERATOR + id;
    }

    public String getGroupAlias() {
        return this.groupAlias;
    }

    public String getBoardAlias() {
        return this.boardAlias;
    }

    public Long getId() {
        return this.id;
    }
}
