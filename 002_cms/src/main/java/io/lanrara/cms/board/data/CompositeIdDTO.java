/*
 * Packs a board alias and a numeric id into one "alias|id" string and parses such strings back,
 * possibly after they were URL-encoded.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompositeIdDTO implements Serializable {
  public static final String ID_SEPERATOR = "|";
  protected String alias;
  protected Long id;

  public CompositeIdDTO(String alias, Long id) {
    this.alias = alias;
    this.id = id;
  }

  /**
   * Uses the same layout as toString, so get can parse what either of them produces.
   */
  public static String create(String alias, Long id) {
    return alias + ID_SEPERATOR + id;
  }

  public static CompositeIdDTO get(String compositeId) {
    if (StringUtils.isNotEmpty(compositeId)) {
      // Decoding runs before the split, so an encoded separator counts: "news%7C42" becomes
      // "news|42".
      compositeId = URLDecoder.decode(compositeId, StandardCharsets.UTF_8);
    }
    List<String> idValues = StringUtil.split(compositeId, ID_SEPERATOR);
    // Only the first two pieces are read, and the second is converted by NumberUtil.getLong.
    return new CompositeIdDTO(idValues.get(0), NumberUtil.getLong(idValues.get(1)));
  }

  @Override
  public String toString() {
    return this.alias + ID_SEPERATOR + this.id;
  }

  public String getAlias() {
    return alias;
  }

  public Long getId() {
    return id;
  }
}
