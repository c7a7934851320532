/*
 * Encodes a board alias and an article id as one string joined by "|", and parses such strings
 * back after URL-decoding them. For example, create("exampleBoard", 12L) gives "exampleBoard|12",
 * and get("exampleBoard%7C12") decodes to that string and yields alias exampleBoard with id 12.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BoardCompositeIdDTO implements Serializable {
    public static final String ID_SEPERATOR = "|";
    protected String boardAlias;
    protected Long id;

    public BoardCompositeIdDTO(String boardAlias, Long id) {
        this.boardAlias = boardAlias;
        this.id = id;
    }

    public static String create(String boardAlias, Long id) {
        return boardAlias + ID_SEPERATOR + id;
    }

    public static BoardCompositeIdDTO get(String compositeId) {
        if (StringUtils.isNotEmpty(compositeId)) {
            compositeId = URLDecoder.decode(compositeId, StandardCharsets.UTF_8);
        }
        List<String> idValues = StringUtil.split(compositeId, ID_SEPERATOR);
        // Reads the alias from the first part and the id from the second, so the decoded input
        // must contain the separator.
        return new BoardCompositeIdDTO(idValues.get(0), NumberUtil.getLong(idValues.get(1)));
    }

    @Override
    public String toString() {
        return this.boardAlias + ID_SEPERATOR + id;
    }

    public String getBoardAlias() {
        return boardAlias;
    }

    public Long getId() {
        return id;
    }
}
